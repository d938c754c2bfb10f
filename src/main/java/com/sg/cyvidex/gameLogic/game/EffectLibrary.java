/*
 * Parses one JSON file into two static name tables, weapons and effects, whose values are
 * immutable EffectLibrary entries with a default for every missing key. Loading runs in a fixed
 * order: prepareLoad empties both tables, queueLoad registers the parse with GAssetsManager, and
 * finishLoad builds the entries once the queue has loaded the file. afterScreensCreated then
 * releases the parsed file while the entries stay. get and getEffect return null for unknown names
 * and before finishLoad has run.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.cyvidex.core.util.GAssetsManager;

/**
 * Weapon and effect definitions read from data/effect.json.
 * <p>
 * A weapon entry is one gun (a FlyerController): the bullet it fires ("bullet" is the Bullet
 * data id, "kind" the BulletEnum index), its mount offset "x","y", the bullet motion and the
 * BulletRingAction pattern. An entry with "guns" is a set of gun names, a flyer's armament; shoot
 * ids index that list. An effect entry names a "particle" that follows a flyer at "x","y".
 */
public final class EffectLibrary {
	private static final String PATH = "data/effect.json";
	/**
	 * Keyed by JSON member name. A name repeated within a section keeps its last entry, because
	 * put replaces the earlier one.
	 */
	private static final ObjectMap<String, EffectLibrary> weapons = new ObjectMap<String, EffectLibrary>();
	private static final ObjectMap<String, EffectLibrary> effects = new ObjectMap<String, EffectLibrary>();

	public final String[] guns;
	public final String particle;
	public final int bullet, kind;
	public final float x, y, duration;
	/** BulletRingAction: waves (-1 endless), pause between waves, angle step per wave. */
	public final int wave;
	public final float waveDelay, waveStep;
	/** BulletRingAction: bullets per wave (0 endless), time between bullets, steps per bullet, first wait. */
	public final int burst;
	public final float interval, angleStep, speedStep, firstDelay;
	private final float angle, speed, turnRate, accel, maxSpeed, splitDelay;
	private final int power, delay;
	private final boolean penetrating, accelMode;
	private final String child;

	/**
	 * Weapons and effects share this constructor, so every field gets a value. Without any keys,
	 * an entry fires one wave of one bullet at angle 270, speed 300 and power 10, with duration 6.
	 */
	private EffectLibrary(JsonValue v) {
		JsonValue g = v.get("guns");
		// Null when the entry has no guns list, which is the case for a single gun or an effect.
		guns = g == null ? null : g.asStringArray();
		particle = v.getString("particle", null);
		bullet = v.getInt("bullet", 0);
		kind = v.getInt("kind", 0);
		x = v.getFloat("x", 0);
		y = v.getFloat("y", 0);
		duration = v.getFloat("duration", 6);
		wave = v.getInt("wave", 1);
		waveDelay = v.getFloat("waveDelay", 0);
		waveStep = v.getFloat("waveStep", 0);
		burst = v.getInt("burst", 1);
		interval = v.getFloat("interval", 0.1f);
		angleStep = v.getFloat("angleStep", 0);
		speedStep = v.getFloat("speedStep", 0);
		firstDelay = v.getFloat("firstDelay", 0);
		angle = v.getFloat("angle", 270);
		speed = v.getFloat("speed", 300);
		turnRate = v.getFloat("turnRate", 0);
		accel = v.getFloat("accel", 0);
		maxSpeed = v.getFloat("maxSpeed", 0);
		splitDelay = v.getFloat("splitDelay", 0);
		power = v.getInt("power", 10);
		delay = v.getInt("delay", 0);
		penetrating = v.getBoolean("penetrating", false);
		accelMode = v.getBoolean("accelMode", false);
		child = v.getString("child", null);
	}

	/** A weapon entry (gun or set) by name, or null. */
	public static EffectLibrary get(String name) {
		return weapons.get(name);
	}

	/** An effect entry by name, or null. */
	public static EffectLibrary getEffect(String name) {
		return effects.get(name);
	}

	/** Before the tables load: forget the old definitions. */
	public static void prepareLoad() {
		weapons.clear();
		effects.clear();
	}

	/** Queues the definition file with the other data. */
	public static void queueLoad() {
		// Each load parses the file with a new JsonReader; finishLoad reads the result back as a
		// JsonValue.
		GAssetsManager.loadData(PATH, (name, file) -> new JsonReader().parse(file));
	}

	/** After the queue: builds the entries from the loaded file. */
	public static void finishLoad() {
		// Both the weapons and effects sections must exist: root.get returns null for a missing
		// key, and reading its child would then throw NullPointerException.
		JsonValue root = (JsonValue) GAssetsManager.getDataAsset(PATH, null);
		// Walks the section's members through the child and next links; v.name is each member's
		// key.
		for (JsonValue v = root.get("weapons").child; v != null; v = v.next) {
			weapons.put(v.name, new EffectLibrary(v));
		}
		for (JsonValue v = root.get("effects").child; v != null; v = v.next) {
			effects.put(v.name, new EffectLibrary(v));
		}
	}

	/** The entries are built, so the raw file is let go. */
	public static void afterScreensCreated() {
		// Only the parsed file is released; both tables keep their entries.
		GAssetsManager.unload(PATH);
	}

	public float getAngle() {
		return angle;
	}

	public float getSpeed() {
		return speed;
	}

	public int getPower() {
		return power;
	}

	public boolean isPenetrating() {
		return penetrating;
	}

	public float getTurnRate() {
		return turnRate;
	}

	public float getAccel() {
		return accel;
	}

	/** True: the acceleration reverses at the speed bounds. */
	public boolean getAccelMode() {
		return accelMode;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	/** Milliseconds the bullet waits before it moves. */
	public int getDelay() {
		return delay;
	}

	/** Seconds until a ParentBullet splits. */
	public float getSplitDelay() {
		return splitDelay;
	}

	/** The ParentBullet child: a weapon name followed by a 3-character suffix. */
	public String getChildName() {
		return child;
	}
}
