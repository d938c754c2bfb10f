/*
 * Flips GameProgress's paused flag on click and mutes or unmutes both music and sound effects to
 * match it, so that one flag drives both channels.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GameProgress;

final class MusicToggleListener extends ClickListener {
	final MainMenuScreen parentScene;
	
	MusicToggleListener(MainMenuScreen mainMenuScreen) {
		this.parentScene = mainMenuScreen;
	}
	
	public void clicked(InputEvent event, float x, float y) {
		// The click sound is requested before the mute state changes.
		SoundPlayer.playSound("button.ogg");
		GameProgress.setPaused(!GameProgress.isPaused());
		SoundPlayer.setMusicMuted(GameProgress.isPaused());
		SoundPlayer.setSoundMuted(GameProgress.isPaused());
		// Saved at once, so the setting outlives a quit straight from the menu.
		GRecord.save();
		super.clicked(event, x, y);
	}
}
