/*
 * Handles clicks on guide and dialog buttons used across the main menu, magic-plane, evaluation
 * and plane-select screens. Every click first closes MainMenuScreen.dialogGroup, then runs the
 * step for its buttonId: show the next teach dialog or guide, start a timer, or switch screen. It
 * then plays the button sound and marks buttonId as unlocked in GameProgress. Later
 * GameProgress.isUnlocked checks, such as flag 13 here and flag 1 in MagicPlaneScreen.show(), read
 * these flags to decide whether a teach step is shown again.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameProgress;

/**
 * Shared click handler for menu panels, keyed by buttonId. Ids 1, 2, 6 and 15 to 17 cast target to
 * a specific screen type, so the caller must pass that type.
 */
final class GuideDialogListener extends ClickListener {
	/**
	 * Group passed to MainMenuScreen.showGuide for ids 7 and 8.
	 */
	private final Group panel;
	/**
	 * Screen the click acts on. Its runtime type must match the cast used by the buttonId's case.
	 */
	private final BaseScreen target;
	/**
	 * Selects the step in clicked(), and is also the GameProgress flag set after every click.
	 */
	private final int buttonId;

	GuideDialogListener(int buttonId, BaseScreen target, Group panel) {
		this.buttonId = buttonId;
		this.target = target;
		this.panel = panel;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// Runs for every id, before the switch, so any open dialog closes even for ids with no
		// case body.
		MainMenuScreen.dialogGroup.remove();
		switch (this.buttonId) {
		case 0:
			// Hides the main menu bonus before deciding whether the follow-up teach dialog
			// appears.
			MainMenuScreen.instance.hideBonus();
			// Shows the teach6 dialog only from stage 2 on, and only while flag 13 is unset.
			// Clicking that dialog's button (id 13) sets flag 13 below, so it appears once.
			if ((GameProgress.isUnlocked(13)) || (GameProgress.getStage() < 2))
				break;
			MainMenuScreen.showDialog(MainMenuScreen.instance,
					13,
					new String[] { GStrRes.teach6.get() }, null);
			break;
		case 13:
			// Blocks input on the dialog panel. The main menu's dialog group was already removed
			// above.
			MainMenuScreen.dialogPanel.setInputBlocked(true);
			break;
		// Adds a 0.5 s DelayTimer to the magic-plane frame group. The action comes from
		// MagicPlaneScreen.instance while frameGroup comes from target, so both should be the same
		// live screen.
		case 1:
			((MagicPlaneScreen) this.target).frameGroup
					.addAction(MagicPlaneScreen.instance.createTimerAction(0.5F));
			break;
		// Reopens the magic-plane screen from evaluation. firstEnter is set first so its show()
		// builds the scene instead of redirecting.
		case 6:
			MagicPlaneScreen.firstEnter = true;
			((EvaluationScreen) this.target).changeScreen(GMain.magicalPlaneScreen());
			break;
		// Same as id 6 but from plane selection, so target must be a PlaneSelectScreen.
		case 15:
		case 16:
		case 17:
			MagicPlaneScreen.firstEnter = true;
			((PlaneSelectScreen) this.target).changeScreen(GMain.magicalPlaneScreen());
			break;
		// Leaves the magic-plane screen for plane selection and clears firstEnter after the change
		// call.
		case 2:
			((MagicPlaneScreen) this.target).changeScreen(GMain.selectPlaneScreen());
			MagicPlaneScreen.firstEnter = false;
			break;
		// Opens guide step 7 inside panel.
		case 7:
			MainMenuScreen.showGuide(7, this.panel);
			break;
		case 8:
			MainMenuScreen.showGuide(8, this.panel);
		// Id 8 falls through to the end of the switch. These ids need only the shared steps below.
		case 3:
		case 4:
		case 5:
		case 9:
		case 10:
		case 11:
		case 12:
		case 14:
		}

		// Runs for every id, including ids whose case body is empty.
		SoundPlayer.playSound("button.ogg");
		// For id 13 this sets the flag that case 0 checks, so the teach6 dialog is not offered
		// again.
		GameProgress.setUnlocked(this.buttonId, true);
		// Runs after the line above, so for buttonId 0 the flag still ends up false.
		GameProgress.setUnlocked(0, false);
		super.clicked(event, x, y);
	}
}
