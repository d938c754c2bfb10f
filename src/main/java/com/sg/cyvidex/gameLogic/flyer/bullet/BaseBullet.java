/*
 * Base for every bullet kind, driven once per frame through updateBullet. Inside the play area, a
 * player bullet damages the first hittable enemy it overlaps via lockOnTarget and cancels
 * overlapping enemy bullets. An enemy bullet instead hits the player, where a bomb absorbs the hit
 * or else the plane dies and either respawns from a life or ends the run. Outside the area the
 * bullet is retired with updateWithChildren. init(type) loads sprite, hit box, delay and rotation
 * flag from the Bullet data, applyConfig then sets attack, and initMotion adds the movement.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.ShakeAction;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.core.util.VibrateUtil;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerController;
import com.sg.cyvidex.gameLogic.flyer.plane.AbstractPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.Bullet;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;

/**
 * 所有子弹类型的基类
 */

public abstract class BaseBullet extends FlyerBase {

	// 当前子弹是否已命中目标
	protected boolean locked;

	//是否面向子弹运动方向
	protected boolean rotates;
	
	protected boolean done;

	public BaseBullet() {
		// One hit box of four ints, filled in init with the x and y offsets, width and height from
		// the bullet data.
		hitBoxes = new int[1][4];
	}
	
	/**
	 * 检测碰撞, 离开屏幕范围时回收
	 */
	@Override
	public void updateBullet() {
		super.updateBullet();
		
		// A bullet counts as out of view at x below -100 or above 780, or y below -100 or at 948
		// and beyond; for example, x = 790 or y = 948 is out.
		boolean inView = false;
			if(!(getX() < -100 || getX() > 780
					|| getY() < -100 || getY() >= 948))
			inView = true;
			
		if (inView) {
			if (!locked) {
				// 我方子弹检测敌机, 敌方子弹检测玩家
				if (fromPlayer) {
					lockOnTarget();
				} else {
					PlayerPlane plane = BattleManager.getUserPlane();
					// Hits are skipped while the player is invulnerable, which includes the
					// invincible time set after a bomb block below, and once hp has reached 0.
					if (!plane.isInvulnerable() && plane.getHp() > 0) {
						if (collidesWith(plane)) {
							//添加震动效果
							plane
									.addAction(ShakeAction
											.create(GLayer.sprite));

							//添加击中玩家效果
							EffectActor actor = BattleManager
									.spawnParticle("user_hited",
											BattleManager
													.getHitLayer(), 240, 424,
													false);
							actor.setTransform(true);
							// Stretches the hit effect vertically by screenHeight / 800, e.g. to
							// 2.0 on a 1600-high screen.
							actor.setScaleY(GMain.screenHeight * 1.0f
									/ 800.0f);
							
							long[] pattern = {100, 500};
							// Vibration is skipped while the game is paused.
							if(!GameProgress.isPaused())
								VibrateUtil.vibrate(pattern);
							BlendGroup group = BattleManager.getCrystalLayer();
							// With no bombs left the hit is fatal; otherwise one bomb is spent as
							// a shield and the player survives.
							if(GameProgress.getBombs() <= 0) {
								//玩家死亡
								explode();
								Achievement.unlockAt(6);
								//添加爆炸效果
								
								BattleManager.spawnParticle("boom_m", group, plane.getX(), plane
										.getY(), false);
								plane.die();
								plane.setVisible(false);
								//玩家被击落音效
								SoundPlayer.playSound("boom_m.ogg");
								boolean respawn = false;
								plane.dropGoodsByType(3);
								// A spare life respawns the plane. With none left the plane keeps
								// hp 0, is parked 100 below the screen, and the popup shown
								// depends on HudPanel.popupType.
								if (GameProgress.getLives() > 0) {
									GameProgress.decrementLives();
									respawn = true;
									plane.dropGoodsByType(1);
									plane.dropGoodsByType(1);
									HudPanel.refreshIcons();
								} else {
									plane.dropGoods(new int[] {
											100
									});
									plane.dropGoodsByType(2);
									
									plane.setHealth(0);										
									
									if(HudPanel.popupType == 0) {
										HudPanel.showPopup(2);
									} else {
										HudPanel.rewardPending = true;
										HudPanel.showPopup(3);
									}
									plane.setPosition(340, GMain.screenHeight + 100);
								}
								if (respawn) {
									plane.enterScreen();
									plane.respawn();
								}
								//重置机翼位置
								plane.resetWingPositions();
							} else {
								GameProgress.decrementBombs();											
								//炸弹抵挡了一下										
								plane.updateShield();
								PlayerPlane.activateShield();
								plane.startBlink();
								plane.setInvincibleTime(1);
								
								//添加保护圈
								BattleManager.spawnParticle("useshield", group, plane.getX(), plane
										.getY(), false);
								SoundPlayer.playSound("shield.ogg");
							}
						}
					}
				}
			}
			//判断我方子弹是否抵消敌方子弹
			if (fromPlayer && alive) {
				SnapshotArray enemyBullets = BattleManager
						.getEnemyBulletGroup()
						.getChildren();
				// Walks backwards so that, if retiring a bullet removes it from the group, the
				// indices still to visit do not shift.
				for (int i = enemyBullets.size - 1; i >= 0; i--) {
					BaseBullet enemyBullet = (BaseBullet) enemyBullets
							.get(i);
					if (alive
							&& collidesWith(enemyBullet)) {
						enemyBullet.updateWithChildren();
						onBlocked();
						break;
					}
				}
			}
		} else {
			// Out of view, the bullet is retired without any hit checks.
			this.updateWithChildren();
		}
	}

