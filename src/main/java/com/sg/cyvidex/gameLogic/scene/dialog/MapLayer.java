/*
 * Actor that draws a fixed set of map tiles and scrolls them by repeating the whole set every
 * loopLength pixels. act advances the offset, and draw stacks copies of the set from one loop
 * below the screen up past screenHeight. Tiles and atlas must be set and loadRegions called before
 * the first draw.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.GMain;

/**
 * 地图图层 
 ****/
public final class MapLayer extends Actor{
	
	/**地图素材纹理集**/
	TextureAtlas atlas;
	
	/**地图图块**/
	MapTile[] tiles;
	
	/**偏移**/
	float scrollOffset;
	
	/**滚动速度**/
	int scrollSpeed;
	
	/**循环长度**/
	int loopLength;
	
	{
		scrollSpeed = 200;
		loopLength = 800;
	}
	
	/**加载地图图块纹理区域
	 */
	public final void loadRegions(){
		for(MapTile tile : tiles){
			// Regions are looked up by the tile id as text, so id 12 finds region "12". This needs
			// setAtlas to have run first.
			tile.region = atlas.findRegion(tile.tileId+"");
		}
	}
	
	/**设置循环长度**/
	public final void setLoopLength(int loopLength){
		this.loopLength = loopLength;
	}
	
	/**设置地图素材纹理集
	 */
	public final void setAtlas(TextureAtlas atlas){
		this.atlas = atlas;
	}
	
	/**帧更新处理方法*/
	@Override
	public final void act(float delta) {
		super.act(delta);
		// The offset keeps its fraction. loopLength must not be zero.
		scrollOffset = (scrollOffset + scrollSpeed * delta) % loopLength;
	}

	/**帧绘制方法**/
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// Example: offset 150.7, loopLength 800 and screenHeight 1280 give copies at -650, 150 and
		// 950, and the loop ends at 1750.
		int baseOffset = (int) scrollOffset - loopLength;
		while(baseOffset < GMain.screenHeight){
			for(int i = 0 ; i < tiles.length ; i++){
				AtlasRegion region = tiles[i].region;
				int tx = tiles[i].posX;
				int ty = tiles[i].posY + baseOffset;
				int width = region.getRegionWidth();
				int height = region.getRegionHeight();
				int rotate = tiles[i].rotation;
				// Bit 0 of transMode mirrors the tile horizontally and bit 1 vertically. Each is
				// applied as a -1 scale around the tile centre, which is also the rotation origin.
				int flipX = ((tiles[i].transMode & 0x01) != 0) ? -1 : 1;
				int flipY = ((tiles[i].transMode & 0x02) != 0) ? -1 : 1;
				// 跳过屏幕外的图块
				if(ty + height < 0 || ty > GMain.screenHeight) continue;
				{
					batch.draw(region, tx, ty, width / 2, height / 2, width, height, flipX, flipY, rotate);
				}
			}
			baseOffset += loopLength;
		}
		super.draw(batch, parentAlpha);
	}

}
