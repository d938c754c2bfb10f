/*
 * Click handler that moves the boss select screen forward one page and redraws it.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NextPageListener extends ClickListener {

	final BossSelectScreen screen;

	NextPageListener(BossSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.pageIndex++;
		
		// Caps the index at 3, so pages run 0 to 3; a click on page 3 stays on 3 but still
		// refreshes.
		if (screen.pageIndex >= 4) {
			screen.pageIndex = 3;
		}
		
		screen.refreshPage();
		
		super.clicked(event, x, y);
	}
}
