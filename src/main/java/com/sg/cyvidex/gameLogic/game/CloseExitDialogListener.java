/*
 * Close-button listener for the exit dialog: pressing tints the button gray, releasing restores
 * white, and a click removes GameDialogs.dialogGroup.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CloseExitDialogListener extends ClickListener {

	private final Button button;
	
	CloseExitDialogListener(Button btn){
		super();
		this.button = btn;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Removes whichever exit dialog GameDialogs currently holds; showExitDialog keeps only
		// one.
		GameDialogs.dialogGroup.remove();
		super.clicked(event, x, y);
	}

	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// The button is tinted gray while pressed and restored on release.
		this.button.setColor(Color.GRAY);
		// Returning super's result keeps ClickListener tracking this press, and that tracking is
		// what later delivers touchUp and clicked here.
		return super.touchDown(event, x, y, pointer, button);
	}


	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// Restored on every release, including one outside the button that produces no click.
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
	
}
