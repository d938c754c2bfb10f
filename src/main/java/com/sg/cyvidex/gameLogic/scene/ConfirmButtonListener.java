/*
 * Handles the confirm button on the boss select screen. A click plays a sound, then checks the
 * static rank on BossSelectScreen against stage progress and achievement 3: a locked rank shows a
 * tip, and a playable one tells the owner to show its popup. Touch down and touch up tint the
 * button gray and white while it is held.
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

/**
 * Confirm button on the boss select screen. It opens the popup only when the selected rank is
 * playable.
 */
final class ConfirmButtonListener extends ClickListener {

	private final Button button;
	final BossSelectScreen owner;

	ConfirmButtonListener(BossSelectScreen owner,
			Button button) {
		this.owner=owner;
		this.button=button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The sound plays before the check, so it is heard whether or not the rank is locked.
		SoundPlayer.playSound("sure.ogg");
		// A rank is locked only if it is above the reached stage and achievement 3 is not
		// unlocked. With stage 3, rank 4 gives the tip and rank 3 opens the popup; once
		// achievement 3 is unlocked, every rank opens it.
		if(BossSelectScreen.rank > GameProgress.getStage() && !Achievement.getAchieve(3).isUnlocked()){
			GameDialogs.showTip(GStrRes.locked.get());
		} else {
			owner.showPopup();
			super.clicked(event, x, y);
		}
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
