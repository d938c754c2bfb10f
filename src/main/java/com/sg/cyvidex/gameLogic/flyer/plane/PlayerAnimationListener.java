/*
 * Animation-complete callback for a PlayerPlane: after g_13, the animation setTransformed plays,
 * it rebuilds and restarts the guns, and in every case it then plays the plane's queued next
 * animation.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.animation.GAnimationManager;

/**
 * 玩家飞机动画结束时的回调
 */
final class PlayerAnimationListener implements GAnimationManager.GAnimationCompleteListener {

	final PlayerPlane plane;

	PlayerAnimationListener(PlayerPlane plane) {
		this.plane = plane;
	}

	@Override
	public final void complete(Actor actor) {
		if (actor.getName().equals("g_13")) {
			plane.resetGuns();
			plane.startShooting();
		}
		plane.playNextAnimation();
	}
}
