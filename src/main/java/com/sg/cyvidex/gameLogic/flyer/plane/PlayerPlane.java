/*
 * Runs the player's plane: weapons, escort wings, power-up pickups, timers and clamped movement.
 * Every setPosition and moveBy adds its delta to static moveDx/moveDy. Each updatePlane stores
 * that frame total in a ten-slot ring and moves every wing by an older entry, so the wings trail
 * the plane. updatePlane also counts down the transform, invulnerability, skill and entry timers.
 * init creates the container that follows the plane and then calls initPlayer, which builds the
 * wings. updatePlane, setVisible and startShooting read wings without a null check, so initPlayer
 * must run before them.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.BlinkAction;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.flyer.bullet.BlendGroup;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsFlyer;
import com.sg.cyvidex.gameLogic.game.Upgrade;
import com.sg.cyvidex.gameLogic.game.UserData;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.EffectLibrary;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

public class PlayerPlane extends AbstractPlane {

	//僚机相对主机的位置偏移
	private final static int[] wingOffsetX = { -60, 60, -80, 80, -45, 45 },
			wingOffsetY = { -15, -15, 25, 25, 55, 55 };

	//僚机跟随移动的延迟帧数
	private final static int[] wingDelays = { 2, 2, 4, 4, 3, 3 };

	/**
	 * Static, so the entry state is shared by every PlayerPlane instance.
	 */
	protected static boolean entering;

	private static int recordedFrames; // 已记录的移动帧数

	private static int historyIndex; // 移动记录的写入位置

	private static float moveDx;// 本帧累计的移动

	private static float moveDy;// 本帧累计的移动

	/**
	 * One static group that holds pickup, shield and power particles; init re-parents it into each
	 * new container.
	 */
	protected static BlendGroup blendEffects = new BlendGroup();

	protected boolean active = true;

	protected boolean transformed;

	protected float entryTimer;//进入屏幕的剩余时间

	protected float invulnerableTimer; //无敌时间

	protected float skillTimer;//技能剩余时间,结束时恢复地图层显示

	public static final String[] planeNames = { "airplane", "airplane2", "airplane3", "zuheji" };

	/**
	 * Ring buffer of per-frame movement totals; historyIndex is the next slot to write.
	 */
	private static float[] histX = new float[10];

	private static float[] histY = new float[10];

	protected float transformTimer;//超越状态剩余时间

	protected float baseSpeed = 0;

	protected int[] bulletIds;

	protected float fireInterval = 0;

	protected WingPlane[] wings;

	protected EffectActor powerEffect;

	protected EffectActor shieldEffect;

	protected EffectActor transformEffectLeft;

	protected EffectActor transformEffectRight;

	protected Group container;

	public PlayerPlane() {
		// The single hit box slot is filled from UserData in initPlayer.
		hitBoxes = new int[1][];
	}

	public static void activateShield() {
		// Spawns at (0, 0) inside blendEffects, so the particle sits on the plane through the
		// container.
		BattleManager.spawnParticle("useshield", blendEffects, 0, 0, false);
	}

	public static boolean isEntering() {
		return entering;
	}

	/**
	 * Types 0 and 1 each get one weapon firing bulletIds[0], so bulletIds must be set first; other
	 * types keep the cleared weapon list.
	 */
	final void resetGuns() {
		stopShooting();
		clearWeapons();
		switch (type) {
		case 0:
			addWeapon("user_fire", new int[] { bulletIds[0] });
			break;

		case 1:
			addWeapon("user_firedian", new int[] { bulletIds[0] });
			break;
		}
	}

	private void releaseWings() {
		// Each wing's updateWithChildren finishes its effect actors before the array is dropped.
		if (this.wings != null) {
			for (WingPlane w : wings) {
				w.updateWithChildren();
			}
			this.wings = null;
		}
	}

	private static void accumulateMove(float x, float y) {
		moveDx += x;
		moveDy += y;
	}

	/**
	 * For type 3 only the guns are rebuilt and the transformed flag is untouched. Other types play
	 * g_13, and PlayerAnimationListener rebuilds the guns when it completes. Turning off calls
	 * finish on the two side effects, so an earlier call with true must have created them.
	 */
	private void setTransformed(boolean on) {
		if (type == 3) {
			resetGuns();
			startShooting();
		} else {
			this.transformed = on;
		}
		if (on) {
			if (type != 3) {
				playAnimation("g_13", (byte) 2);
				setNextAnimation("g_8");
			}
			BattleManager.spawnParticle("transform", blendEffects, 0, 0, false);
			SoundPlayer.playSound("transform.ogg");
			// Type 0 uses "transforming1", type 3 uses "transforming4"; the right copy is mirrored
			// through scaleX -1.
			String effectName = "transforming" + (type + 1);
			transformEffectLeft = BattleManager.spawnParticle(effectName, this.container, 0, 0, true);
			transformEffectRight = BattleManager.spawnParticle(effectName, this.container, 0, 0, true);
			transformEffectRight.setScaleX(-1f);
		} else {
			if (type != 3) {
				playAnimation("g_13", (byte) 3);
				setNextAnimation("g_3");
			}
			transformEffectLeft.finish();
			transformEffectRight.finish();
			transformEffectLeft = null;
			transformEffectRight = null;
		}
	}

	@Override
	public final void updatePlane() {
		super.updatePlane();
		//更新transform剩余时间
		if (active) {
			// Counts down only while active; once the timer has run out with weapon level still 4,
			// the level drops to 3 and the transform is undone.
			if (transformTimer > 0) {
				transformTimer -= Gdx.graphics.getDeltaTime();
			} else if (GameProgress.getWeaponLevel() == 4) {
				GameProgress.setWeaponLevel(3);
				setTransformed(false);
			}
		}
		//记录移动历史记录,每帧都记录,僚机按各自的延迟跟随
		{
			// recordedFrames caps at 10. A wing stays still until its delay worth of frames is
			// recorded.
			if (recordedFrames < 10) {
				recordedFrames++;
			}
			// Stores this frame's total, clears the accumulator for the next frame and advances
			// the write slot.
			histX[historyIndex] = moveDx;
			histY[historyIndex] = moveDy;
			moveDx = moveDy = 0;
			historyIndex = (historyIndex + 1) % 10;
			for (int i = 0; i < wings.length; ++i) {
				int delay = wingDelays[i];
				if (delay <= recordedFrames) {
					// historyIndex now points one past the newest entry. With historyIndex 3, the
					// newest is slot 2, so delay 2 reads slot 1, the move from one frame earlier.
					int slot = (historyIndex + 10 - delay) % 10;
					wings[i].moveBy(histX[slot], histY[slot]);
				}
			}
		}
		//更新无敌计时,期间闪烁
		if (invulnerableTimer > 0) {
			invulnerableTimer -= Gdx.graphics.getDeltaTime();
			invulnerableTimer = Math.max(0, invulnerableTimer);
			// The timer is scaled by 20 and taken mod 10, so pulse runs 5..0..4 and alpha 0.5 to
			// 1.0, repeating every 0.5 s; e.g. a timer of 1.23 gives 24 % 10 = 4, pulse 1 and
			// alpha 0.6.
			int pulse = Math.abs(5 - (((int) (invulnerableTimer * 20)) % 10));
			if (invulnerableTimer > 0) setColor(1, 1, 1, 0.5f + pulse / 10f);
			else setColor(1, 1, 1, 1);
		}
		//更新技能计时
		if (skillTimer > 0) {
			// While the skill runs, off-screen bullets are handled every frame; when the timer
			// reaches zero the map layers show again.
			BattleManager.handleOutOfScreenBullets();
			skillTimer -= Gdx.graphics.getDeltaTime();
			if (skillTimer <= 0) {
				MapScene.setLayersVisible(true);
			}
		}

		this.container.setPosition(getX(), getY());
		if (entering) {
			entryTimer -= Gdx.graphics.getDeltaTime();
			// Shooting starts only when the entry time has run out.
			if (entryTimer <= 0) {
				entering = false;
				startShooting();
			}
		}
	}

	public final boolean isActive() {
		return active;
	}

	public final void updateShield() {
		// Creates the shield once while bombs remain and removes it when none are left.
		if (GameProgress.getBombs() > 0 && shieldEffect == null) {
			shieldEffect = BattleManager.spawnParticle("shield", this.container, 0, 0, true);
		} else if (GameProgress.getBombs() <= 0) {
			removeShield();
		}
	}

	public final void removeShield() {
		if (shieldEffect != null) {
			shieldEffect.finish();
			shieldEffect = null;
		}
	}

	/**
	 * Snaps each wing to its offset and clears the move history, so stale deltas are not replayed
	 * onto the new positions.
	 */
	public final void resetWingPositions() {
		for (int i = 0; i < this.wings.length; i++) {
			this.wings[i].setPosition(getX() + wingOffsetX[i], getY() + wingOffsetY[i]);
		}
		recordedFrames = 0;
		historyIndex = 0;
		moveDx = moveDy = 0;
	}

	public final float getTransformTimer() {
		return transformTimer;
	}

	public final void enterScreen() {
		entering = true;
		setVisible(true);
		setHealth(100);

		GameProgress.restoreWeaponLevel();
		resetGuns();

		playAnimation("g_3");
		setNextAnimation(null);
		transformed = false;
		transformTimer = 0;
		if (transformEffectLeft != null) {
			transformEffectLeft.finish();
			transformEffectRight.finish();
			transformEffectLeft = null;
			transformEffectRight = null;
		}
		// This jump goes through the overridden setPosition and is recorded, so the wings replay
		// it over the next frames unless their positions are reset.
		setPosition(340, 948);

		BattleManager.moveBackgrounds(this);
		DelayAction delay = Actions.delay(1f);
		// Computed after the jump, so the move is (0, -300) to y 648; the 1 s delay plus the 2 s
		// move equals the 3 s entryTimer, so shooting begins as the move ends.
		MoveByAction move = Actions.moveBy(340 - getX(), 648 - getY(), 2f, Interpolation.pow3Out);
		entryTimer = 3f;
		addAction(Actions.sequence(delay, move));
		//设置无敌时间
		invulnerableTimer = 5f;
	}

	public final void respawn() {
		// Bombs are refilled to the level of upgrade 4, and the shield follows them.
		GameProgress.setBombs(Upgrade.getUpgrade(4).getLevel());
		updateShield();
	}

	/** 防止直接在同屏创建飞机被立刻伤害掉,无敌时间设为3s */
	public final void extendInvulnerable() {
		invulnerableTimer = 3;
	}

	public final boolean isInvulnerable() {
		return invulnerableTimer > 0;
	}

	public final void setInvincibleTime(int seconds) {
		invulnerableTimer = seconds;
	}

	/** Blinks twice and ends visible. */
	public final void startBlink() {
		addAction(Actions.sequence(BlinkAction.create(), Actions.visible(true)));
	}

	/** At battle start: the effect groups go back on the battle layers and the shield shows. */
	public final void initState() {
		BattleManager.getDecoGroup().addActor(this.effectGroup);
		BattleManager.getFrontGroup().addActor(this.container);
		updateShield();
	}

	/** At battle end: no transform, timers or entry left. */
	public final void resetState() {
		entering = false;
		transformed = false;
		transformTimer = invulnerableTimer = skillTimer = entryTimer = 0;
		setRotation(0);
		setScale(1);
		setColor(Color.WHITE);
	}

	/** At battle end: stops shooting and moving. */
	public final void clearPlane() {
		stopShooting();
		clearActions();
	}

	/** The group that carries the plane's effects; the owner keeps it on the plane. */
	public final Group getFollowActor() {
		return container;
	}

	/** Drops the bullets already fired and re-arms for the current weapon level. */
	public final void clearAttachments() {
		BattleManager.updatePlayerBullets();
		resetGuns();
		startShooting();
	}

	public final void playEntranceAnimation() {
		// The screen centre in sprite-layer coordinates: the layer group's negated X plus half the
		// game width.
		int sx = (int) -GLayer.sprite.getGroup().getX() + GMain.GAME_WIDTH / 2;
		// A zero move sends any banked animation back to the upright pose without moving.
		moveClamped(0, 0);
		BattleManager.setReady(false);
		clearActions();
		// Moves to y -150 over 1 s, waits 2.5 s, jumps to (sx, 948), then eases by -382 to y 566.
		this.addAction(Actions.sequence(Actions.moveTo(getX(), -150, 1f, Interpolation.pow2In),
				Actions.delay(2.5f), Actions.moveTo(sx, 948), Actions.moveBy(0, -382, 1f, Interpolation.pow3Out)));
	}

	public final void flyOutOfScreen() {
		BattleManager.setReady(false);
		clearActions();
		this.addAction(Actions.moveTo(getX(), -500, 1.5f, Interpolation.pow2In));
	}

	/**
	 * 游戏开始前的各种初始化
	 */
	@Override
	public final void init(int id) {
		// Order matters: the container must exist before updateShield spawns into it, and
		// initPlayer adds wings to getParent(), so the plane must already have a parent.
		fromPlayer = true;
		entering = false;
		this.transformed = false;

		setPosition(340, 600);
		// The static blendEffects group is moved into each new container, so only the latest container
		// shows it.
		BattleManager.getDecoGroup().addActor(this.effectGroup);

		container = new Group();
		container.setPosition(getX(), getY());
		container.addActor(blendEffects);
		BattleManager.getFrontGroup().addActor(container);

		updateShield();
		initPlayer(id);
		// The skill timer starts from the HP bonus in GameProgress.
		setSkillTimer(GameProgress.getHpBonus());
		setHealth(100);
		// maxHp is taken from curHp right after setHealth(100).
		this.maxHp = curHp;
		
		this.setAnimationListener(new PlayerAnimationListener(this));

	}

	/**
	 * 拾取道具
	 */
	public final void collectGoods(GoodsFlyer goods) {
		// Pickups are ignored while the plane is dead or hidden.
		if (curHp > 0 && isVisible()) {
			int id = goods.getType();
			BlendGroup layer = BattleManager.getCrystalLayer();
			switch (id) {
			// Below level 4, upgradeWeapon's returned level decides: under 4 re-arms with a
			// power-up effect, reaching 4 starts the transform timer and transforms. At level 4
			// the timer is only refilled.
			case 1:
				if (GameProgress.getWeaponLevel() != 4) {
					if (GameProgress.upgradeWeapon() != 4) {
						resetGuns();
						startShooting();
						BattleManager.spawnParticle("powerup", layer, getX(), getY(), false);
						SoundPlayer.playSound("powerup.ogg");
						break;
					}
					transformTimer = GameProgress.getTransformTime();
					setTransformed(true);
					BattleManager.spawnParticle("powermax", BattleManager.getHitLayer(), 240, GMain.screenHeight / 2, false);
					SoundPlayer.playSound("levelmax" + MathUtils.random(1, 2) + ".ogg");
					break;
				}
				transformTimer = GameProgress.getTransformTime();
				break;
			case 2:
				// The first condition reduces to level == 4, which only refills the timer. Level 3
				// goes to 4 and transforms. Below 3, the level jumps to 3 and the guns re-arm.
				if (GameProgress.getWeaponLevel() >= 3) {
					if (GameProgress.getWeaponLevel() != 3 && GameProgress.getWeaponLevel() == 4) {
						transformTimer = GameProgress.getTransformTime();
						break;
					}
					GameProgress.setWeaponLevel(4);
					transformTimer = GameProgress.getTransformTime();
					BattleManager.spawnParticle("powermax", BattleManager.getHitLayer(), 240, GMain.screenHeight / 2, false);
					SoundPlayer.playSound("levelmax" + MathUtils.random(1, 2) + ".ogg");
					setTransformed(true);
					SoundPlayer.playSound("powerup.ogg");
					break;
				}
				GameProgress.setWeaponLevel(3);
				resetGuns();
				startShooting();
				break;
			case 3:
				BattleManager.spawnParticle("shieldup", layer, getX(), getY(), false);
				SoundPlayer.playSound("shield.ogg");
				GameProgress.incrementBombs();
				break;
			case 4:
				BattleManager.spawnParticle("lifeup", layer, getX(), getY(), false);
				SoundPlayer.playSound("life.ogg");
				GameProgress.incrementLives();
				HudPanel.refreshIcons();
				break;
			case 5:
				BattleManager.spawnParticle("bombup", layer, getX(), getY(), false);
				SoundPlayer.playSound("bomb.ogg");
				GameProgress.incrementContinues();
				break;
			case 6:
			case 7:
			case 8:
				SoundPlayer.playSound("crystal.ogg");
				// Types 6, 7 and 8 add 1, 2 and 3 bonus coins.
				GameProgress.addBonusCoins(id - 5);
				break;
			default:
				break;
			}
			// Crystals get their own particle; every other type, unknown ones included, gets the
			// generic one.
			if (id >= 6 && id <= 8) BattleManager.spawnParticleChecked("getcrystal", PlayerPlane.blendEffects, 0, 0, false, true);
			else BattleManager.spawnParticle("goods", PlayerPlane.blendEffects, 0, 0, false);
		}
	}

	/**
	 * 包含钳位的位移操作
	 */
	public final void moveClamped(float bx, float by) {
		final String s = this.getName();
		// Animation state machine. g_3/g_8 are upright (plain/transformed); moving right plays g_6
		// then g_7 (g_11, g_12 transformed), left plays g_4 then g_5 (g_9, g_10). From a held
		// bank, stopping or reversing replays the entry animation with mode 3 and queues the
		// upright pose.
		if (s.equals("g_3") || s.equals("g_8")) {
			if (bx > 0) {
				playAnimation(transformed ? ("g_11") : ("g_6"), (byte) 2);
				setNextAnimation(transformed ? "g_12" : "g_7");
			} else if (bx < 0) {
				playAnimation(transformed ? ("g_9") : ("g_4"), (byte) 2);
				setNextAnimation(transformed ? "g_10" : "g_5");
			}
		} else if (s.equals("g_5") || s.equals("g_10")) {
			if (bx >= 0) {
				playAnimation(transformed ? ("g_9") : ("g_4"), (byte) 3);
				setNextAnimation(transformed ? "g_8" : "g_3");
			}
		} else if (s.equals("g_7") || s.equals("g_12")) {
			if (bx <= 0) {
				playAnimation(transformed ? ("g_11") : ("g_6"), (byte) 3);
				setNextAnimation(transformed ? "g_8" : "g_3");
			}
		} else if (bx == 0 && by == 0) {
			if (!s.equals("g_13")) {
				playAnimation(s, (byte) 3);
				setNextAnimation(transformed ? "g_8" : "g_3");
			}
		}
		float x = getX();
		float y = getY();
		// Keeps the plane inside the visible window: during a bonus the window follows the sprite
		// layer's offset, otherwise x stays in [0, 680]; e.g. x 670 and bx 30 give bx 10. y is
		// kept in [0, screenHeight].
		if (BattleManager.isBonusActive()) {
			float sx = GStage.getLayer(GLayer.sprite).getX();
			bx = Math.max(-sx - x, Math.min(bx, GMain.GAME_WIDTH - sx - x));
		} else bx = Math.max(-x, Math.min(bx, 680 - x));
		by = Math.max(-y, Math.min(by, GMain.screenHeight - y));
		this.moveBy(bx, by);
	}

	public final void setActive(boolean active) {
		// Deactivating also stops fire; while inactive, startShooting returns early and the
		// transform timer is not counted.
		this.active = active;
		stopShooting();
	}

	/**
	 * 设置发射子弹的id
	 * 
	 */
	public final void setBulletIds(int[] bulletIds) {
		this.bulletIds = bulletIds;
	}

	/**
	 * 启动或停止超越特效
	 * 
	 */
	public final void setPowerEffect(boolean on) {
		// Repeated calls with the same value do nothing.
		if (on) {
			if (powerEffect == null) {
				powerEffect = BattleManager.spawnParticle("super", blendEffects, 0, 0, true);
			}
		} else {
			if (powerEffect != null) {
				powerEffect.finish();
				powerEffect = null;
			}
		}
	}

	public final void setSkillTimer(float time) {
		skillTimer = time;
	}

	public final void initPlayer(int id) {
		setType(id);
		this.active = true;
		setSprite(planeNames[id], "g_3");
		this.hitBoxes[0] = UserData.getCurrentStats();
		releaseWings();
		int count = GameProgress.getShotPower();
		this.wings = new WingPlane[count];
		for (int i = 0; i < count; i++) {
			this.wings[i] = new WingPlane();
			int wingKind;
			// For type 3, wings 0-1 use kind 0, 2-3 kind 1 and 4-5 kind 2; other types give every
			// wing their own type. Only kind-0 wings at even indices are marked left.
			if (this.type == 3) {
				wingKind = i / 2;
			} else {
				wingKind = type;
			}
			this.wings[i].initWing(wingKind, wingKind == 0 && i % 2 == 0);
			this.wings[i].setPosition(getX() + wingOffsetX[i], getY() + wingOffsetY[i]);
			// Wings are siblings of the plane, not children, and follow it through the move
			// history.
			getParent().addActor(this.wings[i]);
		}
		recordedFrames = 0;
		historyIndex = 0;
		moveDx = moveDy = 0;
		resetWingPositions();
		// Plane id 0 loads config "user1".
		applyConfig(EffectLibrary.get("user" + (id + 1)));

		// Set before resetGuns, which reads bulletIds[0].
		bulletIds = UserData.getCurrentParams();
		resetGuns();
		clearActions();
		transformed = false;
		route = null;
		invulnerableTimer = 5f;// 默认无敌5s.
		setColor(Color.WHITE);
		setVisible(true);
	}

	@Override
	public final void stopShooting() {
		super.stopShooting();
		if (this.wings != null) for (WingPlane w : wings) {
			w.stopShooting();
		}
	}

	@Override
	public void setPosition(float x, float y) {
		// The delta is taken before super.setPosition so it is old-to-new, then recorded for the
		// wings.
		float dx = x - getX();
		float dy = y - getY();
		super.setPosition(x, y);
		accumulateMove(dx, dy);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Needs the wings built by initPlayer; the loop has no null check.
		for (WingPlane w : wings)
			w.setVisible(visible);
	}

	@Override
	public void moveBy(float x, float y) {
		super.moveBy(x, y);
		accumulateMove(x, y);
	}

	@Override
	public final boolean updateWithChildren() {
		// Effects and wings are released before the base class finishes the effect group.
		releaseEffects();
		releaseWings();
		return super.updateWithChildren();
	}

	@Override
	public final void releaseEffects() {
		// blendEffects stays a child of the removed container until init moves it into a new one.
		BattleManager.stopParticles(container);
		container.remove();
		if (shieldEffect != null) {
			shieldEffect.finish();
			shieldEffect = null;
		}
		if (transformEffectLeft != null) {
			transformEffectLeft.finish();
			transformEffectRight.finish();
			transformEffectLeft = null;
			transformEffectRight = null;
		}
		setPowerEffect(false);
	}

	@Override
	public final void startShooting() {
		// Nothing fires while inactive or while canShoot is false; otherwise the wings start along
		// with the plane.
		if (!active || !canShoot()) {
			return;
		}
		super.shoot(bulletIds);
		for (WingPlane w : wings)
			w.startShooting();
	}
}
