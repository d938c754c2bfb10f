/*
 * Data-asset loader that answers each load request by building an EventActionLoader from the given
 * file handle and ignores the asset id.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.action.EventActionLoader;
import com.sg.cyvidex.core.util.GAssetsManager.GDataAssetLoad;

final class ActionDataLoader implements GDataAssetLoad {
	final LoadingSequence owner;

	ActionDataLoader(LoadingSequence sequence) {
		owner = sequence;
	}

	@Override
	public final Object load(String assetId, FileHandle file) {
		return new EventActionLoader(file);
	}
}
