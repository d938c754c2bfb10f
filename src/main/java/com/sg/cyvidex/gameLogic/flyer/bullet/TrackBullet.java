/*
 * Homing bullet built on a HomingAction chosen in initMotion. Types 18 and 33 home from a point at
 * the player's x and y -100. On impact they stop, spawn a blast and linger 0.4 s with a
 * non-looping animation, and type 18 also shows a lock marker on the homing point. Other types
 * home on the picked target, spawn a type-specific burst (22, 23) and retire at once. The lock
 * marker is freed on every exit path.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.action.exAction.FlyerUpdateAction;
import com.sg.cyvidex.core.action.exAction.HomingAction;
import com.sg.cyvidex.core.action.exAction.PooledSequenceAction;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerController;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

/**
 * 追踪子弹类型
 */
public class TrackBullet extends BaseBullet {

	HomingAction homer;
	protected EffectActor lockEffect;
	
	@Override
	public final void updateBullet() {
		// The marker exists only while a hittable target is tracked and this bullet has not hit.
		// It is handled before the base update, whose explode may free it.
		if(type == 18) {
			FlyerBase t = homer.getTarget();
			if(t != null && !locked && t.isHittable()) {
				float tx = homer.getTargetX();
				float ty = homer.getTargetY();
				if(lockEffect == null) {
					lockEffect = BattleManager.spawnParticle("lock",
							BattleManager.getEffectLayer(), tx, ty, false);
				} else {
					lockEffect.setPosition(tx, ty);
				}
			} else if(lockEffect != null) {
				lockEffect.free();
				lockEffect = null;
			}
		}
		super.updateBullet();
	}
	
	@Override
	public final void initMotion() {
		FlyerBase target = BattleManager.pickTarget(!fromPlayer);
		if (type != 18 && type != 33) {
			homer = HomingAction.create(target, speed, angle, turnRate, duration);
		} else {
			homer = HomingAction.createAt(target, BattleManager.getUserPlane().getX(), -100, speed, angle, turnRate, duration);
		}
		
		addAction(PooledSequenceAction.create(homer,
				FlyerUpdateAction.create()));
	}
	
	@Override
	public final void explode() {
		final float x = getX(), y = getY();
		if(type == 18 || type == 33) {
			// Clearing actions stops the homing so the blast plays in place; the update action
			// then retires the bullet after 0.4 s.
			clearActions();
			animation.setPlaying(false);
			addAction(Actions.sequence(Actions.delay(0.4f), 
					FlyerUpdateAction.create()));
			//爆炸特效
			BlendGroup group = BattleManager.getCrystalLayer();
			EffectActor e = BattleManager.spawnParticle(type == 18 ? "fireball_boom" : "user3boom", group, x, y, false);
			e.setRotation(90 - getAngle());
			//清除锁定效果
			if(lockEffect != null) {
				lockEffect.free();
				lockEffect = null;
			}
		} else {
			//光球子弹
			BlendGroup group = BattleManager.getCrystalLayer();
			if (type == 22) {
				BattleManager.spawnParticle("lightball1_jz", group, x, y,
						false);
			} else if (type == 23) {
				BattleManager.spawnParticle("lightball2_jz", group, x, y,
						false);
			}
			updateWithChildren();
		}
	}
	
	@Override
	public final void applyConfig(FlyerController config) {
		super.applyConfig(config);
		setTurnRate(config.getLibrary().getTurnRate());
	}

	@Override
	public final void applySprite(String spriteName) {
		super.applySprite(spriteName);
		//18和33的动画不循环播放
		if (type == 18 || type == 33) {
			animation.setLooping(false);
		}
	}

	@Override
	public final boolean updateWithChildren() {
		if(lockEffect != null) {
			lockEffect.free();
			lockEffect = null;
		}
		return super.updateWithChildren();
	}
}
