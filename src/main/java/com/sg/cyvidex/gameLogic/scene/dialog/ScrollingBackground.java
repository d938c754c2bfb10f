/*
 * Image that repeats its region vertically and moves it by scrollSpeed pixels per second. Each
 * frame it draws copies from one tile height below its Y up to GAME_HEIGHT.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;

/**
 * 滚动背景
 */
public final class ScrollingBackground extends Image{
	
	final MapScene owner;
	
	float scrollOffset;				//当前滚动偏移
	int tileHeight;				//背景图片高度
	int scrollSpeed = 100;		//每秒滚动距离
	
	public ScrollingBackground(MapScene owner, TextureRegion region){
		super(region);
		this.owner = owner;
		tileHeight = region.getRegionHeight();
	}
	
	/**帧更新处理方法**/
	@Override
	public final void act(float delta) {
		super.act(delta);
		// The offset keeps its fraction, e.g. 100 px/s × 0.016 s adds 1.6. It wraps at tileHeight.
		scrollOffset = (scrollOffset + scrollSpeed * delta) % tileHeight;
	}

	/**帧绘制方法**/
	@Override
	public final void draw(Batch batch , float parentAlpha) {
		float current = getY();
		// Example: Y 0, tileHeight 1024 and offset 300 draw at -724, 300, 1324 and onward while
		// below GAME_HEIGHT.
		float y = (current - tileHeight) + scrollOffset;
		while (y < GMain.GAME_HEIGHT) {
			setY(y);
			super.draw(batch, parentAlpha);
			y += tileHeight;
		}
		// Y is restored so that actions and layout still see the real position.
		setY(current);
	}

}
