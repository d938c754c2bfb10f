/*
 * Gate step in a goods tracking sequence. While the player is alive and not entering, it checks
 * the distance to the player; once the player is in range, it removes the goods' drifting action
 * and returns true.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;

final class GoodsTrackAction implements GSimpleAction.ActInterface {
	private final PlayerPlane plane;
	private final int range;

	GoodsTrackAction(PlayerPlane plane, int range) {
		this.plane = plane;
		this.range = range;
	}

	@Override
	public boolean act(float delta, Actor actor) {
		boolean result = false;
		if (plane.getHp() > 0 && !PlayerPlane.isEntering()) {
			float xd = plane.getX() - actor.getX();
			float yd = plane.getY() - actor.getY();
			// A range of -1 means no limit; otherwise squared distances are compared. For example,
			// range 100 with dx 60 and dy 80 gives 3600 + 6400 = 10000, which is not above 10000,
			// so it passes.
			if (range == -1 || !(xd * xd + yd * yd > range * range)) {
				GoodsFlyer goodsFlyer = (GoodsFlyer)actor;
				goodsFlyer.removeAction(goodsFlyer.currentAction);
				goodsFlyer.currentAction =null;
				result = true;
			} 
		}
		return result;
	}

}
