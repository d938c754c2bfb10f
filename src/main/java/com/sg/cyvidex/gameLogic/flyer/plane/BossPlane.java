/*
 * Boss enemy built on EnemyPlane. It adds a separate effect group that follows its position,
 * scripted skills run through playSkill, larger drops, and a drawn-out death. init registers the
 * boss with GameProgress and startDeath clears that registration. updateWithChildren cancels the
 * skill, frees the effect particles, and removes the group before the base teardown.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.action.exAction.FlyerUpdateAction;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.action.exAction.ShakeAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.flyer.bullet.BlendGroup;
import com.sg.cyvidex.gameLogic.game.AnimationConfig;
import com.sg.cyvidex.gameLogic.game.DataLoader;
import com.sg.cyvidex.gameLogic.game.Enemy;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

public class BossPlane extends EnemyPlane {
	BlendGroup effectNode; // BOSS的特效贴图容器
	Action skillAction; // 技能动作
	float cooldown; // boss技能的CD
	int[][] secondaryRects;
	int lastDamage; // 最后伤害
	public BossPlane() {
		effectNode = new BlendGroup();
	}


	@Override
	public void updatePlane() {
		super.updatePlane();
		effectNode.setPosition(getX(), getY());
	}

	public int getLastDamage() {
		return lastDamage;
	}

	@Override
	public void dropRewards() {
		// For example, dropCount 240 gives cellW 30, and the call is dropGoods(120, 30, 20).
		int cellW = dropCount / 8;
		dropGoods(dropCount - cellW * 2 - dropCount / 12 * 3, cellW, dropCount / 12);
	}

	@Override
	public AnimationConfig getInfo() {
		return AnimationConfig.getBossAni(Enemy.getEnemy(type).getAnimationId());
	}

	@Override
	public void die() {
		super.die();
		SoundPlayer.playSound("boom_l.ogg");
	}

	@Override
	public void dropTypedGoods() {
		if (MapScene.getMode() == 1) {
			// Only in mode 1: a roll from 0 to 99 drops goods type 3 or 4 with a 20% chance on
			// difficulty 1 and 30% on difficulty 2; other difficulties drop nothing here.
			int dice = MathUtils.random(99);
			if (MapScene.getDifficulty() == 1 && dice < 20 || MapScene.getDifficulty() == 2
					&& dice < 30) {
				dropGoodsByType(MathUtils.random(3, 4));
			}
		}
		
	}

	@Override
	public void init(int enemyIndex) {
		super.init(enemyIndex);
		skillAction = null;
		GameProgress.setPlane(this);
		cooldown = 20;
		// playSkill swaps these rects into hitBoxes when it replaces a running skill.
		secondaryRects = getInfo().getSecondaryRects();
		// effectNode lives in the deco group rather than under the boss, which is why updatePlane
		// copies the boss position onto it each frame.
		BattleManager.getDecoGroup().addActor(effectNode);
		lastDamage = 0;
	}

	@Override
	public void playDeathSound() {
		SoundPlayer.playSound("boom_l.ogg");
	}

	@Override
	public void onSpawnEffect(Enemy enemy) {
	}

	@Override
	public void startDeath() {
		BattleManager.killEnemyBullets();
		skillAction = null;
		clearActions();
		deathTimer = 0;
		playDeathEffect();
		playDeathSound();
		GameProgress.setPlane(null);
		setColor(0.5F, 0.5F, 0.5F, 1);
		// The death plays out over time: a 2.6 s spin and shrink, then a shake of the sprite
		// layer, then deathAction calls die for drops and scoring, then FlyerUpdateAction.
		addAction(Actions.sequence(
				Actions.parallel(Actions.rotateBy(10, 2.6F), Actions.scaleTo(0.8F, 0.8F, 2.6F)),
				ShakeAction.create(GLayer.sprite), GSimpleAction.create(deathAction), FlyerUpdateAction.create()));
		BattleManager.fadeOutMask();
	}

	@Override
	public boolean damage(int d) {
		// When damage is positive and the base call returns true, the boss enters hit state: its
		// skill is cancelled, its movement stopped, and all enemy bullets cleared.
		boolean result = super.damage(d);
		if (d > 0) {
			lastDamage = d;
			if (result) {
				BattleManager.spawnParticle("boom_m", BattleManager.getCrystalLayer(), getX(), getY(), false);
				SoundPlayer.playSound("boom_m.ogg");
				setHitState(1);
				if (skillAction != null) {
					removeAction(skillAction);
					skillAction = null;
				}
				clearMovement();
				BattleManager.killEnemyBullets();
			}
		}
		return result;
	}

	public void playSkill(String name) {
		if (skillAction != null) {
			// On the first skill after init, or after a skill has been cancelled, hitBoxes are
			// left unchanged.
			hitBoxes = secondaryRects;
			removeAction(skillAction);
		}
		clearMovement();
		skillAction = DataLoader.getAction(name);
		addAction(skillAction);
	}

	@Override
	public void takeHit(int damage) {
		// Thresholds sit at 1/7 through 5/7 of maxHp, checked upward, and one hurt particle spawns
		// for each threshold this hit crosses. For example, maxHp 700, curHp 450 and damage 200
		// cross 300 and 400 (landing at 250), so two particles spawn; the loop stops at 500
		// because 450 is below it.
		for (int i = 1; i <= 5; ++i) {
			int threshold = maxHp * i / 7;
			if (curHp < threshold) {
				break;
			}
			if (curHp >= threshold && curHp - damage < threshold) {
				float dx = MathUtils.random(-50, 50);
				float dy = MathUtils.random(-50, 50);
				BattleManager.spawnParticle("hurt", effectNode, dx, dy, true);
			}
		}
		super.takeHit(damage);
	}

	@Override
	public boolean updateWithChildren() {
		if (skillAction != null) {
			removeAction(skillAction);
			skillAction = null;
		}
		SnapshotArray children = effectNode.getChildren();
		// Walked backwards in case free detaches the particle from effectNode.
		for (int i = children.size - 1; i >= 0; --i) {
			EffectActor particle = (EffectActor) children.get(i);
			particle.free();
		}
		effectNode.remove();
		return super.updateWithChildren();
	}

	@Override
	public void playDeathEffect() {
		BattleManager.spawnParticle("bossdeath", BattleManager.getCrystalLayer(), getX(), getY(), false);
	}

}
