/*
 * Draws its children with additive blending, so their colors add onto whatever lies beneath. It
 * then switches the shared batch back to normal alpha blending so that later drawing is
 * unaffected.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 以叠加混合模式绘制子元素的组
 */
public final class BlendGroup extends Group {

	public BlendGroup() {
		super();
		setTransform(false);
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		 batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        super.drawChildren(batch, parentAlpha);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
