/*
 * Builds scene2d Buttons from texture regions by wrapping each region in a TextureRegionDrawable
 * for a style slot.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** Image buttons. */
public final class ButtonFactory {

	private ButtonFactory() {
	}

	/** One face, drawn grey while pressed. */
	public static Button createButton(TextureRegion face) {
		// The pressed face is a grey-tinted copy of the same region, so no second image is needed.
		return new Button(new TextureRegionDrawable(face), new TextureRegionDrawable(face).tint(Color.GRAY));
	}

	/** Starts with the first pair (up, down); each click switches to the other pair. */
	public static Button createToggleButton(TextureRegion up1, TextureRegion down1, TextureRegion up2,
			TextureRegion down2) {
		// The third argument is the checked face; a scene2d Button flips its checked state on each
		// click, so up2 and down2 show after an odd number of clicks.
		ButtonStyle style = new ButtonStyle(new TextureRegionDrawable(up1), new TextureRegionDrawable(down1),
				new TextureRegionDrawable(up2));
		style.checkedDown = new TextureRegionDrawable(down2);
		return new Button(style);
	}
}
