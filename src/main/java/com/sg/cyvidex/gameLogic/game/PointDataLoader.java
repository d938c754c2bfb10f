/*
 * Asset-loader adapter: it parses the given file into PointData's static points and returns true
 * as the asset.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.util.GAssetsManager;

final class PointDataLoader implements GAssetsManager.GDataAssetLoad {
	
	@Override
	public final Object load(String filename, FileHandle file) {
		PointData.load(file);
		return true;
	}
	
}
