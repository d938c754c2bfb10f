/*
 * Creates one 1x1 white texture on first use and draws tinted rectangles by stretching it; the
 * texture is kept for the rest of the run and needs a GL context the first time it is made.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Plain shapes drawn with a 1x1 white texture inside a running batch. */
public final class DebugShapes {

	private static Texture white;

	private DebugShapes() {
	}

	/** A filled rectangle; width and height may be negative. */
	public static void drawRect(SpriteBatch batch, Color color, float x, float y, float width, float height) {
		// Copied because getColor returns the batch's own Color object, which setColor would
		// overwrite.
		Color old = batch.getColor().cpy();
		batch.setColor(color);
		batch.draw(white(), x, y, width, height);
		batch.setColor(old);
	}

	/** The shared 1x1 white texture. */
	public static Texture white() {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			// The pixmap is no longer needed once its pixels are in the texture.
			pixmap.dispose();
		}
		return white;
	}
}
