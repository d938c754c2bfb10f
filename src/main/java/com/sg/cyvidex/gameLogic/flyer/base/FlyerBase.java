/*
 * Base of every battle actor taken from a FlyerRegistry pool. obtain ties the flyer to its pool,
 * init and the subclass set it up, update runs its per-frame logic, and updateWithChildren removes
 * it and frees it back, where reset clears its state. Hit points drive death: update starts the
 * death sequence once they reach zero with a positive maximum. Collision turns the rectangles in
 * hitBoxes into corner polygons through GeometryUtil and tests them with Intersector. The sprite
 * is a GAnimationActor drawn at the centre, an optional follow particle trails the flyer, and
 * FlyerController guns fire its weapons.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.animation.GAnimationActor;
import com.sg.cyvidex.core.animation.GAnimationManager.GAnimationCompleteListener;
import com.sg.cyvidex.gameLogic.game.EffectLibrary;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;
import com.sg.cyvidex.gameLogic.game.GeometryUtil;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

/**
 * A pooled battle actor: plane, bullet or pick-up. Its position is the centre of its sprite; hit
 * boxes are local {x, y, w, h} rectangles around it. BattleManager calls update() once a frame.
 */
public abstract class FlyerBase extends Actor implements Pool.Poolable {
	/**
	 * A shared empty result, so getHitBoxes never returns null.
	 */
	private static final int[][] NO_BOXES = new int[0][];
	/** Without another listener, a finished one-shot animation goes on to the queued one. */
	private static final GAnimationCompleteListener PLAY_NEXT = a -> ((FlyerBase) a).playNextAnimation();

	/** The value of the last init(int). */
	protected int type;
	/** True for the player's side: its planes, wings, bombs and bullets. */
	public boolean fromPlayer;
	/**
	 * alive is set by init and cleared by reset; dying marks that startDeath has run for the
	 * current hit points.
	 */
	protected boolean alive = true, dying;
	/**
	 * Motion state read by subclasses; reset zeroes all of it.
	 */
	protected float speed, angle, duration, turnRate, accel, maxSpeed, minSpeed;
	/** The acceleration reverses at the speed bounds. */
	protected boolean accelDelay;
	protected int curHp, maxHp, attack, defense;
	protected int[][] hitBoxes;
	protected Object dropSpec;
	/** Frames the hit state lasts; below 0 the flyer is idle. */
	protected int hitState = -1;
	protected float hitX, hitY;
	protected float deathTimer;
	/** The particle shown where the flyer dies. */
	protected String deathEffect;
	/**
	 * A raw Array of FlyerController guns; a gun's index in it is the id that shoot and stop take.
	 */
	protected Array controllers = new Array();
	protected GAnimationActor animation;
	protected Group effectGroup;
	/**
	 * Held as Object, but clearMovement casts it to an Action attached to this actor.
	 */
	protected Object route;
	/**
	 * Scratch corner buffers of four x,y pairs each, reused by every collision test.
	 */
	protected final float[] selfCorners = new float[8], targetCorners = new float[8];
	protected final Glow glowEffect = new Glow();
	private String[] tokens;
	private String spriteRes, nextAnimation;
	/**
	 * Starts as PLAY_NEXT and is not touched by reset, so a listener set here stays across
	 * pooling.
	 */
	private GAnimationCompleteListener animationListener = PLAY_NEXT;
	private EffectActor followEffect;
	/**
	 * Offset of the follow particle from the position.
	 */
	private float followX, followY;
	/**
	 * Milliseconds left before act runs; counts down by delta * 1000.
	 */
	private float waitTime;
	private int shakeX, shakeY;
	/**
	 * Set by obtain and nulled before freeing, so the flyer goes back to its pool at most once per
	 * obtain.
	 */
	private FlyerRegistry pool;

	/** Whether the follow particle glows (drawn additively, in the effect layer); on by default. */
	public final class Glow {
		boolean on = true;

