/*
 * Owns the single scene2d Stage and its static wiring. setViewport must run first, since every
 * other method uses the batch, camera, viewport or layers it creates. Per frame, updateServices
 * ticks the named services, act advances the stage and draw renders the layers and then the
 * borders. Services are kept by name in insertion order and ticked from a snapshot, so a service
 * may register or finish others during its own tick. Layers are LayerGroups added to the stage in
 * GLayer order, so later layers draw on top.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * The one stage of the game, its layers ({@link GLayer}) and the named update services. The view
 * is y-down: the origin is the top-left corner.
 */
public final class GStage {

	/** Runs once per frame until it returns true. */
	public interface GUpdateService {
		boolean update(float delta);
	}

	/** Paints the bands outside the world; x and y are the (non-positive) offsets of the view. */
	public interface StageBorder {
		void drawHorizontalBorder(SpriteBatch batch, float width, float y);

		void drawVerticalBorder(SpriteBatch batch, float height, float x);
	}

	/** A layer. While paused (a dialog over the battle) it stops acting but still draws. */
	public static final class LayerGroup extends Group {
		private boolean paused;

		public void setPaused(boolean paused) {
			this.paused = paused;
		}

		@Override
		public void act(float delta) {
			if (!paused)
				super.act(delta);
		}
	}

	/**
	 * One group per GLayer, indexed by ordinal; the slots are empty until setViewport fills them.
	 */
	private static final LayerGroup[] layers = new LayerGroup[GLayer.values().length];
	private static final OrderedMap<String, GUpdateService> services = new OrderedMap<String, GUpdateService>();
	/**
	 * runningNames and running are parallel snapshot lists, where index i of one matches index i
	 * of the other; both are cleared after each tick.
	 */
	private static final Array<String> runningNames = new Array<String>();
	private static final Array<GUpdateService> running = new Array<GUpdateService>();
	private static final Vector2 touch = new Vector2();
	static SpriteBatch batch;
	static OrthographicCamera camera;
	static Stage stage;
	private static FitViewport viewport;
	private static StageBorder border;
	private static float borderX;
	private static float delta;

	private GStage() {
	}

	/**
	 * Builds the batch, the y-down camera showing width x height from startX, the stage with its
	 * (empty) layers, and the input (stage first, then the screen's touch hooks and the back key).
	 */
	public static void setViewport(float width, float height, float startX, StageBorder stageBorder) {
		border = stageBorder;
		// Only a negative start offset is kept for the vertical border: startX -40 gives borderX
		// -40, and startX 20 gives 0.
		borderX = Math.min(0, startX);
		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		// true flips y so that the origin sits at the top-left, matching the y-down layout.
		camera.setToOrtho(true, width, height);
		camera.position.x += startX;
		camera.update();
		viewport = new FitViewport(width, height, camera);
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		stage = new Stage(viewport, batch);
		// Added in GLayer order, so later layers draw above earlier ones.
		for (int i = 0; i < layers.length; i++)
			stage.addActor(layers[i] = new LayerGroup());
		Gdx.input.setCatchKey(Keys.BACK, true);
		// The stage sees each event first; ScreenInput gets only the events the stage does not
		// handle.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, new BaseGame.ScreenInput()));
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		layers[layer.ordinal()].addActor(actor);
	}

	public static void removeFromLayer(GLayer layer, Actor actor) {
		layers[layer.ordinal()].removeActor(actor);
	}

	/** Removes the layer's children; the layer itself stays. */
	public static void clearLayer(GLayer layer) {
		layers[layer.ordinal()].clearChildren();
	}

	public static LayerGroup getLayer(GLayer layer) {
		return layers[layer.ordinal()];
	}

	/** Runs the service each frame until it returns true. A service of the same name is replaced. */
	public static void registerUpdateService(String name, GUpdateService service) {
		// put on an existing name keeps that name's place in the OrderedMap, so a replaced service
		// still runs in its old turn.
		services.put(name, service);
	}

	/** This frame's delta in seconds. */
	public static float getDelta() {
		return delta;
	}

	public static float getStageWidth() {
		return camera.viewportWidth;
	}

	public static float getStageHeight() {
		return camera.viewportHeight;
	}

	/** Ticks the services over a copy of the registry, dropping those that are done. */
	static void updateServices(float frameDelta) {
		delta = frameDelta;
		// Snapshot first, so services registered during this tick start next frame and removals do
		// not disturb the loop.
		for (ObjectMap.Entry<String, GUpdateService> e : services) {
			runningNames.add(e.key);
			running.add(e.value);
		}
		for (int i = 0; i < running.size; i++) {
			GUpdateService service = running.get(i);
			// Removes only if the name still maps to this same service, so a replacement
			// registered under that name during the tick survives.
			if (service.update(frameDelta) && services.get(runningNames.get(i)) == service)
				services.remove(runningNames.get(i));
		}
		runningNames.clear();
		running.clear();
	}

	static void act(float frameDelta) {
		stage.act(frameDelta);
	}

	/** Draws the layers, then the border bars. */
	static void draw() {
		viewport.apply();
		stage.draw();
		// stage.draw has already ended its own batch pass; the borders are drawn in a second pass
		// with the same camera.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		border.drawHorizontalBorder(batch, camera.viewportWidth, 0);
		border.drawVerticalBorder(batch, camera.viewportHeight, borderX);
		batch.end();
	}

	static void resize(int width, int height) {
		viewport.update(width, height, false);
	}

	/** Window coordinates to stage coordinates (480 wide, y-down). */
	static Vector2 toStage(int screenX, int screenY) {
		// Reuses one Vector2, so each call overwrites the result of the previous one.
		return stage.screenToStageCoordinates(touch.set(screenX, screenY));
	}
}
