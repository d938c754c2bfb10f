/*
 * Gives planes a short red hit flash, an effect group that follows the plane, and drops of pooled
 * goods flyers into the battle. playHitEffect tints the plane and sets hitCounter to 2.
 * updatePlane counts it down while hitState is negative and restores white, so a new tint can
 * start only once the counter is back at zero. dropGoods and dropGoodsByType obtain GoodsFlyer
 * objects from the FlyerBase pool, launch and place them at the plane, and hand them to
 * BattleManager.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.bullet.BlendGroup;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsFlyer;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

public abstract class AbstractPlane extends FlyerBase {

	/**
	 * Updates left before another hit tint may start; zero means the next hit tints again.
	 */
	private int hitCounter;

	protected int dropType;

	protected int dropCount;

	protected int level;

	protected PlaneFormation formation;

	public AbstractPlane() {
		effectGroup = new BlendGroup();
	}

	@Override
	public void updatePlane() {
		super.updatePlane();
		// While hitState is negative, each update counts the flash down and forces the colour back
		// to white.
		if (hitState < 0) {
			if (hitCounter > 0) hitCounter--;
			setColor(1, 1, 1, 1);
		}
		// Keeps the separately parented effect group on the plane's position every update.
		effectGroup.setPosition(getX(), getY());
	}

	public void dropRewards() {
		dropGoods(dropCount);
	}

	public void dropTypedGoods() {
		dropGoodsByType(dropType);
	}

	public final PlaneFormation getFormation() {
		return this.formation;
	}

	public final int getLevel() {
		return this.level;
	}

	public final void onHit() {
		playHitEffect(true);
	}

	public final void setFormation(PlaneFormation formation) {
		this.formation = formation;
	}

	public final void playHitEffect(boolean sound) {
		if (sound) {
			// Only the particle depends on the flag; the tint below is applied either way.
			BattleManager.spawnParticleChecked("hited", BattleManager.getCrystalLayer(), hitX, hitY, false, true);
		}
		if (hitCounter == 0) {
			setColor(1, .5f, .5f, 1);
			hitCounter = 2;
		}
	}

	/**
	 * 将一堆index的掉落物生成随机位置放入掉落层
	 */
	public final void dropGoods(int... cnt) {
		// Drops scatter within plus or minus a quarter of the plane's smaller side.
		float spread = Math.min(getWidth(), getHeight()) / 4;
		//得到[10,30]中数字
		int timeEnd = Math.max(Math.min(dropCount * 3 / 10, 30), 10);
		for (int ii = 0; ii < cnt.length; ii++) {
			// Each position in cnt maps to goods type position + 6, so cnt {3, 1} drops three of
			// type 6 and one of type 7.
			int index = ii + 6;
			for (int jj = 0; jj < cnt[ii]; jj++) {
				GoodsFlyer goods = (GoodsFlyer) FlyerBase.obtain(GoodsEnum.goods);
				goods.init(index);
				goods.launchWithDelay(0, 100);
				goods.launchTracking(MathUtils.random(10, timeEnd) / 10f, -1, 1200);
				goods.setX(getX() + MathUtils.random(-spread, spread));
				goods.setY(getY() + MathUtils.random(-spread, spread));
				BattleManager.addGoods(goods);
			}
		}
	}

	public final void setDropType(int value) {
		this.dropType = value;
	}

	public final void setDropCount(int count) {
		this.dropCount = count;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	@Override
	public boolean updateWithChildren() {
		SnapshotArray<Actor> children = effectGroup.getChildren();
		final int size = children.size;
		// Walks the children back to front; every child must be an EffectActor or the cast throws.
		for (int i = size - 1; i >= 0; i--) {
			EffectActor ef = ((EffectActor) children.get(i));
			ef.finish();
		}
		return super.updateWithChildren();
	}

	/**
	 * 将某一类型的奖励扔在飞机位置
	 * 
	 */
	public final void dropGoodsByType(int type) {
		// A type of -1 drops nothing.
		if (type != -1) {
			GoodsFlyer goods = (GoodsFlyer) FlyerBase.obtain(GoodsEnum.goods);
			goods.init(type);
			goods.launchWithDelay(0, 100);
			goods.setPosition(getX(), getY());
			BattleManager.addGoods(goods);
			// Types 1 and 2 track with 150 as the second argument and return early; every other
			// type falls through to the call with -1.
			switch (type) {
			case 1:
			case 2:
				goods.launchTracking(1, 150, 1000);
				return;
			default:
				break;
			}
			goods.launchTracking(1, -1, 1000);
		}
	}

}
