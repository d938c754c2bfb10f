/*
 * Wraps a private copy of a template's particle effect in a Group so that it can be placed, pooled
 * and drawn on the stage. act() advances the particles each frame and either restarts the effect
 * or frees the actor once it completes; drawChildren() draws the particles before any child
 * actors. Position changes reach the effect only while transform is off, and the last set position
 * is kept so that a later shift of x, y during drawing can be applied as a matrix offset. reset()
 * puts a pooled instance back to its defaults.
 */
package com.sg.cyvidex.core.actor.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * One pooled particle effect on the stage, taken from an {@link EffectTemplate}.
 * <p>
 * With transform on (the default) the effect sits at the actor's origin and moves, scales and
 * rotates with it. With transform off the effect is drawn in the parent's coordinates at the
 * effect position, which follows setPosition/moveBy, so emitted particles stay where they were
 * born.
 * <p>
 * A looping effect starts again when it is complete and lives until finish() or free(); any
 * other effect frees itself once complete.
 */
public class EffectActor extends Group implements Pool.Poolable {

	/**
	 * The template whose pool this actor returns to in free().
	 */
	private final EffectTemplate owner;
	private final ParticleEffect effect;
	/** The emitters' own additive flags, kept while blend mode is on. */
	private final boolean[] additive;
	private boolean loop;
	/** The position as last set: a parent without transform moves x, y by its own while drawing. */
	private float baseX, baseY;
	/**
	 * Scratch matrices shared by every instance, so that drawing allocates nothing.
	 */
	private static final Matrix4 saved = new Matrix4(), shifted = new Matrix4();

	EffectActor(EffectTemplate owner, ParticleEffect prototype) {
		this.owner = owner;
		// Each actor gets its own copy, so instances of one template update and complete
		// independently.
		effect = new ParticleEffect(prototype);
		Array<ParticleEmitter> emitters = effect.getEmitters();
		additive = new boolean[emitters.size];
		for (int i = 0; i < additive.length; i++)
			additive[i] = emitters.get(i).isAdditive();
		// Particles never take touches.
		setTouchable(Touchable.disabled);
	}

	/** true: restart when complete and live until finish()/free(); false: free itself when complete. */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/** Rewinds the effect: the live particles are dropped and emission starts again. */
	public void restart() {
		effect.reset();
	}

	/** Stops emitting; the actor frees itself once the live particles have died. */
	public void finish() {
		loop = false;
		// allowCompletion lets the emitters end once their current particles die; with loop
		// cleared, act() then frees the actor instead of starting it again.
		effect.allowCompletion();
	}

	/** Removes the actor and returns it to its pool now. */
	public void free() {
		remove();
		// owner.free returns the actor to the pool only while it is still live, so a second free()
		// does nothing beyond remove().
		owner.free(this);
	}

	/** Where the effect emits, in the parent's coordinates (used with transform off). */
	public void setEffectPosition(float x, float y) {
		effect.setPosition(x, y);
	}

	/** true draws every emitter additively and leaves additive blending on for later siblings. */
	public void setBlendMode(boolean blend) {
		Array<ParticleEmitter> emitters = effect.getEmitters();
		for (int i = 0; i < additive.length; i++)
			emitters.get(i).setAdditive(blend || additive[i]);
		// While blending, the emitters do not restore the blend function after drawing, which is
		// why additive blending stays on for siblings drawn later.
		effect.setEmittersCleanUpBlendFunction(!blend);
	}

	@Override
	public void setTransform(boolean transform) {
		super.setTransform(transform);
		// With transform on, the Group's matrix already carries x, y, so the effect emits at the
		// local origin; with it off, it emits at x, y in the parent's space.
		if (transform)
			effect.setPosition(0, 0);
		else
			effect.setPosition(getX(), getY());
	}

	@Override
	protected void positionChanged() {
		baseX = getX();
		baseY = getY();
		if (!isTransform())
			effect.setPosition(baseX, baseY);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
		if (effect.isComplete()) {
			// Checked right after update, so a non-looping effect is freed in the same frame it
			// completes.
			if (loop)
				effect.start();
			else
				free();
		}
	}

	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		// dx, dy are how far x, y now differ from the last set position: set to (100, 50) and read
		// as (130, 50) while drawing, dx is 30.
		float dx = getX() - baseX, dy = getY() - baseY;
		if (isTransform() || dx == 0 && dy == 0) {
			effect.draw(batch);
		} else {
			// Transform off: the particles are in the parent's coordinates, so they take its offset.
			saved.set(batch.getTransformMatrix());
			batch.setTransformMatrix(shifted.set(saved).translate(dx, dy, 0));
			effect.draw(batch);
			batch.setTransformMatrix(saved);
		}
		super.drawChildren(batch, parentAlpha);
	}

	@Override
	public void reset() {
		// Runs when the pool takes the actor back; setTransform(true) puts the effect at 0,0 and
		// setBlendMode(false) restores each emitter's own additive flag. loop is not reset here,
		// because create() sets it on every obtain.
		clearActions();
		setTransform(true);
		setBlendMode(false);
		setPosition(0, 0);
		setScale(1);
		setRotation(0);
		setVisible(true);
		setColor(Color.WHITE);
	}
}
