/*
 * Acts on press rather than on a full click: it resumes the paused battle layers and removes the
 * shared dialog group from its parent, closing the dialog.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

final class ClearDialogListener extends ClickListener {

	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		BattleManager.setLayersPaused(false);
		MainMenuScreen.dialogGroup.remove();
		return super.touchDown(event, x, y, pointer, button);
	}
}
