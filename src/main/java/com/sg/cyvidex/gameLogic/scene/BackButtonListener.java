/*
 * Reacts to presses on one scene2d button: touch down tints it gray, touch up restores white, and
 * a completed click plays a sound and asks the owning boss select screen to change to the menu
 * screen with a circle-out transition. ClickListener calls clicked from inside its own touchUp, so
 * the color reset always comes before the screen change.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.SceneTransition;
import com.sg.cyvidex.core.util.SoundPlayer;

/**
 * Back button on the boss select screen: plays a sound and returns to the menu screen. The button
 * is tinted gray while pressed.
 */
final class BackButtonListener extends ClickListener {

	private final Button button;
	final BossSelectScreen owner;

	BackButtonListener(BossSelectScreen owner,
			Button button) {
		this.owner=owner;
		this.button=button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("back.ogg");
		owner.changeScreen(GMain.menuScreen(), SceneTransition.create(Interpolation.circleOut));
		super.clicked(event, x, y);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		this.button.setColor(Color.GRAY);
		// Returning the super result keeps ClickListener's press tracking, which it needs to
		// decide whether the later release counts as a click.
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// This runs even when the release lands outside the button and no click fires, so the
		// button never stays gray.
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
