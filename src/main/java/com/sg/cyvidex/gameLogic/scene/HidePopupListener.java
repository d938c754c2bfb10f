/*
 * Click handler that hides the boss select screen's popup by animating its group away.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class HidePopupListener extends ClickListener {

	final BossSelectScreen screen;

	HidePopupListener(BossSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Scaling to zero over 0.3 seconds shrinks the popup until nothing shows.
		screen.popupGroup.addAction(Actions.scaleTo(0f, 0f, 0.3f));
		super.clicked(event, x, y);
	}
}
