/*
 * Handles a tap on one rank button of the boss-select screen. It stores the one-based rank in the
 * static BossSelectScreen.rank, moves the highlight effect to that button's stored position, and
 * rebuilds the detail panel.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.util.SoundPlayer;

final class RankButtonListener extends ClickListener {

	/**
	 * Zero-based button index. It also indexes owner.buttonPositions.
	 */
	private final int index;
	/**
	 * Highlight effect moved onto the tapped button.
	 */
	private final EffectActor actor;
	final BossSelectScreen owner;

	RankButtonListener(BossSelectScreen owner, int index,
			EffectActor actor) {
		this.owner=owner;
		this.index = index;
		this.actor = actor;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("button.ogg");
		// Clicking the rank that is already selected only plays the sound. index is zero-based and
		// rank is one-based, so index 2 selects rank 3.
		if (BossSelectScreen.rank != index + 1) {
			BossSelectScreen.rank = index + 1;
			// buttonPositions[index] holds the x and y of that button, as elements 0 and 1.
			actor.setPosition(owner.buttonPositions[index][0],
					owner.buttonPositions[index][1]);
			// Cleared before showDetailPanel so the previous rank's details do not stay alongside
			// the new ones.
			owner.detailGroup.clear();
			// Rebuilds the details for the new rank, with an argument of 0.
			owner.showDetailPanel(0.0F);
			super.clicked(event, x, y);
		}
	}
}
