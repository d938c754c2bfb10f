/*
 * One-shot action callback that picks what follows a tutorial step. It marks the menu as loaded.
 * If unlock 2 is missing, it shows the teach4 dialog once and sets that unlock. Otherwise it
 * branches on GameProgress.threshold to the evaluation screen, a toast, or plane selection.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.GStrRes;

final class TeachContinueAction implements GSimpleAction.ActInterface {
	final MagicPlaneScreen owner;

	TeachContinueAction(MagicPlaneScreen screen) {
		owner = screen;
	}

	@Override
	public final boolean act(float delta, Actor target) {
		MainMenuScreen.isLoaded = true;
		if (!GameProgress.isUnlocked(2)) {
			MainMenuScreen.showDialog(owner, 2, GStrRes.teach4.get().split("\n"),
					null);
			GameProgress.setUnlocked(2, true);
		} else if (GameProgress.threshold == 1) {
			EvaluationScreen.fastEntry = false;
			owner.changeScreen(GMain.evaluationScreen());
		} else if (GameProgress.threshold == 2) {
			AchievementScreen.showToast(GStrRes.teach_open_3.get());
		} else if (GameProgress.threshold == 3) {
			AchievementScreen.showToast(GStrRes.teach_open_4.get());
		} else {
			owner.changeScreen(GMain.selectPlaneScreen());
		}
		// Returns true on every path, so the action finishes after one call.
		return true;
	}
}
