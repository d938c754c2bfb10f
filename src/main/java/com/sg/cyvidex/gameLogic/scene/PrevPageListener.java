/*
 * Click handler that moves the boss select screen back one page and redraws it.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PrevPageListener extends ClickListener {

	final BossSelectScreen screen;

	PrevPageListener(BossSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.pageIndex--;

		// Clamps at the first page, so a click on page 0 gives -1, which is reset to 0 before the
		// refresh.
		if (screen.pageIndex <= 0) {
			screen.pageIndex = 0;
		}

		screen.refreshPage();

		super.clicked(event, x, y);
	}

}
