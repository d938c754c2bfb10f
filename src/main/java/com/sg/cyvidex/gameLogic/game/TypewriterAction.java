package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.SoundPlayer;

/**
 * The Class TypewriterAction.
 */
final class TypewriterAction implements GSimpleAction.ActInterface {

	/** Number of characters shown so far. */
	int charCount;
	/** The text. */
	private final String text;

	/** Time collected since the last shown character. */
	float accumulator;
	/** The char interval. */
	private final float charInterval;

	/** The label. */
	private final Label label;

	/**
	 * Instantiates a new typewriter action.
	 * 
	 * @param text
	 *            the text
	 * @param label
	 *            the label
	 */
	TypewriterAction(String text, Label label) {
		this.text = text;
		// One character every 0.1 seconds.
		this.charInterval = 0.1f;
		this.label = label;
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
		// Reveals at most text.length() characters per call, so a long frame catches up at once.
		// Delta is added after the check, so the first character appears on the call after the
		// accumulator exceeds 0.1.
		for (int i = 0; i < text.length(); ++i) {
			if (accumulator > charInterval) {
				charCount++;
				charCount = Math.min(charCount, text.length());
				label.setText(text.substring(0, charCount));
				SoundPlayer.playSound("word.ogg");
				accumulator -= charInterval;
			}
		}

		accumulator += delta;

		// Empty text completes on the first call.
		return charCount >= text.length();
	}
}
