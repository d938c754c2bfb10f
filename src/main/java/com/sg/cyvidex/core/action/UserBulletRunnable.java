package com.sg.cyvidex.core.action;

import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

final class UserBulletRunnable implements Runnable {
	private final boolean active;

	UserBulletRunnable(boolean active) {
		this.active = active;
	}

	/**
	 * Always acts on the user plane, not on the attached actor. With active false it only deactivates the
	 * plane.
	 */
	@Override
	public final void run() {
		PlayerPlane plane = BattleManager.getUserPlane();
		if (active) {
			plane.setActive(true);
			plane.startShooting();
		} else {
			plane.setActive(false);
		}
	}
}
