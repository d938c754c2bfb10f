/*
 * Closes the help panel opened by PanelOpenListener, hiding both the panel and the shared overlay
 * at once, and gives its button the same gray-on-press, white-on-release tint.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PanelToggleCloseListener extends ClickListener {
	final MainMenuScreen parentScene;
	private final Button button;
	
	PanelToggleCloseListener(MainMenuScreen mainMenuScreen,Button backBtn) {
		this.parentScene = mainMenuScreen;
		this.button = backBtn;
	}
	
	public void clicked(InputEvent event, float x, float y) {
		// Unlike the open path there is no animation or sound; only visibility is switched off, so
		// a reopen starts from the scale the group kept.
		parentScene.helpGroup.setVisible(false);
		MainMenuScreen.overlay.setVisible(false);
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
