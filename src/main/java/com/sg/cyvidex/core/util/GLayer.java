/*
 * Names the stage layers; each ordinal indexes GStage's layer array, so declaration order sets
 * draw order.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The stage's layers, drawn bottom to top in declaration order.
 */
public enum GLayer {
	map, sprite, effect, ui, top;

	/** The same group as {@link GStage#getLayer(GLayer)}. */
	public Group getGroup() {
		return GStage.getLayer(this);
	}
}
