/*
 * A libGDX Pool that makes objects through the no-argument constructor of one fixed class. Two
 * static indexes sit beside it. Every pool ever built goes into all, which clearAll walks. Pools
 * made by register go into flyerPools under mainType ordinal * 100 + subType, where of finds them.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;

/**
 * A pool that builds its objects by reflection. Pooled actions keep one each; every FlyerType
 * registers one, found again by (mainType, subType).
 */
public class FlyerRegistry extends Pool {
	private static final Array<FlyerRegistry> all = new Array<FlyerRegistry>();
	private static final IntMap<FlyerRegistry> flyerPools = new IntMap<FlyerRegistry>();
	private final Class type;

	private FlyerRegistry(Class type, int max) {
		super(16, max);
		this.type = type;
		// Pools are added here on creation and never removed.
		all.add(this);
	}

	public static FlyerRegistry create(Class type, int max) {
		return new FlyerRegistry(type, max);
	}

	/**
	 * With prefill set, the pool is filled to max at once.
	 */
	public static FlyerRegistry create(Class type, int max, boolean prefill) {
		FlyerRegistry pool = new FlyerRegistry(type, max);
		if (prefill) {
			pool.fill(max);
		}
		return pool;
	}

	public static void register(FlyerType type) {
		// Registering the same key again replaces the map entry, but the old pool stays in all.
		flyerPools.put(keyOf(type), new FlyerRegistry(type.getClassType(), type.getPoolMaxSize()));
	}

	/** The pool registered for the type. */
	public static FlyerRegistry of(FlyerType type) {
		return flyerPools.get(keyOf(type));
	}

	/** Drops the free objects of every pool. */
	public static void clearAll() {
		for (FlyerRegistry pool : all) {
			pool.clear();
		}
	}

	private static int keyOf(FlyerType type) {
		// For example, BULLET (ordinal 2) with subType 5 gives 205. SubTypes must stay within 0 to
		// 99, since PLANE 100 and GOODS 0 would both give 100.
		return type.getMainType().ordinal() * 100 + type.getSubType();
	}

	@Override
	protected Object newObject() {
		try {
			// Failures such as a missing or inaccessible no-argument constructor come back wrapped
			// in a RuntimeException that names the class.
			return type.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot create " + type.getName(), e);
		}
	}
}