		public void setGlow(boolean on) {
			this.on = on;
			if (followEffect != null) {
				followEffect.setBlendMode(on);
				// addActor takes the particle out of its old parent, so this moves it into the
				// group that fits the new setting.
				followGroup().addActor(followEffect);
			}
		}

		Group followGroup() {
			return on ? BattleManager.getEffectLayer() : BattleManager.getDecoGroup();
		}
	}

	/**
	 * Flyers never take touches; hits are found through collidesWith.
	 */
	public FlyerBase() {
		setTouchable(Touchable.disabled);
	}

	/** A flyer of the type from its pool; updateWithChildren gives it back. */
	public static FlyerBase obtain(FlyerType type) {
		// The registry is kept so that updateWithChildren frees the flyer to the same pool.
		FlyerRegistry registry = FlyerRegistry.of(type);
		FlyerBase flyer = (FlyerBase) registry.obtain();
		flyer.pool = registry;
		return flyer;
	}

	/**
	 * Readies a pooled flyer; it clears the death state but leaves hit points, sprite and guns to
	 * the caller.
	 */
	public void init(int type) {
		this.type = type;
		alive = true;
		dying = false;
		hitState = -1;
		deathTimer = 0;
	}

	@Override
	public void reset() {
		clearActions();
		setRotation(0);
		setScale(1);
		setColor(Color.WHITE);
		setVisible(true);
		alive = false;
		fromPlayer = false;
		speed = angle = duration = turnRate = accel = maxSpeed = minSpeed = 0;
		accelDelay = false;
		attack = defense = 0;
		dropSpec = null;
		route = null;
		controllers.clear();
		tokens = null;
		nextAnimation = null;
		followX = followY = waitTime = 0;
		shakeX = shakeY = 0;
		glowEffect.on = true;
	}

	/** Per frame: hit state, death at 0 hit points, the follow particle, then the family hooks. */
	public void update() {
		// hitState counts down one per frame and rests at -1; takeHit sets 1, which gives the
		// values 1 and then 0 before -1.
		if (hitState >= 0) {
			hitState--;
		}
		if (dying) {
			deathTimer += Gdx.graphics.getDeltaTime();
		} else if (curHp <= 0 && maxHp > 0) {
			dying = true;
			startDeath();
			// On the death frame the follow particle and the plane and bullet hooks are skipped.
			return;
		}
		if (followEffect != null) {
			followEffect.setPosition(getX() + followX, getY() + followY);
		}
		updatePlane();
		updateBullet();
	}

	public void updatePlane() {
	}

	public void updateBullet() {
	}

	@Override
	public void act(float delta) {
		// While waiting, neither actions nor the animation advance, and the overshoot is dropped:
		// 10 ms left with a delta of 0.016 leaves -6, and the flyer acts from the next frame.
		if (waitTime > 0) {
			waitTime -= delta * 1000;
			return;
		}
		super.act(delta);
		if (animation != null) {
			animation.act(delta);
		}
	}

