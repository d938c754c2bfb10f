/*
 * Drives the steps of the in-game guide from press events rather than clicks, so each step runs as
 * soon as the finger goes down. Some steps resume battle after using a shield or life. Others walk
 * the upgrade screen through selecting slot one, upgrading it and returning to evaluation, each
 * step opening the next guide in group. The steps share state through static fields and instances
 * of StrengthenScene, EvaluationScreen and MainMenuScreen, so they assume those screens are the
 * ones currently showing.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;

/**
 * actionType selects one step. Types 8, 9 and 12 chain guide steps, 8 showing guide 9 and 9
 * showing guide 12. Other values do nothing but still reach super.touchDown.
 */
final class GuideTipListener extends ClickListener {
	/**
	 * Group handed to MainMenuScreen.showGuide when one step opens the next.
	 */
	private final Group group;
	/**
	 * Chosen guide step. It is fixed when the listener is built.
	 */
	private final int actionType;
	GuideTipListener(int type, Group group) {
		actionType = type;
		this.group = group;
	}
	
	/**
	 * Acts on touchDown, so the step runs even if the finger is later dragged off the actor.
	 */
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		switch (actionType) {
		// Uses a shield, resumes the paused battle layers, then closes the guide dialog.
		case 4:
			HudPanel.useShield();
			BattleManager.setLayersPaused(false);
			MainMenuScreen.dialogGroup.remove();
			break;
		// Same as type 4, but uses a life instead of a shield.
		case 5:
			HudPanel.useLife();
			BattleManager.setLayersPaused(false);
			MainMenuScreen.dialogGroup.remove();
			break;
		case 7:
			// Set before switching so the upgrade screen knows it was entered from evaluation.
			StrengthenScene.fromEvaluation = true;
			EvaluationScreen.instance.changeScreen(GMain.upgradeScreen());
			// Cleared after the switch call so the upgrade screen opens with no slot selected.
			StrengthenScene.selectedIndex = -1;
			break;
		case 8:
			// Relies on StrengthenScene.instance being non-null, that is, the upgrade screen is
			// showing.
			StrengthenScene.instance.selectSlotOne();
			MainMenuScreen.showGuide(9,group);
			break;
		case 9:
			// Upgrades slot 1. Then its enlarged selection scale is reset to 1, the selection is
			// cleared, the detail view is refreshed and the selection frame is hidden before guide
			// 12 opens.
			StrengthenScene.instance.upgrade(1);
			StrengthenScene.slotGroups[1].setScale(1f);
			StrengthenScene.selectedIndex = -1;
			StrengthenScene.instance.refreshDetail();
			StrengthenScene.selectFrame.setVisible(false);
			MainMenuScreen.showGuide(12,group);
			break;
		case 12:
			// Cleared before the switch so the evaluation screen is not entered in its fast-entry
			// mode.
			EvaluationScreen.fastEntry = false;
			StrengthenScene.instance.changeScreen(GMain.evaluationScreen());
			MainMenuScreen.dialogGroup.remove();
			// Marks guide step 12 as done once the chain returns to evaluation.
			GameProgress.setUnlocked(12,true);
			break;
		default:
			break;
		}
		// Every type, including unmatched ones, still passes the press to ClickListener.
		return super.touchDown(event, x, y, pointer, button);
	}
}
