/*
 * Buy button handler for the pay dialog that GameDialogs.showPayDialog builds. A click tears down
 * the shared buyGroup and passes the stored id to GMessage.sendMessage. Pressing tints the button
 * grey and releasing restores white, giving press feedback.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GMessage;

final class BuyButtonListener extends ClickListener {

	private final Button button;
	private final int i;
	
	BuyButtonListener(Button button, int i){
		super();
		this.button = button;
		this.i = i;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameDialogs.buyGroup.remove();
		// Clearing the static reference lets the next showPayDialog call build a dialog, because
		// that method returns early while buyGroup is non-null.
		GameDialogs.buyGroup = null;
		GMessage.sendMessage(i);
		super.clicked(event, x, y);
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
