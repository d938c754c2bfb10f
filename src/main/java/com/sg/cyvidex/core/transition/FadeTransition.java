/*
 * Draws the outgoing screen texture over the scene with alpha falling linearly from 1 to 0 as
 * progress rises, letting the new screen show through.
 */
package com.sg.cyvidex.core.transition;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;

/** The old screen fades out over the new one. */
public class FadeTransition extends SceneTransition {

	private FadeTransition(float seconds) {
		super(Interpolation.linear, seconds);
	}

	public static FadeTransition create(float seconds) {
		return new FadeTransition(seconds);
	}

	@Override
	protected void drawOld(Batch batch, Texture oldScreen, float progress, float width, float height) {
		// Copied so the caller's tint can be restored after drawing.
		Color old = batch.getColor().cpy();
		// Progress 0.25 gives alpha 0.75.
		batch.setColor(1, 1, 1, 1 - progress);
		batch.draw(oldScreen, 0, 0, width, height);
		// Restoring keeps later draws on this batch from inheriting the fade.
		batch.setColor(old);
	}
}
