/*
 * Handler for the OK button of the exit dialog built by GameDialogs.showExitDialog, which passes
 * its own what argument through unchanged. Besides running the chosen action on click, it tints
 * the button grey on press and back to white on release.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;
import com.sg.cyvidex.gameLogic.statistics.StatisticsManager;

/**
 * OK button of the exit dialog. what 1 leaves the current game for the menu; any other value quits
 * the application.
 */
final class ExitButtonListener extends ClickListener {

	private final Button button;
	private final int what;
	
	ExitButtonListener(Button btn, int what){
		super();
		this.button = btn;
		this.what = what;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// On the path to the menu, the quest is recorded as failed and the screen is switched
		// through the HudPanel callback before GRecord.save is called.
		if(what == 1) {
			StatisticsManager.setQuestFailed();
			HudPanel.callback.changeScreen(GMain.menuScreen());
			GRecord.save();
		} else
			Gdx.app.exit();
		super.clicked(event, x, y);
	}


	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}


	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
	
	
}
