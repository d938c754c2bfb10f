/*
 * Leaves the actor untouched and returns true on every act call.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;

final class ChangeHitAct implements ActInterface {

	@Override
	public final boolean act(float delta, Actor actor) {
		return true;
	}
}
