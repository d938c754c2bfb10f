/*
 * Passes its id array, stored as given, to the FlyerBase actor's stop method and returns true.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

final class StopAct implements ActInterface {

	private final int[] ids;
	
	StopAct(int[] ids) {
		this.ids = ids;
	}
	@Override
	public final boolean act(float delta, Actor actor) {
		((FlyerBase)actor).stop(ids);
		return true;
	}
}
