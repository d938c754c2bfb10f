/*
 * Shows the intro for the stored id through MainMenuScreen.showIntro and returns true. The actor
 * the action is attached to is ignored.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;

final class TeachAct implements ActInterface {

	private final int teachId;
	
	TeachAct(int teachId) {
		this.teachId = teachId;	
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		MainMenuScreen.showIntro(teachId);
		return true;
	}
}
