/*
 * Straight-flying bullet: initMotion queues a pooled sequence that moves along angle at speed for
 * duration, then runs a FlyerUpdateAction.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.core.action.exAction.FlyerUpdateAction;
import com.sg.cyvidex.core.action.exAction.MoveAngleAction;
import com.sg.cyvidex.core.action.exAction.PooledSequenceAction;

/**
 * 基本子弹, 直线射击
 */
public class CommonBullet extends BaseBullet {

	@Override
	public final void initMotion() {
		addAction(PooledSequenceAction.create(MoveAngleAction
				.create(speed, angle, duration), FlyerUpdateAction.create()));
	}

}
