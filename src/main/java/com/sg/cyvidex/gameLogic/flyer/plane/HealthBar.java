/*
 * Health bar actor that draws a background region and a fill region cropped to a percentage, both
 * centered on the actor's position.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.GAssetsManager;

public final class HealthBar extends Actor {
	private TextureAtlas.AtlasRegion fillRegion;
	private TextureAtlas.AtlasRegion bgRegion;
	private int barWidth;
	private int percent;

	public void load() {
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
		this.bgRegion = atlas.findRegion("15");
		// The fill is a separate region object, so cropping its width leaves the atlas region
		// untouched; reloading reuses that same object.
		if (fillRegion == null) {
			fillRegion = new TextureAtlas.AtlasRegion(atlas.findRegion("15-2"));
		} else {
			fillRegion.setRegion(atlas.findRegion("15-2"));
		}
		barWidth = fillRegion.getRegionWidth();
		fillRegion.setRegionWidth(barWidth);
		percent = 100;
	}

	public void setPercent(int value) {
		percent = value;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float bx = getX();
		float by = getY();
		batch.draw(bgRegion, bx - bgRegion.getRegionWidth() / 2, by - bgRegion.getRegionHeight() / 2);
		// Fill width scales with percent: with barWidth 80 at 25 percent, 20 pixels are drawn, and
		// the left edge stays half the full width left of center.
		this.fillRegion.setRegionWidth(percent * barWidth / 100);
		batch.draw(fillRegion,  bx - barWidth / 2, by - fillRegion.getRegionHeight() / 2);
	}
}
