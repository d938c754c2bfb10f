/*
 * Click handler for a menu button that starts the battle flow. A click plays a sound, sets the map
 * mode to 0 and changes the owner screen to cgScreen or magicalPlaneScreen with a 0.2 s fade.
 * touchDown and touchUp tint the button gray and then back to opaque white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.FadeTransition;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

/**
 * Press feedback for a button that leaves the menu: gray while held, white on release, then a 0.2
 * second fade to the next screen.
 */
final class BattleButtonListener extends ClickListener {
	final MainMenuScreen owner;
	private final Button button;

	BattleButtonListener(MainMenuScreen owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("sure.ogg");
		// The mode is set before changeScreen is called.
		MapScene.setMode((byte) 0);
		// A new 0.2 s fade is created on every click.
		FadeTransition transition = FadeTransition.create(0.2F);
		// MainMenuScreen.active selects the destination: cgScreen when set, magicalPlaneScreen
		// otherwise.
		if (MainMenuScreen.active)
			this.owner.changeScreen(GMain.cgScreen(), transition);
		else {
			this.owner.changeScreen(GMain.magicalPlaneScreen(), transition);
		}
		// ClickListener's own click handling runs after the screen change has been requested.
		super.clicked(event, x, y);
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		// Return super's result: ClickListener accepts the press here, and that is what routes the
		// matching touchUp and click back to this listener.
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Opaque white, the same as Color.WHITE, which clears the gray tint.
		this.button.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		super.touchUp(event, x, y, pointer, button);
	}
}
