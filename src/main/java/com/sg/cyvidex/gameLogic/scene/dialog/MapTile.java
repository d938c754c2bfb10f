package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * 地图图块
 */
public final class MapTile {
	
	/**图块ID*/
	int tileId;
	
	/**图块显示的纹理区域*/
	AtlasRegion region;
	
	/**图块所处X坐标*/
	int	posX;
	
	/**图块所处Y坐标*/
	int posY;
	
	/**转换模式(第1位水平翻转,第2位垂直翻转)*/
	int transMode;
	
	/**旋转角度**/
	int rotation;
	
	/**图块额外数据*/
	String extraData;
}
