/*
 * Parses a map JSON file into a new MapLayer and publishes it through MapScene.mapLayer, with one
 * MapTile per entry of the "data" array. Texture regions are not set here: MapScene.enterStage
 * later gives the layer its atlas and calls loadRegions.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.core.util.GAssetsManager.GDataAssetLoad;

/**
 * 地图数据加载器
 * */
final class MapDataLoader implements GDataAssetLoad{

	@Override
	public final Object load(String name, FileHandle file) {
		//创建地图图层
		MapScene.mapLayer = new MapLayer();
		
		//解析文件
		JsonReader json = new JsonReader();
		JsonValue root = json.parse(file);
		JsonValue jData = root.get("data");
		// If the file has no "data" key, jData is null and this line throws.
		MapScene.mapLayer.tiles = new MapTile[jData.size];
		
		//遍历所有配置数据，填充到相应的缓存中
		for(int index = 0 ; index < jData.size ; index++ ){
			MapScene.mapLayer.tiles[index] = new MapTile();
			JsonValue tileData = jData.get(index);
			MapScene.mapLayer.tiles[index].tileId = tileData.getInt("id");
			MapScene.mapLayer.tiles[index].posX = tileData.getInt("x");
			MapScene.mapLayer.tiles[index].posY = tileData.getInt("y");
			MapScene.mapLayer.tiles[index].transMode = tileData.getInt("transMode");
			MapScene.mapLayer.tiles[index].rotation = tileData.getInt("rotation");
			MapScene.mapLayer.tiles[index].extraData = tileData.getString("exDat");
		}
		
		// The result is only a success flag. Callers reach the tiles through the static field, so
		// each load replaces the previous layer.
		return true;
	}

}
