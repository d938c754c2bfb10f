/*
 * Shows the help panel with the shared overlay behind it and animates the panel's scale to 1 over
 * half a second; pressing tints the button gray and releasing restores white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.SoundPlayer;

final class PanelOpenListener extends ClickListener {
	final MainMenuScreen parentScene;
	private final Button button;
	
	PanelOpenListener(MainMenuScreen mainMenuScreen,Button helpMenu) {
		this.parentScene = mainMenuScreen;
		this.button = helpMenu;
	}
	
	public void clicked(InputEvent event, float x, float y) {
		parentScene.helpGroup.setVisible(true);
		MainMenuScreen.overlay.setVisible(true);
		// scaleTo animates from whatever scale helpGroup holds at this moment to full size; the
		// close listener only hides the group and leaves its scale as it is.
		parentScene.helpGroup.addAction(Actions.scaleTo(1, 1, 0.5f));
		SoundPlayer.playSound("button.ogg");
		super.clicked(event, x, y);
	}
	
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}
	
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}

}
