/*
 * Draws a string from a strip texture cut into equal cells, one per character of chars, so a
 * character's index in chars picks its cell. The constructor slices the strip once, setText
 * recomputes the size from the text length, and draw walks the text left to right, placing each
 * cell at a running offset from the anchored left edge. A character not in chars draws nothing but
 * still takes a cell's width.
 */
package com.sg.cyvidex.core.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Text drawn from a strip of equal cells: "0123456789" followed by the extra characters.
 * Anchor 0 draws from x,y; 4 centres the text on x,y; 6 puts its right edge at x.
 */
public class NumberLabel extends Actor {

	private static final String DIGITS = "0123456789";

	private final String chars;
	private final TextureRegion[] cells;
	private final int spacing;
	private final int anchor;
	private final int cellWidth;
	private String text;

	public NumberLabel(TextureRegion strip, int value, int spacing) {
		this(strip, String.valueOf(value), "", spacing, 0);
	}

	public NumberLabel(TextureRegion strip, int value, int spacing, byte anchor) {
		this(strip, String.valueOf(value), "", spacing, anchor);
	}

	public NumberLabel(TextureRegion strip, int value, String extraChars, int spacing, int anchor) {
		this(strip, String.valueOf(value), extraChars, spacing, anchor);
	}

	/** spacing: extra pixels between cells, may be negative. */
	public NumberLabel(TextureRegion strip, String text, String extraChars, int spacing, int anchor) {
		this.chars = DIGITS + extraChars;
		this.spacing = spacing;
		this.anchor = anchor;
		// Integer division: a 130-pixel strip with 13 characters gives 10-pixel cells, and any
		// remainder pixels at the strip's right end are never drawn.
		cellWidth = strip.getRegionWidth() / chars.length();
		cells = new TextureRegion[chars.length()];
		// By u/v, so that a flipped (y-down) strip keeps its flip.
		float cellU = (float) cellWidth / strip.getTexture().getWidth();
		for (int i = 0; i < cells.length; i++)
			cells[i] = new TextureRegion(strip.getTexture(), strip.getU() + i * cellU, strip.getV(),
					strip.getU() + (i + 1) * cellU, strip.getV2());
		setText(text);
	}

	/** Sets the text; the size follows at once. */
	public void setText(String text) {
		this.text = text;
		int n = text.length();
		// Width is n cells plus n-1 gaps: "123" with 10-pixel cells and spacing 2 gives 3*10 + 2*2
		// = 34. An empty text gives width 0 rather than -spacing, and the height always comes from
		// the first cell.
		setSize(n == 0 ? 0 : n * cellWidth + (n - 1) * spacing, cells[0].getRegionHeight());
	}

	public void setNumber(int number) {
		setText(String.valueOf(number));
	}

	public void centerOrigin() {
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float w = getWidth(), h = getHeight();
		// With anchor 4 and width 34 the text starts at x - 17; any anchor other than 4 or 6 draws
		// from x.
		float left = getX() - (anchor == 4 ? w / 2 : anchor == 6 ? w : 0);
		// Only anchor 4 moves the text vertically; anchor 6 keeps y as it is.
		float top = getY() - (anchor == 4 ? h / 2 : 0);
		float cx = 0;
		for (int i = 0; i < text.length(); i++) {
			int index = chars.indexOf(text.charAt(i));
			// The origin is given relative to each cell, so subtracting cx makes every cell scale
			// and rotate about the label's single origin.
			if (index >= 0)
				batch.draw(cells[index], left + cx, top, getOriginX() - cx, getOriginY(), cellWidth, h,
						getScaleX(), getScaleY(), getRotation());
			// The offset also advances past unknown characters, so the drawn text matches the
			// width set in setText.
			cx += cellWidth + spacing;
		}
		batch.setColor(Color.WHITE);
	}
}
