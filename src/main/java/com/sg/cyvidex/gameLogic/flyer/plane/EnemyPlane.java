/*
 * Regular enemy. init fills the plane from its Enemy data and animation config, sets health, drops
 * and bullets, and attaches a health bar in the wing group for enemies whose death effect is
 * "boom_m". startDeath plays the effect and sound, then calls die, which bumps the formation
 * counter, drops rewards, adds score and kill counts, and removes the plane. updateWithChildren
 * detaches the plane from its formation and stops its particles and bar; reset also clears the
 * formation link.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.AnimationConfig;
import com.sg.cyvidex.gameLogic.game.Enemy;
import com.sg.cyvidex.gameLogic.game.EffectLibrary;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

public class EnemyPlane extends AbstractPlane {

	protected static GSimpleAction.ActInterface deathAction = new EnemyKillAction();
	HealthBar hpBar;
	byte barMode;

	public EnemyPlane() {
		hpBar = new HealthBar();
		barMode = 0;
	}

	@Override
	public void playDeathSound() {
		// The death effect label picks the sound; any label other than "boom_s" plays the medium
		// one.
		if (deathEffect.equals("boom_s")) {
			SoundPlayer.playSound("boom_s.ogg");
		} else {
			SoundPlayer.playSound("boom_m.ogg");
		}
	}

	@Override
	public void startDeath() {
		deathTimer = 0;
		playDeathEffect();
		playDeathSound();
		die();
	}

	@Override
	public void updatePlane() {
		super.updatePlane();
		hpBar.setPosition(getX(), getY() + 50);
	}

	@Override
	public void dropRewards() {
		if (dropSpec != null) {
			int cellW = dropCount / 6;
			// For example, dropCount 60 gives cellW 10 and dropGoods(40, 10). Without dropSpec, a
			// single entry holding dropCount is used.
			dropGoods(dropCount - cellW * 2, cellW);
		} else {
			dropGoods(new int[] { dropCount });
		}
	}

	public AnimationConfig getInfo() {
		return AnimationConfig.getEnemyAni(Enemy.getEnemy(type).getAnimationId());
	}

	/**
	 * The formation counter is bumped before updateWithChildren, which then removes the plane from
	 * that formation.
	 */
	public void die() {
		if (getFormation() != null) {
			getFormation().incrementCounter();
		}
		
		dropRewards();
		dropTypedGoods();
		GameProgress.incrementKillCount();
		GameProgress.addTotalScore(getLevel());
		updateWithChildren();
		MapScene.incrementKillCount();
	}

	@Override
	public void init(int enemyIndex) {
		super.init(enemyIndex);
		dying = false;
		barMode = 0;
		// effectGroup is placed in the deco group, separate from the plane itself.
		BattleManager.getDecoGroup().addActor(effectGroup);
		Enemy enemy = Enemy.getEnemy(enemyIndex);
		AnimationConfig info = getInfo();
		String category = info.getCategory();
		String subName = info.getSubName();
		if (subName != null) {
			setSprite(category, subName);
		}
		setPrimaryRects(info.getPrimaryRects());
		setDeathEffect(info.getLabel());
		setTokens(info.getTokens());
		String effectName = enemy.getEffectName();
		if (effectName != null) {
			setEffect(EffectLibrary.getEffect(effectName));
		}
		resetDrops();
		setHealth(enemy.getHp());
		setDropType(enemy.getDropType());
		setDropCount(enemy.getDropCount());
		setLevel(enemy.getLevel());
		loadBullets();
		onSpawnEffect(enemy);
		// maxHp is taken after setHealth and onSpawnEffect, so bar percentages are relative to spawn
		// HP.
		maxHp = curHp;
		if (deathEffect.equals("boom_m")) {
			barMode = 1;
			hpBar.load();
			BattleManager.getWingGroup().addActor(hpBar);
			hpBar.setPosition(getX(), getY() + 60);
		}
	}

	public void onSpawnEffect(Enemy enemy) {
		int animationId = enemy.getAnimationId();
		// Ids 8, 13 and 14 play the "diaobao" animation with a shake, and ids 12 and 14 add a
		// "diji06" particle, so id 14 gets both.
		if (animationId == 8 || animationId == 13 || animationId == 14) {
			playAnimation("diaobao");
			setShake(2, 4);
		}

		if (animationId == 12 || animationId == 14) {
			BattleManager.spawnParticle("diji06", effectGroup, -24, -8, true);
		}

	}

	@Override
	public void takeHit(int damage) {
		super.takeHit(damage);
		// Integer percent of spawn HP; for example, curHp 30 of maxHp 120 gives 25. A maxHp of 0
		// makes the division throw.
		hpBar.setPercent(curHp * 100 / maxHp);
	}

	@Override
	public boolean updateWithChildren() {
		if (getFormation() != null) {
			getFormation().removePlane(this);
		}
		BattleManager.stopParticles(effectGroup);
		hpBar.remove();
		return super.updateWithChildren();
	}

	@Override
	public void reset() {
		super.reset();
		setFormation(null);
		effectGroup.clear();
	}
}
