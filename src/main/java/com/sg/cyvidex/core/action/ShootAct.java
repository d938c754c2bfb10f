/*
 * Passes its id array to the FlyerBase actor's shoot method and returns true. The array is stored
 * as given, not copied.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

final class ShootAct implements ActInterface {
	private final int[] ids;

	ShootAct(int[] ids) {
		this.ids = ids;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		((FlyerBase)actor).shoot(ids);
		return true;
	}
}
