/*
 * Takes no parameters, calls stopShooting on the FlyerBase actor and returns true.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

final class StopAllAct implements ActInterface {

	@Override
	public final boolean act(float delta, Actor actor) {
		((FlyerBase)actor).stopShooting();
		return true;
	}
}
