package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.SoundPlayer;

/**
 * Plays the named sound once on its first act and returns true, so it completes in the same frame.
 */
final class PlaySoundAction implements GSimpleAction.ActInterface {

	/** The name. */
	private final String name;

	/**
	 * Instantiates a new plays the sound action.
	 * 
	 * @param name
	 *            the name
	 */
	PlaySoundAction(String name) {
		this.name = name;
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
		SoundPlayer.playSound(name);
		return true;
	}
}
