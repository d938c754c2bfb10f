/*
 * Draws its children through a scissor rectangle once setClipArea has been called; until then it
 * draws like a plain Group.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A group that, once given an area, draws its children only inside it (local coordinates). */
public class ClipGroup extends Group {

	private final Rectangle area = new Rectangle();
	private boolean clipped;

	/** May change every frame. */
	public void setClipArea(float x, float y, float width, float height) {
		area.set(x, y, width, height);
		clipped = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!clipped) {
			super.draw(batch, parentAlpha);
			return;
		}
		// Without transform the batch is in the parent's coordinates, so the area is moved by the
		// group's position.
		float offsetX = isTransform() ? 0 : getX();
		float offsetY = isTransform() ? 0 : getY();
		if (isTransform())
			applyTransform(batch, computeTransform());
		// The flush before clipping keeps sprites drawn earlier out of the scissor, and the flush
		// before clipEnd makes the children's sprites draw inside it.
		batch.flush();
		// clipBegin returns false when the visible clip area is empty, and then no child is drawn.
		if (clipBegin(offsetX + area.x, offsetY + area.y, area.width, area.height)) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			clipEnd();
		}
		if (isTransform())
			resetTransform(batch);
	}
}
