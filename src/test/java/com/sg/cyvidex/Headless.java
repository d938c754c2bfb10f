package com.sg.cyvidex;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

/**
 * Runs the game under libGDX's headless backend, frame by frame on the test's thread: GL20 is a stand-in
 * whose shaders compile and whose frame buffers are complete; the window is 480 x 848.
 */
public final class Headless {
	public static float delta = 1 / 60f;
	public static GMain game;

	private Headless() {
	}

	/** Starts GMain on a fresh save (no record file), behind the platform stand-in. */
	public static GMain start(com.sg.cyvidex.gameLogic.scene.DialogIntereface platform) {
		new java.io.File("record.dat").delete();
		return restart(platform);
	}

	/** Starts GMain from its create() as the launcher does, keeping the saved record. */
	public static GMain restart(com.sg.cyvidex.gameLogic.scene.DialogIntereface platform) {
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
		}
		Gdx.gl = Gdx.gl20 = mockGl();
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 480;
			}

			@Override
			public int getHeight() {
				return 848;
			}

			@Override
			public float getDeltaTime() {
				return delta;
			}
		};
		Gdx.input = new MockInput() {
			private InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		GMain.dialog = platform;
		game = new GMain();
		game.create();
		return game;
	}

	/** Runs n frames: the posted runnables, then render. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			((HeadlessApplication) Gdx.app).executeRunnables();
			game.render();
		}
	}

	/** Runs frames until the condition holds; fails after max frames. */
	public static void until(java.util.function.BooleanSupplier done, int max) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			frames(1);
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("not reached in " + max + " frames");
		}
	}

	/** A tap at a point of the 480-wide, y-down stage (the window has the same size). */
	public static void tap(float x, float y) {
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) x, (int) y, 0, 0);
		input.touchUp((int) x, (int) y, 0, 0);
		frames(1);
	}

	public static void drag(float x, float y, float dx, float dy) {
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) x, (int) y, 0, 0);
		input.touchDragged((int) (x + dx), (int) (y + dy), 0);
		input.touchUp((int) (x + dx), (int) (y + dy), 0, 0);
		frames(1);
	}

	private static GL20 mockGl() {
		AtomicInteger ids = new AtomicInteger(1);
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, (proxy, m, args) -> {
			switch (m.getName()) {
			case "glCreateShader":
			case "glCreateProgram":
			case "glGenTexture":
			case "glGenBuffer":
			case "glGenFramebuffer":
			case "glGenRenderbuffer":
				return ids.getAndIncrement();
			case "glCheckFramebufferStatus":
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			case "glGetShaderiv":
			case "glGetProgramiv":
				int status = (Integer) args[1];
				((IntBuffer) args[2]).put(0, status == GL20.GL_COMPILE_STATUS || status == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			case "glGetIntegerv":
				((IntBuffer) args[1]).put(0, 4096);
				return null;
			case "glGetString":
			case "glGetShaderInfoLog":
			case "glGetProgramInfoLog":
				return "";
			}
			Class<?> r = m.getReturnType();
			if (r == boolean.class)
				return false;
			if (r == int.class)
				return 0;
			return r == float.class ? (Object) 0f : null;
		});
	}
}
