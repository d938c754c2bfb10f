package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;

/**
 * When run, sets the label to the key of the achievement at index and completes at once. The index
 * must be one Achievement.getAchieve accepts.
 */
final class UpdateLabelAction implements GSimpleAction.ActInterface {

	/** The achievement index. */
	private final int index;
	private final Label label;

	/**
	 * Instantiates a new update label action.
	 * 
	 * @param label
	 *            the label
	 * @param index
	 *            the achievement index
	 */
	UpdateLabelAction(Label label , int index) {
		this.label = label;
		this.index = index;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface#act(float,
	 * com.badlogic.gdx.scenes.scene2d.Actor)
	 */
	@Override
	public final boolean act(float delta, Actor actor) {
		
		label.setText(Achievement.getAchieve(index).getKey());
		return true;
	}
}
