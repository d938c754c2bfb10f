/*
 * Closing step of a tracked pickup: the goods actor is handed to the player's plane through
 * collectGoods, then detached along with its children through updateWithChildren.
 */
package com.sg.cyvidex.gameLogic.flyer.goods;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

final class GoodsCollectAction implements GSimpleAction.ActInterface {

	@Override
	public boolean act(float delta, Actor actor) {
		GoodsFlyer goods = (GoodsFlyer) actor;
		PlayerPlane plane = BattleManager.getUserPlane();
		plane.collectGoods(goods);
		goods.updateWithChildren();
		return false;
	}

}
