/*
 * Holds one particle effect prototype and hands out EffectActor copies from a pool, keeping those
 * in play in live. setup() must run before find() can return the template, and it pre-fills the
 * pool; create() takes an instance, marks it live, applies the default loop flag and restarts it.
 * Instances leave live through free(), called by the actor itself or by clear() and dispose(), and
 * return to the pool. A static registry maps paths to templates so effects can be looked up and
 * disposed together.
 */
package com.sg.cyvidex.core.actor.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;

/**
 * The effect of one .p file with its own pool of {@link EffectActor}s. setup() registers it
 * by path, so find(path) returns it.
 */
public class EffectTemplate {

	/**
	 * One template per path: a later setup() with the same path replaces the earlier entry.
	 */
	private static final ObjectMap<String, EffectTemplate> registry = new ObjectMap<String, EffectTemplate>();

	private final String path;
	private final ParticleEffect prototype;
	/** The prototype was loaded here (images from its folder) and is disposed here. */
	private final boolean ownsEffect;
	/**
	 * initial is how many instances setup() creates up front; max is the most free instances the
	 * pool keeps when instances are returned.
	 */
	private final int initial;
	private final int max;
	private boolean loop;
	private final Array<EffectActor> live = new Array<EffectActor>();
	private final Pool<EffectActor> pool;

	/** An effect loaded through GAssetsManager.loadParticleEffect(path, atlas). */
	public EffectTemplate(String path, String atlas, int initial, int max) {
		// Only fetches an effect already loaded under path; that effect belongs to the asset
		// manager, so dispose() does not dispose it.
		this(path, GAssetsManager.getParticleEffect(path), false, initial, max);
	}

	/** Loads the .p now, with its images from the same folder. */
	public EffectTemplate(String path) {
		this(path, loadFromFolder(path), true, 1, 1);
	}

	private EffectTemplate(String path, ParticleEffect prototype, boolean ownsEffect, int initial, int max) {
		this.path = path;
		this.prototype = prototype;
		this.ownsEffect = ownsEffect;
		this.initial = initial;
		this.max = max;
		// Every new instance copies the prototype and points back to this template for freeing.
		pool = new Pool<EffectActor>(initial, max) {
			@Override
			protected EffectActor newObject() {
				return new EffectActor(EffectTemplate.this, EffectTemplate.this.prototype);
			}
		};
	}

	/** Images are flipped once, as the stage is y-down. */
	private static ParticleEffect loadFromFolder(String path) {
		FileHandle file = Gdx.files.internal(path);
		ParticleEffect effect = new ParticleEffect();
		effect.load(file, file.parent());
		// add returns false for a sprite already seen, so a sprite shared by several emitters is
		// flipped only once; a second flip would undo the first.
		ObjectSet<Sprite> flipped = new ObjectSet<Sprite>();
		for (ParticleEmitter emitter : effect.getEmitters())
			for (Sprite sprite : emitter.getSprites())
				if (flipped.add(sprite))
					sprite.flip(false, true);
		return effect;
	}

	/** Registers this effect, not looping. */
	public void setup() {
		setup(false);
	}

	/** Registers this effect by its path and fills its pool; loop is the default of new instances. */
	public void setup(boolean loop) {
		this.loop = loop;
		registry.put(path, this);
		// Pool.fill stops at max free instances, so calling setup() again does not grow the pool
		// past max.
		pool.fill(initial);
	}

	public static EffectTemplate find(String path) {
		return registry.get(path);
	}

	/** How many more instances may play before the pool size is reached. */
	public int getFree() {
		// Counts live instances only: with max 4 and 3 playing it gives 1. obtain() still creates
		// instances past max, so this can read 0 while create() keeps working.
		return Math.max(0, max - live.size);
	}

	/** Takes an instance, starts it at x, y and adds it to the group. */
	public EffectActor create(Group group, float x, float y) {
		EffectActor actor = create(x, y);
		group.addActor(actor);
		return actor;
	}

	/** Takes an instance and starts it at x, y; the caller adds it to a group. */
	public EffectActor create(float x, float y) {
		// Creates a new instance when the pool is empty, so create() never runs short of
		// instances.
		EffectActor actor = pool.obtain();
		live.add(actor);
		actor.setLoop(loop);
		actor.setPosition(x, y);
		// Resetting drops any particles left over from the instance's previous use.
		actor.restart();
		return actor;
	}

	/** Plays one instance at x, y on the ui layer. */
	public void showAt(int x, int y) {
		GStage.addToLayer(GLayer.ui, create(x, y));
	}

	/** Rewinds every live instance. */
	public void restart() {
		for (int i = 0; i < live.size; i++)
			live.get(i).restart();
	}

	/** Frees every live instance now. */
	public void clear() {
		// free() takes the last actor out of live each time, so the loop runs until live is empty.
		while (live.size > 0)
			live.peek().free();
	}

	void free(EffectActor actor) {
		// Only actors still in live go back, so freeing an actor twice never puts it in the pool
		// twice.
		if (live.removeValue(actor, true))
			pool.free(actor);
	}

	/** Frees the instances, empties the pool and unregisters; an effect loaded here is disposed. */
	public void dispose() {
		clear();
		pool.clear();
		// Unregisters only while the path still maps here, so disposing a replaced template leaves
		// the newer one registered.
		if (registry.get(path) == this)
			registry.remove(path);
		if (ownsEffect)
			prototype.dispose();
	}

	/** Disposes every registered effect. */
	public static void clearAll() {
		// Copies the values first, because dispose() removes entries from the map being walked.
		for (EffectTemplate e : registry.values().toArray())
			e.dispose();
		registry.clear();
	}
}
