/*
 * Caches, per resource name, one loaded atlas and the animations built from its regions, in two
 * maps that loadAnimations and unloadAnimations keep in step. getAnimation loads on first use, so
 * the first call for a resource reads the atlas and creates its textures on the calling thread;
 * later calls are plain lookups. hasResDir only reports whether a resource is in the cache.
 */
package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Sprite animations by resource. A resource {@code name} is the atlas anim/&lt;name&gt;.pack; each
 * animation is the set of its regions with one name, in index order, at 0.1 s per frame.
 */
public final class GAnimationManager {

	/** Told when a non-looping animation ends, with the actor (the flyer) that played it. */
	public interface GAnimationCompleteListener {
		void complete(Actor a);
	}

	public static final float FRAME_DURATION = 0.1f;

	private static final ObjectMap<String, TextureAtlas> atlases = new ObjectMap<String, TextureAtlas>();
	private static final ObjectMap<String, ObjectMap<String, Animation<AtlasRegion>>> animations = new ObjectMap<String, ObjectMap<String, Animation<AtlasRegion>>>();

	private GAnimationManager() {
	}

	/** True when the resource's animations are loaded. */
	public static boolean hasResDir(String name) {
		return atlases.containsKey(name);
	}

	/** Loads anim/&lt;name&gt;.pack (flipped, y-down) and builds its animations; textures need the GL thread. */
	public static void loadAnimations(String name) {
		// A second load of the same name does nothing, so callers may load before every use.
		if (hasResDir(name))
			return;
		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("anim/" + name + ".pack"), true);
		// The atlas keeps regions sorted by index, so each name's frames arrive in order.
		ObjectMap<String, Array<AtlasRegion>> frames = new ObjectMap<String, Array<AtlasRegion>>();
		for (AtlasRegion region : atlas.getRegions()) {
			// Regions that share a name, told apart only by their index, are grouped into one list
			// of frames.
			Array<AtlasRegion> list = frames.get(region.name);
			if (list == null)
				frames.put(region.name, list = new Array<AtlasRegion>(AtlasRegion.class));
			list.add(region);
		}
		ObjectMap<String, Animation<AtlasRegion>> map = new ObjectMap<String, Animation<AtlasRegion>>();
		// Every frame lasts FRAME_DURATION, so a 6-frame animation runs 0.6 s; the play mode stays
		// at the Animation default, because GAnimationActor does its own looping.
		for (ObjectMap.Entry<String, Array<AtlasRegion>> e : frames)
			map.put(e.key, new Animation<AtlasRegion>(FRAME_DURATION, e.value));
		atlases.put(name, atlas);
		animations.put(name, map);
	}

	public static void unloadAnimations(String name) {
		TextureAtlas atlas = atlases.remove(name);
		if (atlas != null)
			atlas.dispose();
		// Unloading a name that was never loaded does nothing.
		animations.remove(name);
	}

	/** The animation anim of resource res, loading the resource first if needed; null if it has none. */
	public static Animation<AtlasRegion> getAnimation(String res, String anim) {
		// The load happens inside this getter, so a first call reads files and creates textures.
		loadAnimations(res);
		return animations.get(res).get(anim);
	}
}
