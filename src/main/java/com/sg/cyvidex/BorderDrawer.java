/*
 * Draws the bands outside the 480 by 848 game area in one colour; GMain.init hands it to GStage as
 * the StageBorder. Each method fills one band on the near side, starting at the given coordinate,
 * and a band of the same size just past the far game edge.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sg.cyvidex.core.util.DebugShapes;
import com.sg.cyvidex.core.util.GStage.StageBorder;

/**
 * 边框样式
 */
final class BorderDrawer implements StageBorder {
	
	final GMain game;
	
	/** 边框颜色 */
	private final Color borderColor;

	BorderDrawer(GMain game, Color color) {
		this.game = game;
		this.borderColor = color;
	}

	@Override
	public final void drawHorizontalBorder(SpriteBatch batch, float width, float y) {
		DebugShapes.drawRect(batch, borderColor, 0, y, width, -y);
		DebugShapes.drawRect(batch, borderColor, 0, GMain.GAME_HEIGHT, width, -y);
	}
	
	@Override
	public final void drawVerticalBorder(SpriteBatch batch, float height, float x) {
		// With x at -25, the width argument -x is 25. This gives one band starting at x -25 and
		// one starting at GAME_WIDTH 480.
		DebugShapes.drawRect(batch, borderColor, x, 0, -x, height);
		DebugShapes.drawRect(batch, borderColor, GMain.GAME_WIDTH, 0, -x, height);
	}
}
