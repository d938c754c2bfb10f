/*
 * Wraps one static AssetManager and adds a second, ordered queue for data assets, kept as two
 * parallel arrays of keys and loaders. Ordinary assets are queued with the load methods and built
 * step by step in update(); the get methods either read a loaded asset or block to load it. Data
 * assets leave their queue one per update() call once the AssetManager's queue is empty, all at
 * once in finishLoading(), or early when getDataAsset asks for one. unload() checks the data
 * results before the AssetManager, and getProgress() combines both queues.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * Static front of one libGDX AssetManager (internal files). Atlases load flipped and the font
 * flipped, for the y-down stage. Data assets are queued here too: their loader runs on the game's
 * thread inside update(), after the AssetManager's own queue, and its result is kept under the key.
 */
public final class GAssetsManager {

	/** Turns a key (and the file it names, which need not exist) into the object kept for it. */
	public interface GDataAssetLoad {
		Object load(String name, FileHandle file);
	}

	/**
	 * Resolves names as internal files, so every path is relative to the assets root.
	 */
	private static final AssetManager manager = new AssetManager(new InternalFileHandleResolver());
	private static final HashMap<String, Object> dataAssets = new HashMap<String, Object>();
	/**
	 * dataKeys and dataLoaders are parallel: index i of one belongs to index i of the other, so
	 * every removal takes both.
	 */
	private static final Array<String> dataKeys = new Array<String>();
	private static final Array<GDataAssetLoad> dataLoaders = new Array<GDataAssetLoad>();
	/** Data loads done since the data queue was last empty; for the progress. */
	private static int dataDone;

	private GAssetsManager() {
	}

	private static TextureAtlasParameter atlasParameter() {
		return new TextureAtlasParameter(true);
	}

	/** Queues an atlas (.pack). */
	public static void load(String name) {
		manager.load(name, TextureAtlas.class, atlasParameter());
	}

	/** Adds a reference to the atlas and returns it, loaded now. */
	public static TextureAtlas loadTextureAtlas(String name) {
		load(name);
		// finishLoadingAsset blocks until this atlas is loaded, which can also load assets queued
		// before it.
		return manager.finishLoadingAsset(name);
	}

	/** Returns the atlas, loading it now if it is not loaded. */
	public static TextureAtlas getTextureAtlas(String name) {
		// An atlas already loaded is returned without adding a reference; loading it here adds
		// one.
		if (!manager.isLoaded(name)) {
			return loadTextureAtlas(name);
		}
		return manager.get(name, TextureAtlas.class);
	}

	public static void loadSound(String name) {
		manager.load(name, Sound.class);
	}

	/** Loads the track now and returns it. */
	public static Music loadMusic(String name) {
		manager.load(name, Music.class);
		return manager.finishLoadingAsset(name);
	}

	public static void loadFont(String name) {
		BitmapFontParameter parameter = new BitmapFontParameter();
		parameter.flip = true;
		manager.load(name, BitmapFont.class, parameter);
	}

	public static BitmapFont getFont(String name) {
		// Throws if the font is not loaded yet; unlike getTexture, this never loads.
		return manager.get(name, BitmapFont.class);
	}

	/** Loads the texture now and returns it. */
	public static Texture getTexture(String name) {
		if (!manager.isLoaded(name)) {
			manager.load(name, Texture.class);
			manager.finishLoadingAsset(name);
		}
		return manager.get(name, Texture.class);
	}

	/** Queues a particle effect whose images are regions of the atlas. */
	public static void loadParticleEffect(String path, String atlas) {
		ParticleEffectParameter parameter = new ParticleEffectParameter();
		// The effect's image names are looked up as regions of this atlas rather than as files.
		parameter.atlasFile = atlas;
		manager.load(path, ParticleEffect.class, parameter);
	}

	/** Returns the loaded particle effect (the template to copy). */
	public static ParticleEffect getParticleEffect(String path) {
		// Throws if the effect is not loaded yet, so it must be queued and the queue finished
		// first.
		return manager.get(path, ParticleEffect.class);
	}

