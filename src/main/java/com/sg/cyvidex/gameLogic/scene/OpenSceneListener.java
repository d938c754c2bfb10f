/*
 * Sends the player from the opening scene to the main menu when its top layer is clicked, playing
 * a confirm sound first.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.FadeTransition;
import com.sg.cyvidex.core.util.SoundPlayer;

/**
 * 开场画面的点击监听：点击后进入主菜单
 */

final class OpenSceneListener extends ClickListener {
	final OpenScene scene;

	OpenSceneListener(OpenScene scene) {
		this.scene = scene;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("sure.ogg");
		// Switches screens with a 0.2 s fade; super.clicked still runs afterwards.
		this.scene.changeScreen(GMain.menuScreen(), FadeTransition.create(0.2F));
		super.clicked(event, x, y);
	}
}
