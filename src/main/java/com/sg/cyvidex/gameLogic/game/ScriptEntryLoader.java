/*
 * Adapts ScriptEntry.loadAll to the asset manager's data-loader interface, ignoring the key.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.util.GAssetsManager.GDataAssetLoad;

final class ScriptEntryLoader implements GDataAssetLoad{
	@Override
	public final Object load(String key, FileHandle handle) {
		return ScriptEntry.loadAll(handle);
	}
}
