/*
 * Base for screens run by BaseGame: render() is the game's per-frame hook and calls update()
 * unless paused, and both changeScreen forms hand the switch to the single game instance. Touch
 * hooks stay off unless a screen overrides isTouchEnabled().
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Screen;
import com.sg.cyvidex.core.transition.SceneTransition;

/**
 * A screen of the game. The game calls {@link #update()} once per frame before the stage acts.
 */
public abstract class BaseScreen implements Screen {

	private boolean paused;

	/** Changes to the next screen with the default transition ({@link SceneTransition#setInterpolation}). */
	public void changeScreen(BaseScreen next) {
		// While no default interpolation is set this changes the screen at once.
		BaseGame.game.change(next, SceneTransition.createDefault());
	}

	/** Changes to the next screen; the old one fades or slides out over it. null means at once. */
	public void changeScreen(BaseScreen next, SceneTransition transition) {
		BaseGame.game.change(next, transition);
	}

	/** Once per frame, before the stage acts. */
	public void update() {
	}

	@Override
	public void render(float delta) {
		if (!paused)
			update();
	}

	@Override
	public void resize(int width, int height) {
	}

	/** A pausable screen stops its update() until resumed. */
	@Override
	public void pause() {
		// A screen that is not pausable stays unpaused through pause(), so its update() keeps
		// running.
		paused = isPausable();
	}

	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}

	/** A touch no actor took, in stage coordinates; only when {@link #isTouchEnabled()}. */
	public boolean touchDown(int x, int y, int pointer) {
		// Returning false lets the touch pass on to later input processors.
		return false;
	}

	public void touchDragged(int x, int y, int pointer) {
	}

	public boolean isTouchEnabled() {
		return false;
	}

	public boolean isPausable() {
		return true;
	}

	/** Called after the view is resized. */
	public void applyTouchPosition() {
	}
}
