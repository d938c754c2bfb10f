/*
 * Gates each difficulty button twice. touchDown refuses a difficulty above the rank's counter with
 * a tip, and clicked refuses a rank past the reached stage with another tip and shrinks the popup.
 * Achievement 3 bypasses both gates. A permitted click stores the difficulty, mode 1 and the rank,
 * then fades to the plane select screen. All checks read the static BossSelectScreen.rank, so they
 * act on whichever rank is current when the button is touched.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.FadeTransition;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

/**
 * Difficulty button in the rank popup. index is the difficulty, and a permitted click opens the
 * plane select screen.
 */
final class DifficultySelectListener extends ClickListener {

	/**
	 * Difficulty 0..2, as given by placeButton.
	 */
	private final int index;
	private final Button button;
	/**
	 * Screen whose popupGroup is shrunk and whose changeScreen runs.
	 */
	final BossSelectScreen owner;

	DifficultySelectListener(BossSelectScreen owner, int index,
			Button button) {
		this.owner=owner;
		this.index=index;
		this.button=button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("sure.ogg");
		// Difficulty and mode 1 are stored before the lock check, so they are set even when the
		// rank is locked.
		MapScene.setDifficulty((byte) index);
		MapScene.setMode((byte) 1);
		// The rank is saved through GameProgress's difficulty setter; show reads it back with
		// getDifficulty.
		GameProgress.setDifficulty(BossSelectScreen.rank);
		// This is the same rank lock as the confirm button. When locked, the popup shrinks to zero
		// instead of transitioning.
		if(BossSelectScreen.rank > GameProgress.getStage() &&
				!Achievement.getAchieve(3).isUnlocked()){
			GameDialogs.showTip(GStrRes.locked.get());
			owner.popupGroup.addAction(Actions.scaleTo(0,0,0.3f));
		} else {
			owner.changeScreen(GMain.selectPlaneScreen(),
					FadeTransition.create(0.2f));
			super.clicked(event, x, y);
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		boolean val;
		// A difficulty above this rank's counter is locked; the counter index is rank - 1.
		// Returning true takes the touch without calling super, so the button is not grayed and no
		// click follows.
		if(index > GameProgress.getCounter(BossSelectScreen.rank-1) &&
				!Achievement.getAchieve(3).isUnlocked()){
			// With a counter of 1, easy (0) and medium (1) pass and hard (2) ends up here.
			val = true;

			GameDialogs.showTip(GStrRes.locked1.get());
		} else {
			this.button.setColor(Color.GRAY);
			val = super.touchDown(event, x, y, pointer, button);
		}
		return val;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// While the rank is locked the release still resets the color and goes to super.touchUp,
		// so clicked shows the locked tip.
		if(BossSelectScreen.rank > GameProgress.getStage() &&
				!Achievement.getAchieve(3).isUnlocked()){
			this.button.setColor(1, 1, 1, 1);
			super.touchUp(event, x, y, pointer, button);
			return;
		}

		// Mirrors touchDown: a locked difficulty was never grayed or pressed.
		if(index > GameProgress.getCounter(BossSelectScreen.rank-1) &&
				!Achievement.getAchieve(3).isUnlocked()){
			return;
		}
		this.button.setColor(1, 1, 1, 1);
		super.touchUp(event, x, y, pointer, button);
	}
}
