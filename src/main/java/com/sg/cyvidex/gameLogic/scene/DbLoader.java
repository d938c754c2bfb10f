/*
 * Data-asset hook for a LoadingSequence. A load request from GAssetsManager runs
 * DataLoader.loadAll and returns true as the loaded object, whatever asset id or file is passed.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.util.GAssetsManager.GDataAssetLoad;
import com.sg.cyvidex.gameLogic.game.DataLoader;

final class DbLoader implements GDataAssetLoad {
	final LoadingSequence owner;

	DbLoader(LoadingSequence sequence) {
		owner = sequence;
	}

	@Override
	public final Object load(String assetId, FileHandle file) {
		DataLoader.loadAll();
		return true;
	}
}
