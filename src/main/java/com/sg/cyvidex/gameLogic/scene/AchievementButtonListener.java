/*
 * Sends the main menu to the achievement screen when its button is clicked, playing a confirm
 * sound and fading over half a second. While the button is held it is tinted gray, and release
 * sets it back to white, so the player sees the press before the click completes.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.FadeTransition;
import com.sg.cyvidex.core.util.SoundPlayer;

final class AchievementButtonListener extends ClickListener {
	
	final MainMenuScreen parentScene;
	private final Button button;
	
	AchievementButtonListener(MainMenuScreen mainMenuScreen,Button achievementButton) {
		this.parentScene = mainMenuScreen;
		this.button = achievementButton;
	}
	
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("sure.ogg");
		// The achievement screen is fetched from GMain at click time and handed to the parent
		// menu, which runs the screen change with a 0.5 second fade.
		parentScene.changeScreen(GMain.achievementScreen(), FadeTransition.create(0.5f));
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
