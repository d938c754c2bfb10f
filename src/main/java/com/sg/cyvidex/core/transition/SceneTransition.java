/*
 * Times one transition and draws the old screen's snapshot over the new frame. Each draw() call
 * adds delta, maps elapsed time over duration through the interpolation, and passes the result to
 * drawOld, which a subclass can override to move the picture differently. A static default
 * interpolation decides whether one-argument screen changes get a transition at all.
 */
package com.sg.cyvidex.core.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;

/**
 * A screen transition: a picture of the old screen, drawn over the new one, slides out to the left
 * along the interpolation.
 */
public class SceneTransition {

	private static final float DURATION = 0.5f;
	/**
	 * Shared by every default screen change; while null, no transition is made.
	 */
	private static Interpolation defaultInterpolation;

	private final Interpolation interpolation;
	private final float duration;
	private float time;

	/**
	 * Protected so that subclasses can choose their own duration; create() always uses 0.5 s.
	 */
	protected SceneTransition(Interpolation interpolation, float duration) {
		this.interpolation = interpolation;
		this.duration = duration;
	}

	/** The interpolation of the default transition; until it is set, screens change at once. */
	public static void setInterpolation(Interpolation interpolation) {
		defaultInterpolation = interpolation;
	}

	public static SceneTransition create(Interpolation interpolation) {
		return new SceneTransition(interpolation, DURATION);
	}

	/** The transition of a one-argument screen change; null (at once) if none is set. */
	public static SceneTransition createDefault() {
		return defaultInterpolation == null ? null : create(defaultInterpolation);
	}

	/**
	 * Advances by delta and draws the old screen's picture (width x height) inside a running batch.
	 * Returns false once the transition is over.
	 */
	public boolean draw(Batch batch, Texture oldScreen, float delta, float width, float height) {
		time += delta;
		// Progress is clamped to 1, so the last frame shows the finished position even when time
		// overshoots; at 0.25 s of 0.5 s a linear interpolation gives 0.5.
		drawOld(batch, oldScreen, interpolation.apply(Math.min(1, time / duration)), width, height);
		// The frame that reaches duration is still drawn before false is returned.
		return time < duration;
	}

	/** Draws the picture at progress 0..1. */
	protected void drawOld(Batch batch, Texture oldScreen, float progress, float width, float height) {
		// At progress 0.5 and width 480 the picture starts at x -240, so the right half of the new
		// screen shows.
		batch.draw(oldScreen, -width * progress, 0, width, height);
	}
}