	/** Draws the sprite centred on the position, turned about the origin. */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (animation == null) {
			return;
		}
		float w = animation.getWidth(), h = animation.getHeight();
		// The sprite's top-left is the position minus half its size, plus a random jitter in
		// [-shake, shake]; a 64x32 sprite at (100, 50) with no shake sits at (68, 34).
		animation.setPosition(getX() - w / 2 + MathUtils.random(-shakeX, shakeX),
				getY() - h / 2 + MathUtils.random(-shakeY, shakeY));
		// The actor's origin is an offset from the sprite centre, so rotation and scale pivot
		// there.
		animation.setOrigin(w / 2 + getOriginX(), h / 2 + getOriginY());
		animation.setScale(getScaleX(), getScaleY());
		animation.setRotation(getRotation());
		animation.setColor(getColor());
		animation.draw(batch, parentAlpha);
	}

	/** Leaves the battle: removed, effects released, back to its pool. Always true. */
	public boolean updateWithChildren() {
		// In order: out of its parent, particle finished, then freed, which runs reset.
		remove();
		releaseEffects();
		if (pool != null) {
			FlyerRegistry registry = pool;
			pool = null;
			registry.free(this);
		}
		return true;
	}

	public void releaseEffects() {
		clearEffect();
	}

	/** Stops shooting; subclasses also score, drop and leave. */
	public void die() {
		stopShooting();
	}

	public void startDeath() {
		deathTimer = 0;
		playDeathEffect();
		playDeathSound();
		die();
	}

	public void playDeathEffect() {
		if (deathEffect != null) {
			BattleManager.spawnParticle(deathEffect, BattleManager.getCrystalLayer(), getX(), getY(), false);
		}
	}

	public void playDeathSound() {
	}

	/** The split time of a FlyerCallbackAction: the flyer's guns fire. */
	public void onTimeReached() {
		startShooting();
	}

	// ---- health and stats

	/** Sets the hit points; a flyer given hit points is no longer dying. */
	public void setHealth(int hp) {
		curHp = hp;
		dying = false;
	}

	public void takeHit(int damage) {
		// Damage is taken as given, with no use of defense here, and the hit points may go below
		// zero.
		curHp -= damage;
		hitState = 1;
	}

	/** True once the hit points are down to n. */
	public boolean damage(int n) {
		// With 5 hit points, damage(5) and damage(8) are true and damage(4) is false; nothing is
		// subtracted.
		return curHp <= n;
	}

	public int getHp() {
		return curHp;
	}

	public int getMaxHp() {
		return maxHp;
	}

	/** Sets the maximum and fills the hit points to it. */
	public void setMaxHp(int hp) {
		maxHp = curHp = hp;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getDefense() {
		return defense;
	}

	/** The first hit box, {x, y, w, h}. */
	public void setHitBox(int[] box) {
		// hitBoxes must already be set; this replaces slot 0 of the array given to
		// setPrimaryRects.
		hitBoxes[0] = box;
	}

	public void setHitState(int frames) {
		hitState = frames;
	}

	public boolean isAlive() {
		return alive && curHp > 0;
	}

	public boolean canShoot() {
		return alive && isVisible();
	}

	/** Dying, or out of hit points and about to die. */
	public boolean isDying() {
		return dying || maxHp > 0 && curHp <= 0;
	}

	public boolean isHittable() {
		return alive && !isDying();
	}

	public boolean isPlayerSide() {
		return fromPlayer;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void resetDrops() {
		dropSpec = null;
	}

	// ---- geometry and collision

	public int[][] getHitBoxes() {
		return hitBoxes == null ? NO_BOXES : hitBoxes;
	}

	public void setPrimaryRects(int[][] rects) {
		// The array is kept as given, not copied.
		hitBoxes = rects;
	}

	/** The local point (x, y) in the parent's coordinates; the array is shared, copy it out. */
	public float[] toStagePosition(float x, float y) {
		// GeometryUtil holds the point between these two calls, so they must stay together.
		GeometryUtil.setPoint(x, y);
		return GeometryUtil.transformOrigin(this);
	}

	/** Whether any hit box of this flyer overlaps one of f; sets the hit point on both. */
	public boolean collidesWith(FlyerBase f) {
		for (int[] box : getHitBoxes()) {
			// Boxes with zero or negative width or height are skipped on both sides.
			if (box[2] <= 0 || box[3] <= 0) {
				continue;
			}
			for (int[] s : f.getHitBoxes()) {
				if (s[2] <= 0 || s[3] <= 0) {
					continue;
				}
				// f's box goes into targetCorners before overlaps reads it; overlaps fills
				// selfCorners itself.
				GeometryUtil.transformCorners(f, s, targetCorners);
				if (overlaps(box, f)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Whether this flyer's box rect overlaps f's box already placed in targetCorners; if so the
	 * hit point of both is set between the two boxes.
	 */
	public boolean overlaps(int[] rect, FlyerBase f) {
		GeometryUtil.transformCorners(this, rect, selfCorners);
		if (!Intersector.overlapConvexPolygons(selfCorners, targetCorners, null)) {
			return false;
		}
		// Averages the first and third corner of each of the two boxes; with x values 0, 10, 10
		// and 20, hitX is 40 / 4 = 10.
		f.hitX = hitX = (selfCorners[0] + selfCorners[4] + targetCorners[0] + targetCorners[4]) / 4;
		f.hitY = hitY = (selfCorners[1] + selfCorners[5] + targetCorners[1] + targetCorners[5]) / 4;
		return true;
	}

	/** Whether the point (x, y) of the parent's coordinates lies in this flyer's box rect. */
	public boolean containsPoint(float x, float y, int[] rect) {
		GeometryUtil.transformCorners(this, rect, selfCorners);
		// The corner array holds 8 floats, so 0 to 8 covers the whole quad.
		return Intersector.isPointInPolygon(selfCorners, 0, 8, x, y);
	}

	/** The centre of the first hit box, or the position. */
	public float getCenterX() {
		int[][] b = getHitBoxes();
		// The centre uses integer division, so an odd size rounds down: box {-5, -5, 11, 11} gives
		// the local point (0, 0).
		return b.length == 0 ? getX() : toStagePosition(b[0][0] + b[0][2] / 2, b[0][1] + b[0][3] / 2)[0];
	}

	public float getCenterY() {
		int[][] b = getHitBoxes();
		return b.length == 0 ? getY() : toStagePosition(b[0][0] + b[0][2] / 2, b[0][1] + b[0][3] / 2)[1];
	}

	/** The direction of motion in degrees, 90 is up. */
	public float getAngle() {
		return angle;
	}

	public void setMoveAngle(float angle) {
		this.angle = angle;
	}

	/** Stops the current route, if one is set; other actions go on. */
	public void clearMovement() {
		if (route != null) {
			removeAction((Action) route);
			route = null;
		}
	}

	// ---- bullet setup

	/** Milliseconds before the flyer starts to act. */
	public void setDelay(int ms) {
		waitTime = ms;
	}

	public void setAccel(float accel) {
		this.accel = accel;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setTurnRate(float turnRate) {
		this.turnRate = turnRate;
	}

	// ---- sprite and animation

	/** Shows animation anim of resource res (looping) and names the flyer after it. */
	public void setSprite(String res, String anim) {
		// A new resource builds a new GAnimationActor with the current listener; the same resource
		// only switches the animation.
		if (animation == null || !res.equals(spriteRes)) {
			animation = new GAnimationActor(res, anim);
			animation.setCompleteListener(animationListener, this);
			spriteRes = res;
		} else {
			animation.setAnimation(anim);
		}
		setName(anim);
		setSize(animation.getWidth(), animation.getHeight());
	}

	/** A sprite given by its resource alone: its animation g_0. */
	public void applySprite(String res) {
		setSprite(res, "g_0");
	}

	/** Plays anim of the current resource: mode 2 once forward, 3 once backward, else looping. */
	public void playAnimation(String anim, byte mode) {
		// Mode 2 passes (false, false), mode 3 passes (false, true), and any other mode passes
		// (true, false).
		animation.setAnimation(anim, mode != 2 && mode != 3, mode == 3);
		setName(anim);
	}

	public void playAnimation(String anim) {
		playAnimation(anim, (byte) 0);
	}

	/** The animation to loop once the current one-shot animation ends; null for none. */
	public void setNextAnimation(String anim) {
		nextAnimation = anim;
	}

	public void playNextAnimation() {
		if (nextAnimation != null) {
			String anim = nextAnimation;
			nextAnimation = null;
			playAnimation(anim);
		}
	}

	/** Told complete(this) when a one-shot animation ends, instead of playNextAnimation. */
	public void setAnimationListener(GAnimationCompleteListener listener) {
		animationListener = listener;
		// An existing animation switches at once; a later setSprite with a new resource picks up
		// the field.
		if (animation != null) {
			animation.setCompleteListener(listener, this);
		}
	}

	/** The sprite jitters by up to dx, dy pixels. */
	public void setShake(int dx, int dy) {
		shakeX = dx;
		shakeY = dy;
	}

	public void setDeathEffect(String effect) {
		deathEffect = effect;
	}

	/** The weapon names loadBullets arms the flyer with. */
	public void setTokens(String[] tokens) {
		this.tokens = tokens;
	}

	// ---- follow particle

	/** A particle that follows the flyer; "Null" handling is the caller's. */
	public void setEffectName(String name) {
		// Finishes any old particle first, so a flyer has at most one follow particle.
		clearEffect();
		followEffect = BattleManager.spawnParticle(name, glowEffect.followGroup(), getX() + followX,
				getY() + followY, true);
		if (followEffect != null) {
			followEffect.setBlendMode(glowEffect.on);
		}
	}

	public void setEffectOffset(int x, int y) {
		followX = x;
		followY = y;
		if (followEffect != null) {
			followEffect.setPosition(getX() + x, getY() + y);
		}
	}

	public void clearEffect() {
		if (followEffect != null) {
			followEffect.finish();
			followEffect = null;
		}
	}

	/** The follow particle of an effect entry; null clears it. */
	public void setEffect(EffectLibrary effect) {
		if (effect == null) {
			clearEffect();
			return;
		}
		// The offset is set before the name, so the new particle spawns in place.
		setEffectOffset((int) effect.x, (int) effect.y);
		setEffectName(effect.particle);
	}

	// ---- weapons

	/** Arms the flyer with a weapon entry: one gun, or every gun of a set. */
	public void applyConfig(EffectLibrary config) {
		// Replaces all guns; a null config leaves the flyer unarmed.
		stopShooting();
		controllers.clear();
		addGuns(config);
	}

	/** Arms the flyer with the weapons named by its tokens. */
	public void loadBullets() {
		stopShooting();
		controllers.clear();
		if (tokens != null) {
			for (String token : tokens) {
				// A null entry from get adds no gun.
				addGuns(EffectLibrary.get(token));
			}
		}
	}

	private void addGuns(EffectLibrary config) {
		if (config == null) {
			return;
		}
		// An entry without a guns list is itself one gun; a set adds one controller per listed
		// name, in order, so ids follow the list.
		if (config.guns == null) {
			controllers.add(new FlyerController(this, config));
		} else {
			for (String gun : config.guns) {
				controllers.add(new FlyerController(this, EffectLibrary.get(gun)));
			}
		}
	}

	public FlyerController getShooter(int id) {
		return (FlyerController) controllers.get(id);
	}

	/** Starts the guns with these ids; a flyer without such a gun ignores the id. */
	public void shoot(int[] ids) {
		for (int id : ids) {
			// Only the upper bound is checked, so ids must not be negative.
			if (id < controllers.size) {
				getShooter(id).start();
			}
		}
	}

	public void stop(int[] ids) {
		for (int id : ids) {
			if (id < controllers.size) {
				getShooter(id).stop();
			}
		}
	}

	public void startShooting() {
		for (int i = 0; i < controllers.size; i++) {
			getShooter(i).start();
		}
	}

	public void stopShooting() {
		for (int i = 0; i < controllers.size; i++) {
			getShooter(i).stop();
		}
	}

	/** The guns with these ids show the muzzle particle name when they fire. */
	public void addWeapon(String name, int[] ids) {
		for (int id : ids) {
			// Unlike shoot, there is no bound check: every id must name an existing gun.
			getShooter(id).fireEffect = name;
		}
	}

	public void clearWeapons() {
		for (int i = 0; i < controllers.size; i++) {
			getShooter(i).fireEffect = null;
		}
	}
}
