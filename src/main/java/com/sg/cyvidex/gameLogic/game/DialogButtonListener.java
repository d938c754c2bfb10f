/*
 * Click handler that GameDialogs.showMessage attaches to a whole message panel. A click removes
 * the panel and plays the button sound, then branches on the type byte given to showMessage. Type
 * 0 sets GMessage.buyID and reports rank-open success. Type 1 loads the plane select screen, type
 * 2 sets buyID and reports failure, and type 3 marks the quest failed and returns to the menu. Any
 * other value only closes the panel.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.scene.LoadingScreen;
import com.sg.cyvidex.gameLogic.scene.PlaneSelectScreen;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;
import com.sg.cyvidex.gameLogic.statistics.StatisticsManager;

final class DialogButtonListener extends ClickListener {

	private final Group panel;
	private final byte type;
	
	DialogButtonListener(Group panel, byte type){
		super();
		this.panel = panel;
		this.type = type;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		panel.remove();
		SoundPlayer.playSound("button.ogg");
		switch (type) {
		case 0:
			// buyID depends on the screen on show: 1 when GMain.screenId is 5, otherwise 0.
			if(GMain.screenId != 5)
				GMessage.buyID =0;
			else
				GMessage.buyID =1;
			GMessage.getOpenRankSuccess();	
			break;
		case 1:
			// Both branches load PlaneSelectScreen; the first enterLoading argument is 0 when
			// MapScene mode is 1 and 2 for every other mode.
			if(MapScene.getMode()!=1) {
				LoadingScreen.enterLoading(2 , PlaneSelectScreen.instance);
			}else {
				LoadingScreen.enterLoading(0 , PlaneSelectScreen.instance);
			}
			
			break;
		case 2:
			if(GMain.screenId == 0){
			
			}else {
				
			}
			GMessage.buyID = 1;
			GMessage.getOpenRankFailure();
			break;
		case 3:
			StatisticsManager.setQuestFailed();
			HudPanel.callback.changeScreen(GMain.menuScreen());
			// The full-screen ad runs only when GMain.dialog is set; without it the screen change
			// still happens.
			if(GMain.dialog != null) {
				GMain.dialog.showFullScreenAd();
			}
			break;
			
		default:
			break;
		}
		super.clicked(event, x, y);
	}
	
}