	/**
	 * 设置运动动作
	 */
	public void initMotion() {

	}

	/**
	 * When rotates is set, rotation is angle minus 90 for player bullets and minus 270 for enemy
	 * ones, so a player bullet at angle 90 gets rotation 0.
	 */
	public final void faceDirection() {
		if (rotates) {
			this.setRotation(getAngle() - (fromPlayer ? 90 : 270));
		}
	}

	/**
	 * 检测与敌机的碰撞并造成伤害
	 */
	public void lockOnTarget() {
		// Does nothing while the player plane is inactive. Damage is attack minus defense, never
		// below zero: attack 12 against defense 5 deals 7, and against defense 15 deals 0. Only
		// the first overlapping enemy, scanned from the end of the group, is hit, and setting
		// locked stops later frames from hitting again.
		if (BattleManager.getUserPlane().isActive()) {
			SnapshotArray enemys = BattleManager
					.getEnemyGroup().getChildren();
			for (int i = enemys.size - 1; i >= 0; i--) {
				AbstractPlane enemy = (AbstractPlane) enemys.get(i);
				if (enemy.isHittable() && collidesWith(enemy)) {
					locked = true;
					//敌机中弹音效和受击效果
					enemy.onHit();
					enemy.takeHit(Math.max(getAttack()
							- enemy.getDefense(), 0));
					explode();
					break;
				}
			}
		}
	}

	/**
	 * 抵消敌方子弹后执行的逻辑, 子类可以重写
	 */
	public void onBlocked() {
		updateWithChildren();
	}
	
	public void playFireSound() {
		// Only player bullets make a sound, and any type not listed stays silent.
		if(fromPlayer) {
			//send user bullet sound, 15/16 also play bullet2
			switch(type) {
			case 15:
			case 16:
				SoundPlayer.playSound("bullet1.ogg");
			case 22:
			case 23:
			case 34:
				SoundPlayer.playSound("bullet2.ogg");
				break;
			}
		}
	}
	
	public void explode() {
		updateWithChildren();
	}

	/**
	 * Final, so every subclass loads its data the same way. locked is cleared so that a reused
	 * instance can hit again.
	 */
	@Override
	public final void init(int type) {
		super.init(type);
		this.locked = false;
		done = false;
		Bullet data = Bullet.getBullet(type);
		applyBulletData(data);
		hitBoxes[0][0] = data.getHitX();
		hitBoxes[0][1] = data.getHitY();
		hitBoxes[0][2] = data.getWidth();
		hitBoxes[0][3] = data.getHeight();
		setDelay(data.getDelay());
		// rotates comes from the data's homing flag and is read by faceDirection.
		rotates = data.isHoming();
	}
	
	public void applyConfig(FlyerController config) {
		// Attack comes from the controller library's power; subclasses extend this to read their
		// own motion settings.
		setAttack(config.getLibrary().getPower());
	}
	
	public void applyBulletData(Bullet data) {
		String animName = data.getName();
		int kind = data.getKind();
		// Kind 0 uses the animation's "g_0" frame and kind 1 lets applySprite pick by name; any
		// other kind leaves the sprite unchanged.
		if (kind == 0) { //普通子弹
			setSprite(animName, "g_0");
		} else if(kind == 1) { //指定名称的子弹
			applySprite(animName);
		}
	}
	
	
}