	/** Loaded sound under that name, or null; a sound that is not loaded yet is loaded now when load is set. */
	static Sound getSound(String name, boolean load) {
		// Checked by type, so a name loaded as another type counts as not loaded here.
		if (!manager.isLoaded(name, Sound.class)) {
			if (!load) {
				return null;
			}
			loadSound(name);
			manager.finishLoadingAsset(name);
		}
		return manager.get(name, Sound.class);
	}

	/** Queues a data asset: loader.load(key, file) runs in update() and its result is kept under the key. */
	public static void loadData(String key, GDataAssetLoad loader) {
		// Duplicates are checked against the queue only: a queued key keeps its first loader,
		// while a key already loaded is queued again and its result replaced when that load runs.
		if (!dataKeys.contains(key, false)) {
			dataKeys.add(key);
			dataLoaders.add(loader);
		}
	}

	/** The object kept under the key; with a loader, a key not loaded yet is loaded now. */
	public static Object getDataAsset(String key, GDataAssetLoad loader) {
		// Without a loader this only reads, returning null for a key not loaded yet.
		if (loader != null && !dataAssets.containsKey(key)) {
			int i = dataKeys.indexOf(key, false);
			// A queued load of the same key is dropped so it does not run again later; the loader
			// passed here is used, not the queued one.
			if (i >= 0) {
				dataKeys.removeIndex(i);
				dataLoaders.removeIndex(i);
			}
			dataAssets.put(key, loader.load(key, Gdx.files.internal(key)));
		}
		return dataAssets.get(key);
	}

	/** Runs the oldest queued data load. */
	private static void loadNextData() {
		String key = dataKeys.removeIndex(0);
		GDataAssetLoad loader = dataLoaders.removeIndex(0);
		dataAssets.put(key, loader.load(key, Gdx.files.internal(key)));
		// Counted for getProgress until the data queue empties.
		dataDone++;
	}

	/** Unloads an asset or data asset of any type; a name that is not loaded or queued is ignored. */
	public static void unload(String name) {
		int i = dataKeys.indexOf(name, false);
		if (i >= 0) {
			dataKeys.removeIndex(i);
			dataLoaders.removeIndex(i);
		}
		// A data result is removed from the map only; the AssetManager is asked only when no data
		// result exists, and its unload drops one reference.
		if (dataAssets.containsKey(name)) {
			dataAssets.remove(name);
		} else if (manager.contains(name)) {
			manager.unload(name);
		}
	}

	/** Loads for up to 15 ms, then at most one data asset; true once everything queued is loaded. */
	public static boolean update() {
		// Data loads wait until manager.update reports the AssetManager's queue done, then one
		// runs per call, so 3 queued keys need 3 further calls.
		if (manager.update(15) && dataKeys.size > 0) {
			loadNextData();
		}
		if (dataKeys.size == 0) {
			// The counter restarts once the data queue is empty, so the next batch's progress is
			// measured on its own.
			dataDone = 0;
		}
		return isFinished();
	}

	public static boolean isFinished() {
		return manager.isFinished() && dataKeys.size == 0;
	}

	/** Blocks until the queue is empty. */
	public static void finishLoading() {
		manager.finishLoading();
		// manager.finishLoading runs again after each data load, so any assets a loader queues are
		// loaded before the next data load.
		while (dataKeys.size > 0) {
			loadNextData();
			manager.finishLoading();
		}
		dataDone = 0;
	}

	/** 0 to 100: the asset queue, then the data queue, each half when data is queued. */
	public static float getProgress() {
		float progress = manager.getProgress();
		int total = dataDone + dataKeys.size;
		if (total > 0) {
			// With the asset queue at 1.0 and 1 of 4 data loads done: (1 + 0.25) / 2 = 0.625,
			// returned as 62.5; with no data counted, only the asset queue counts.
			progress = (progress + (float) dataDone / total) / 2;
		}
		return progress * 100;
	}

	/** Unloading already frees each asset when its last reference goes, so there is nothing left to free. */
	public static void releaseUnused() {
	}
}
