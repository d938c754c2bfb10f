package com.sg.cyvidex.core.action;

import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

final class UserBulletRunnable implements Runnable {
	private final boolean flag;

	UserBulletRunnable(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Always acts on the user plane, not on the attached actor. A false flag only deactivates the
	 * plane.
	 */
	@Override
	public final void run() {
		PlayerPlane plane = BattleManager.getUserPlane();
		if (flag) {
			plane.setActive(true);
			plane.startShooting();
		} else {
			plane.setActive(false);
		}
	}
}
