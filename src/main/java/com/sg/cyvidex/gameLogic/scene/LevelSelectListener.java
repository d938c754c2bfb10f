/*
 * Starts level loading from the main menu, unless the player is still on the first stage without
 * achievement 3, in which case a locked tip is shown instead. The button is tinted gray while held
 * and white after release.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

final class LevelSelectListener extends ClickListener {
	final MainMenuScreen parentScene;
	private final Button button;
	
	LevelSelectListener(MainMenuScreen mainMenuScreen,Button levelButton) {
		this.parentScene = mainMenuScreen;
		this.button = levelButton;
	}
	
 	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("sure.ogg");
		// The map mode is set to 1 before the lock check, so it changes even when only the tip is
		// shown.
		MapScene.setMode((byte) 1);
		// Stage 1 with achievement 3 locked shows the tip; stage 2, or any stage once that
		// achievement is unlocked, goes on to loading.
		if(GameProgress.getStage() <= 1 && !Achievement.getAchieve(3).isUnlocked()){
			GameDialogs.showTip(GStrRes.locked.get());
		}else{
			LoadingScreen.enterLoading(1,parentScene);
			
			super.clicked(event, x, y);
		}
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
