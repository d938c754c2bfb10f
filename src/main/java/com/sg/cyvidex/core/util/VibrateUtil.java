/*
 * Wraps Gdx.input.vibrate so that callers pass only a pattern array.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;

public final class VibrateUtil {

	private VibrateUtil() {
	}

	/** Vibrates once with the pattern (off, on, off, ... in ms). */
	public static void vibrate(long[] pattern) {
		Gdx.input.vibrate(pattern, -1);
	}
}
