/*
 * On click, plays the button sound and asks GameDialogs to show its exit dialog with argument 0;
 * the button it was built with is tinted gray while pressed and white on release.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GameDialogs;

final class ToastClickListener extends ClickListener {
	final MainMenuScreen parentScene;
	private final Button button;
	
	ToastClickListener(MainMenuScreen mainMenuScreen,Button backBtn) {
		this.parentScene = mainMenuScreen;
		this.button = backBtn;
	}
	
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("button.ogg");
		// What happens next is left to GameDialogs; this listener does not quit or change screens
		// itself.
		GameDialogs.showExitDialog(0);
		super.clicked(event, x, y);
	}
	
	public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}
	
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
