/*
 * Serves as a one-step action body: it blocks input on MainMenuScreen's shared dialog panel and
 * reports the step done right away.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;

/**
 * An action step that deactivates MainMenuScreen's static dialogPanel and returns true every time
 * it runs.
 */
final class DialogPanelBlockAction implements GSimpleAction.ActInterface {

	final MainMenuScreen parentScene;
	
	DialogPanelBlockAction(MainMenuScreen mainMenuScreen) {
		this.parentScene = mainMenuScreen;
	}
	
	@Override
	public boolean act(float dt, Actor me) {
		// The static panel is dereferenced without a check, so it must exist before this runs.
		MainMenuScreen.dialogPanel.setInputBlocked(true);
		return true;
	}
}
