/*
 * Extends libGDX Game to own screen changes and the per-frame order. change() can snapshot the
 * current stage into a frame buffer, then disposes the old screen, shows the new one and resizes
 * it; render() then draws the stage and, while a transition runs, the snapshot on top of it. The
 * static game field is the single instance that BaseScreen and ScreenInput reach.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ScreenUtils;
import com.sg.cyvidex.core.transition.SceneTransition;

/**
 * The game loop over {@link GStage}: services, the screen's update, the stage, the border bars and
 * the screen transition, in that order. Every screen change goes through
 * {@link #setScreen(Screen)} / {@link BaseScreen#changeScreen(BaseScreen, SceneTransition)}.
 */
public abstract class BaseGame extends Game {

	/**
	 * Set by the constructor, so the last BaseGame created is the one used.
	 */
	static BaseGame game;
	private SceneTransition transition;
	/**
	 * Created on first use at the window size and reused for every later transition.
	 */
	private FrameBuffer snapshot;

	protected BaseGame() {
		game = this;
	}

	/** Shows the screen at once (no transition). */
	@Override
	public void setScreen(Screen next) {
		// The cast means every screen must be a BaseScreen; any other Screen throws a
		// ClassCastException.
		change((BaseScreen) next, null);
	}

	/**
	 * Hides and disposes the current screen, then shows the next one. With a transition, a picture
	 * of the old screen, taken before it is disposed, is drawn over the new one until it ends.
	 */
	void change(BaseScreen next, SceneTransition transition) {
		BaseScreen old = (BaseScreen) screen;
		// The snapshot is taken only when there is both an old screen and a transition, since the
		// first screen has nothing to slide out.
		if (old != null && transition != null) {
			if (snapshot == null)
				snapshot = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight(), false);
			snapshot.begin();
			// Cleared first so that areas the stage leaves empty are black in the snapshot, as
			// they are on screen.
			ScreenUtils.clear(0, 0, 0, 1);
			GStage.stage.draw();
			snapshot.end();
			// A change without a transition does not clear this field, so a transition already
			// running keeps drawing to its end.
			this.transition = transition;
		}
		if (old != null) {
			// The old screen is disposed here, so it must not be shown again after a change.
			old.hide();
			old.dispose();
		}
		// The field is set directly rather than through super.setScreen, which would call show and
		// resize on its own.
		screen = next;
		next.show();
		// show() may itself have moved on to another screen.
		if (screen == next)
			resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		GStage.updateServices(delta);
		if (screen != null)
			screen.render(delta);
		GStage.act(delta);
		ScreenUtils.clear(0, 0, 0, 1);
		GStage.draw();
		if (transition != null) {
			// The batch is opened for the transition alone, after GStage.draw() has finished its
			// own drawing.
			GStage.batch.begin();
			// When draw returns false the transition is dropped; the snapshot buffer is kept for
			// the next one.
			if (!transition.draw(GStage.batch, snapshot.getColorBufferTexture(), delta,
					GStage.getStageWidth(), GStage.getStageHeight()))
				transition = null;
			GStage.batch.end();
		}
	}

	@Override
	public void resize(int width, int height) {
		GStage.resize(width, height);
		// Lets the current screen re-place anything that depends on the new view size.
		if (screen != null)
			((BaseScreen) screen).applyTouchPosition();
	}

	/**
	 * After the stage: the back key runs the posted tasks; touches no actor took go to the
	 * screen's hooks in stage coordinates.
	 */
	static final class ScreenInput extends InputAdapter {

		@Override
		public boolean keyDown(int keycode) {
			// Both the Android back key and desktop Escape run the posted tasks and are consumed;
			// all other keys pass on.
			if (keycode != Keys.BACK && keycode != Keys.ESCAPE)
				return false;
			TaskRunner.runTasks();
			return true;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			BaseScreen current = (BaseScreen) game.screen;
			if (current == null || !current.isTouchEnabled())
				return false;
			// Window pixels become stage coordinates, truncated to int, before the screen sees
			// them.
			Vector2 point = GStage.toStage(screenX, screenY);
			// The screen's return value decides whether later input processors also get the touch.
			return current.touchDown((int) point.x, (int) point.y, pointer);
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			BaseScreen current = (BaseScreen) game.screen;
			if (current == null || !current.isTouchEnabled())
				return false;
			Vector2 point = GStage.toStage(screenX, screenY);
			current.touchDragged((int) point.x, (int) point.y, pointer);
			// Drags always count as handled once a touch-enabled screen has them.
			return true;
		}
	}
}
