/*
 * Bullet whose speed changes in flight. applyConfig copies the acceleration, delay, max speed and
 * accel mode from the library. initMotion feeds these, with speed, angle and duration, into a
 * MoveAngleAction taken from a pool of up to 400.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.core.action.exAction.FlyerUpdateAction;
import com.sg.cyvidex.core.action.exAction.MoveAngleAction;
import com.sg.cyvidex.core.action.exAction.PooledSequenceAction;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerController;
import com.sg.cyvidex.gameLogic.game.EffectLibrary;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;

/**
 * 变速的子弹
 */
public class SpeedBullet extends BaseBullet {

	FlyerRegistry pool = FlyerRegistry.create(
			MoveAngleAction.class, 400);

	@Override
	public final void initMotion() {
		addAction(PooledSequenceAction.create(
				MoveAngleAction
				.reuse((MoveAngleAction) pool.obtain(), 
						speed, accel, minSpeed, maxSpeed, accelDelay, angle, duration),
				FlyerUpdateAction.create()));
	}

	@Override
	public final void applyConfig(FlyerController config) {
		super.applyConfig(config);
		EffectLibrary lib = config.getLibrary();
		setAccel(lib.getAccel());
		setDelay(lib.getDelay());
		setMaxSpeed(lib.getMaxSpeed());
		// The library's accel mode is stored as accelDelay and passed in that slot.
		accelDelay = lib.getAccelMode();
	}
}
