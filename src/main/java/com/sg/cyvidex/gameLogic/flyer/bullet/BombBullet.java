/*
 * Bullet type whose empty per-frame update skips the base bounds, collision and cancellation
 * checks.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

/**
 * Bomb bullet, does no per-frame update
 */
public class BombBullet extends BaseBullet {

	@Override
	public final void updateBullet() {
	}

}
