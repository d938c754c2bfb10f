/*
 * Asset-loader adapter: it loads the animations named by filename through GAnimationManager,
 * ignores the file handle and returns true as the asset.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.util.GAssetsManager;

final class AnimationLoader implements GAssetsManager.GDataAssetLoad {
	
	@Override
	public final Object load(String filename, FileHandle file) {
		GAnimationManager.loadAnimations(filename);
		return true;
	}
	
}
