/*
 * Tells the BossPlane actor to play the named skill and returns true. Any other actor type throws
 * ClassCastException.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.plane.BossPlane;

final class BossAiAct implements ActInterface {

	private final String ai;
	
	BossAiAct(String ai) {
		this.ai = ai;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		((BossPlane)actor).playSkill(ai);
		return true;
	}
}
