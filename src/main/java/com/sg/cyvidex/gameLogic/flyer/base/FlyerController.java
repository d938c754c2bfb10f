/*
 * Holds one gun's mount offset on its owner flyer and fires bullets built from its EffectLibrary
 * entry. The offset starts at the entry's x,y and can be shifted by adjust or moved onto a hit box
 * by moveTo. Every use turns the offset into stage coordinates through the owner at that moment,
 * so aim, bullets and the muzzle particle follow the owner. start() builds a BulletRingAction from
 * the entry's pattern with this controller and adds it to the owner, and stop() removes it.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.sg.cyvidex.core.action.exAction.BulletRingAction;
import com.sg.cyvidex.gameLogic.flyer.bullet.BaseBullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.BulletEnum;
import com.sg.cyvidex.gameLogic.game.EffectLibrary;
import com.sg.cyvidex.gameLogic.game.GeometryUtil;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

/**
 * A gun mounted on a flyer at a local offset. It fires the bullets of its EffectLibrary entry
 * through a BulletRingAction run by the owner.
 */
public class FlyerController {
	private final FlyerBase owner;
	private final EffectLibrary library;
	private float offsetX, offsetY;
	/**
	 * Null when no ring is running; start and stop also treat a ring whose actor is no longer the
	 * owner as not running.
	 */
	private BulletRingAction ring;
	/** Muzzle particle spawned at the mount when a volley starts; null for none. */
	String fireEffect;

	public FlyerController(FlyerBase owner, EffectLibrary library) {
		this.owner = owner;
		this.library = library;
		offsetX = library.x;
		offsetY = library.y;
	}

	public FlyerBase getOwner() {
		return owner;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public EffectLibrary getLibrary() {
		return library;
	}

	/** The angle from the mount to the player's plane. */
	public float getAimAngle() {
		float[] p = owner.toStagePosition(offsetX, offsetY);
		FlyerBase target = BattleManager.getUserPlane();
		return GeometryUtil.getAngle(p[0], p[1], target.getX(), target.getY());
	}

	/** Fires one bullet from the mount. */
	public void shoot(float angle, float speed) {
		// kind must be a valid BulletEnum ordinal, or values()[kind] throws
		// ArrayIndexOutOfBoundsException.
		BaseBullet bullet = (BaseBullet) FlyerBase.obtain(BulletEnum.values()[library.kind]);
		bullet.init(library.bullet);
		float[] p = owner.toStagePosition(offsetX, offsetY);
		bullet.setPosition(p[0], p[1]);
		bullet.fromPlayer = owner.isPlayerSide();
		// Speed and angle come from the caller, not from the entry's own speed and angle.
		bullet.speed = speed;
		bullet.angle = angle;
		bullet.duration = library.duration;
		bullet.applyConfig(this);
		bullet.faceDirection();
		bullet.initMotion();
		BattleManager.addBullet(bullet);
		bullet.playFireSound();
	}

	/** A volley starts: the muzzle particle shows at the mount. */
	public void onFirstShot() {
		if (fireEffect != null) {
			float[] p = owner.toStagePosition(offsetX, offsetY);
			BattleManager.spawnParticleChecked(fireEffect, BattleManager.getDecoGroup(), p[0], p[1], false, true);
		}
	}

	/** The ring has fired its last wave. */
	public void onShootEnd() {
		ring = null;
	}

	/** Moves the mount up or down by dy. */
	public void adjust(float dy) {
		offsetY += dy;
	}

	/**
	 * Moves the mount to the centre of the owner's hit box slot; any mode other than 0 keeps the
	 * gun's own offset on top of it.
	 */
	public void moveTo(int slot, int mode) {
		int[] box = owner.getHitBoxes()[slot];
		// Halving is integer division: box {10, 20, 41, 30} gives centre (30, 35), and mode 1 with
		// entry x 5, y -8 gives (35, 27). Any earlier adjust is discarded.
		offsetX = box[0] + box[2] / 2 + (mode == 0 ? 0 : library.x);
		offsetY = box[1] + box[3] / 2 + (mode == 0 ? 0 : library.y);
	}

	/** Starts the ring unless it is already running. */
	void start() {
		if (ring != null && ring.getActor() == owner) {
			return;
		}
		EffectLibrary l = library;
		ring = BulletRingAction.create(this, l.wave, l.waveDelay, l.waveStep, l.burst, l.interval, l.angleStep,
				l.speedStep, l.firstDelay);
		owner.addAction(ring);
	}

	void stop() {
		if (ring != null && ring.getActor() == owner) {
			owner.removeAction(ring);
		}
		// Cleared even when the ring had already left the owner, so the next start() always builds
		// a new one.
		ring = null;
	}
}
