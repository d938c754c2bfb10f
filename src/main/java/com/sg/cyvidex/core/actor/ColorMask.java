/*
 * Draws one filled rectangle over the actor's bounds by stretching the shared 1x1 white texture,
 * tinted with the actor's colour and its alpha multiplied by the parent alpha.
 */
package com.sg.cyvidex.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.DebugShapes;

/** A rectangle of solid colour (the actor's colour) over its bounds; it also takes the touches there. */
public class ColorMask extends Actor {

	/** The actor's bounds; x and y may be negative. */
	public void setMaskBounds(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(DebugShapes.white(), getX(), getY(), getWidth(), getHeight());
		// Puts the batch tint back to white so that actors drawn later are not tinted with the
		// mask colour.
		batch.setColor(Color.WHITE);
	}
}
