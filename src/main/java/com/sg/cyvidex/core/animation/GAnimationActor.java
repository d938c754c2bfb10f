/*
 * Plays a sprite animation from GAnimationManager, keeping its own elapsed time instead of using
 * the Animation's play modes. act() adds delta while playing and fires the complete listener once,
 * when a non-looping animation passes its duration. getFrame() turns the time into a frame index,
 * wrapping or clamping it, and mirrors it for reverse; draw() places the packed region at its
 * whitespace offsets so that trimmed frames line up inside the untrimmed size taken from the first
 * frame.
 */
package com.sg.cyvidex.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays one named animation of a resource (see {@link GAnimationManager}). Its size is the
 * frames' original size. A looping animation repeats; any other stops on its last frame and
 * reports its end once to the complete listener.
 */
public class GAnimationActor extends Actor {

	private final String res;
	private Animation<AtlasRegion> animation;
	private float time;
	private boolean playing;
	private boolean looping;
	private boolean reverse;
	private boolean ended;
	private GAnimationManager.GAnimationCompleteListener listener;
	private Actor reported;

	/** Plays anim of res, looping. */
	public GAnimationActor(String res, String anim) {
		this.res = res;
		setAnimation(anim);
	}

	/** Plays anim from its first frame, looping. */
	public void setAnimation(String anim) {
		setAnimation(anim, true, false);
	}

	/** Plays anim from its start; reverse plays the frames last to first. */
	public void setAnimation(String anim, boolean loop, boolean reverse) {
		// An unknown anim name makes getAnimation return null, and the next line then throws a
		// NullPointerException.
		animation = GAnimationManager.getAnimation(res, anim);
		AtlasRegion first = animation.getKeyFrames()[0];
		// The size is the first frame's untrimmed size, so every frame of a whitespace-stripped
		// atlas draws in the same box.
		setSize(first.originalWidth, first.originalHeight);
		time = 0;
		playing = true;
		looping = loop;
		this.reverse = reverse;
		// Clearing ended lets the listener fire again for the new animation.
		ended = false;
	}

	/** The listener is told complete(owner) when a non-looping animation ends. */
	public void setCompleteListener(GAnimationManager.GAnimationCompleteListener listener, Actor owner) {
		this.listener = listener;
		this.reported = owner;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	/** True once a non-looping animation has shown its last frame for its full time. */
	public boolean isAnimationFinished() {
		// With 5 frames at 0.1 s the duration is 0.5, so this becomes true once time reaches 0.5;
		// a looping animation never finishes.
		return !looping && time >= animation.getAnimationDuration();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!playing)
			return;
		time += delta;
		// ended limits the listener to one call per setAnimation, even though time keeps growing
		// while playing.
		if (!ended && isAnimationFinished()) {
			ended = true;
			if (listener != null)
				listener.complete(reported);
		}
	}

	/** The frame to show now. */
	public AtlasRegion getFrame() {
		AtlasRegion[] frames = animation.getKeyFrames();
		// At time 0.37 with 0.1 s frames the index is 3.
		int i = (int) (time / animation.getFrameDuration());
		// Looping wraps (index 7 of 5 frames shows frame 2); otherwise the last frame is held.
		i = looping ? i % frames.length : Math.min(i, frames.length - 1);
		// Reverse mirrors the index, so index 0 shows the last frame.
		return frames[reverse ? frames.length - 1 - i : i];
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		AtlasRegion r = getFrame();
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// The offsets move the trimmed region into place, and the origin is reduced by the same
		// offsets so that scale and rotation stay about the actor's origin.
		batch.draw(r, getX() + r.offsetX, getY() + r.offsetY, getOriginX() - r.offsetX, getOriginY() - r.offsetY,
				r.packedWidth, r.packedHeight, getScaleX(), getScaleY(), getRotation());
	}
}
