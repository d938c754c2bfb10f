package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.gameLogic.scene.PlaneSelectScreen;

/**
 * Hides the given group when clicked and sends a message.
 */
final class HideGroupListener extends ClickListener {

	/** The group to hide. */
	final Group g;

	/**
	 * Instantiates a new hide group listener.
	 * 
	 * @param g
	 *            the group to hide
	 */
	HideGroupListener(Group g) {
		this.g = g;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.badlogic.gdx.scenes.scene2d.utils.ClickListener#clicked(com.badlogic
	 * .gdx.scenes.scene2d.InputEvent, float, float)
	 */
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// On screen 2, the focused slot becomes the current plane before the group is hidden.
		if (GMain.screenId==2) {
			PlaneSelectScreen.currentPlane = PlaneSelectScreen.focusedSlot;
		}
		// The group is only hidden, not removed, so it stays in its parent.
		g.setVisible(false);
		GMessage.send(15);
		super.clicked(event, x, y);
	}

}
