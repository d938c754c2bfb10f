/*
 * Continuous beam that stays attached to its source's mount point and is redrawn each frame at a
 * length set by what it hits. Each update, the base class calls lockOnTarget, which resets the
 * length and runs collidesWith over every enemy. A non-penetrating beam is shortened to the
 * nearest hit and damages only that enemy; a penetrating beam damages every enemy it overlaps and
 * keeps full length. Damage is paced by beam time through calcDamage. applyConfig must run first,
 * since it sets the source, textures and effects.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerController;
import com.sg.cyvidex.gameLogic.flyer.plane.AbstractPlane;
import com.sg.cyvidex.gameLogic.game.Bullet;
import com.sg.cyvidex.gameLogic.game.GeometryUtil;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

public class LaserBullet extends BaseBullet {

	private boolean penetrating;
	/**
	 * Current beam length from its origin; it is reset to the stage height before each scan.
	 */
	private float length;
	private EffectActor fireEffect;
	private EffectActor hitEffect;
	private FlyerController source;
	
	/**
	 * Three vertically flipped copies of one region, used as the tail, the repeated body and the
	 * fill.
	 */
	AtlasRegion[] frames = new AtlasRegion[3];
	
	private FlyerBase target;
	/**
	 * Seconds since applyConfig, used to pace damage.
	 */
	private float travelled;
	int cycle;
	
	private void buildFrames(AtlasRegion region) {
		for(int i = 0; i < frames.length; i++) {
			frames[i] = new AtlasRegion(region);
			frames[i].flip(false, true);
		}
	}
	
	private int calcDamage(FlyerBase target) {
		int damage = getAttack() - target.getDefense();
		// Damage per second times beam time, cut to the whole points gained this frame. With
		// damage 30, travelled 0.27 and delta 0.05, (int)8.1 - (int)6.6 gives 2. Fractions carry
		// over, so a short frame may deal 0, and negative results clamp to 0.
		return Math.max(
				(int)(travelled * damage) - (int)(damage * (travelled - GStage.getDelta())), 0);
	}
	
	/**
	 * 激光跟随发射源移动
	 */
	@Override
	public final void updateBullet() {
		super.updateBullet();
		travelled += GStage.getDelta();
		
		// Converts the owner-space offset to stage coordinates. The beam and both effects then
		// move by the same shift, so they stay on the mount.
		float[] mount = source.getOwner().toStagePosition(source.getOffsetX(), source.getOffsetY());
		float offsetX = mount[0] - getX();
		float offsetY = mount[1] - getY();
		moveBy(offsetX, offsetY);
		if(hitEffect != null)
			hitEffect.moveBy(offsetX, offsetY);
		if(fireEffect != null)
			fireEffect.moveBy(offsetX, offsetY);
	}
	
	int scrollOffset = 0; //滚动偏移
	int scrollSpeed = 5; //滚动速度
	
	@Override
	public void act(float delta) {
		//激光纹理的滚动效果(frames[1] is body)
		scrollOffset = (scrollOffset + scrollSpeed) % frames[1].getRegionHeight();
	}

	@Override
	public void draw(Batch p, float parentAlpha) {
		Color color = p.getColor();
		p.setColor(getColor());
		int textureHeight = frames[1].getRegionHeight();
		
		int textureWidth = frames[1].getRegionWidth();
		int dx = (int)(getX() - (textureWidth / 2));
		
		// The beam is split into a tail of scrollOffset, whole body tiles and a fill of rest. With
		// length 250, height 100 and offset 30 this gives 2 tiles and a rest of 20, so 30 + 200 +
		// 20 = 250.
		int fullCount = (int) ((length - scrollOffset) / textureHeight);
		int rest = (int) ((length - scrollOffset) % textureHeight);
		int cutOff = (int) length;
		//the tail is never longer than the laser
		scrollOffset = Math.min(scrollOffset, cutOff);
		//tail
		if(scrollOffset > 0) {
			// The tail shows the last scrollOffset rows of the body region, so the pattern runs on
			// seamlessly into the first tile.
			frames[0].setRegionY(frames[1].getRegionY() + textureHeight - scrollOffset);
			frames[0].setRegionHeight(scrollOffset);
			// With the origin at half width, scaleX narrows the beam around its center line. Every
			// piece is placed toward lower y from getY.
			p.draw(frames[0], dx, getY() - scrollOffset, textureWidth / 2, textureHeight, textureWidth, scrollOffset, getScaleX(), 1.0f, 0);
		}
		//body
		for(int i = 0; i < fullCount; i++) {
			p.draw(frames[1], dx, getY() - textureHeight - scrollOffset - i * textureHeight, textureWidth / 2, textureHeight, textureWidth, textureHeight, getScaleX(), 1.0f, 0);
		}
		//fill
		if(rest > 0) {
			frames[2].setRegionHeight(rest);
			p.draw(frames[2], dx, getY() - scrollOffset - (fullCount) * textureHeight - rest, textureWidth / 2, textureHeight, textureWidth, rest, getScaleX(), 1.0f, 0);
		}
		p.setColor(color);
	}

	/**
	 * 记录激光到目标碰撞区域的最短距离作为激光长度,
	 * 穿透型激光直接造成伤害并返回
	 * @return 是否碰撞
	 */
	@Override
	public final boolean collidesWith(FlyerBase f) {
		// Dying targets never shorten the beam or take damage.
		if (f.isDying()) {
			return false;
		}
		boolean has = false;
		for (int[] coll : hitBoxes) {
			if (coll[2] <= 0 || coll[3] <= 0) {
				continue;
			}
			//子弹本身的碰撞区域
			GeometryUtil.transformCorners(this,
					coll, selfCorners);
			for (int[] s : f.getHitBoxes()) {
				if (s[2] <= 0 || s[3] <= 0) {
					continue;
				}
				GeometryUtil.transformCorners(f,
						s, targetCorners);
				// A penetrating beam damages the first overlapped target at once and returns,
				// leaving length unchanged so the beam stays at full length.
				if (overlaps(coll, f)) {
					if (penetrating) {
						f.takeHit(calcDamage(f));
						if (f instanceof AbstractPlane)
							((AbstractPlane) f).onHit();
						return true;
					}
					float len = length;
					//激光起点已在碰撞区域内
					if(f.containsPoint(getX(), getY(), s)) {
						len = 1f;
					} else { //不重合, 计算激光起点到碰撞区域中心的距离
						// Takes the box center in the target's space, e.g. offset 10 with width 41
						// gives 10 + 20 = 30, then converts it to stage coordinates.
						float cornerLength = 0, half = s[2] >> 1;
						float tempX = half + s[0];
						half = s[3] >> 1;
						float tempY = half + s[1];
						float[] corners = f.toStagePosition(tempX,
								tempY);
						tempX = corners[0] - getX();
						tempY = corners[1] - getY();
		
						cornerLength = (float) Math
								.sqrt(tempX * tempX + tempY * tempY);
		
						float ang = (float) Math.acos(tempX / cornerLength) * MathUtils.radiansToDegrees;
						if (tempY > 0) {
							ang = 360 - ang;
						}
		
						//将结果与子弹的方向进行比较
						len = MathUtils.sinDeg(ang + getRotation())
								* cornerLength;
						
						// The sine term projects the center onto the beam direction: with rotation
						// 0 and a center 200 below the origin, ang is 90 and len is 200. A center
						// above gives -200, which is clamped to 1; 10000 is the cap.
						len = Math.min(Math.max(len, 1f), 10000);
					}
					//考虑最近距离
					if(target == null || len < length) {
						length = len;
						target = f;
					}
						
					has = true;
				}
			}
		}
		return has;
	}

	@Override
	public final void initMotion() {
	}

	/**
	 * 找出最近的被击中敌机并对其造成伤害
	 */
	@Override
	public final void lockOnTarget() {
		// Starting from the stage height means the beam spans the whole stage when nothing is hit.
		length = GStage.getStageHeight();
		SnapshotArray enemys = BattleManager
				.getEnemyGroup().getChildren();
		target = null;
		for (int i = enemys.size - 1; i >= 0; i--) {
			AbstractPlane e = (AbstractPlane) enemys.get(i);
			collidesWith(e);
		}
		FlyerBase tar = target;
		// A non-penetrating beam deals its damage here, to the nearest target only, and the hit
		// effect moves to the beam end at getY() - length.
		if(!penetrating) {
			if(tar != null) {
				//每10次命中播放一次受击效果
				cycle = ++cycle % 10;
				((AbstractPlane)tar).playHitEffect(cycle == 0);
				tar.takeHit(calcDamage(tar));
				if(hitEffect != null) {
					hitEffect.setVisible(true);
					hitEffect.setPosition(getX(), getY() - length);
				}
			} else {
				hitEffect.setVisible(false);
			}
		}
	}
	
	@Override
	public final void playFireSound() {
		SoundPlayer.playLoop("laser.ogg");
	}

	/**
	 * Left empty because the beam is drawn from frames rather than a sprite; init still loads its
	 * hit box.
	 */
	@Override
	public final void applyBulletData(Bullet data) {
	}

	@Override
	public final void applyConfig(FlyerController config) {
		// Full length until the first scan. travelled restarts so damage pacing begins at zero.
		length = GStage.getStageHeight();
		super.applyConfig(config);
		this.penetrating = config.getLibrary().isPenetrating();
		this.source = config;
		this.travelled = 0;
		
		String hitEffectName = null;
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("sucai.pack");
		// Texture, hit effect and scroll speed depend on the type: the "laser3" types scroll at 15
		// and the others at 25.
		switch(type) {
		case 25:
		case 26:
		case 37:
			hitEffectName = "laser_hited_red2";
			buildFrames(atlas.findRegion("laser3"));
			scrollSpeed = 15;
			break;
		case 17:
			hitEffectName = "laser_hited";
			buildFrames(atlas.findRegion("laser1"));
			scrollSpeed = 25;
			break;
		case 29:
			hitEffectName = "laser_hited";
			buildFrames(atlas.findRegion("laser2"));
			scrollSpeed = 25;
			break;
		case 27:
		case 28:
			hitEffectName = "laser_hited_red";
			buildFrames(atlas.findRegion("laser3"));
			scrollSpeed = 15;
			break;
		}
		// The fire effect starts at the beam origin and is moved with it on each update.
		fireEffect = BattleManager.spawnParticle("laser_fire", BattleManager.getEffectLayer(), getX(), getY(), true);
		hitEffect = BattleManager.spawnParticle(hitEffectName, BattleManager.getCrystalLayer(), 0, 0, true);
		hitEffect.setVisible(false);
		switch(type) {
		case 25:
		case 37:
			setScaleX(0.25f);
			break;
		case 26:
			setScaleX(0.5f);
			break;
		case 27:
			setScaleX(0.75f);
			break;
		}
	}
	
	@Override
	public final boolean updateWithChildren() {
		// Stops the looping sound and frees both effects before the base retirement, so none of
		// them outlives the beam.
		SoundPlayer.stop("laser.ogg");
		if(hitEffect != null) {
			hitEffect.free();
			hitEffect = null;
		}
		if(fireEffect != null) {
			fireEffect.free();
			fireEffect = null;
		}
		return super.updateWithChildren();
	}
	
	

}
