/*
 * Boots GMain inside libGDX's headless backend with proxy GL, graphics, input and audio, and steps
 * it frame by frame on the calling thread. start and restart set up the backend once per JVM, then
 * put every process-wide static back to a new-process state before create(). frames, until and
 * screen advance the game, while tap, drag and back push touches and the back key through the
 * input processor the game installed. Actors are found by walking the shown actors of every
 * GLayer, topmost first, and matching a listener's simple class name; sounds and music record the
 * audio for tests to read.
 */
package com.sg.cyvidex;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.TaskRunner;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

/**
 * Runs the game under libGDX's headless backend, frame by frame on the test's thread: GL20 is a stand-in
 * whose shaders compile and whose frame buffers are complete; the window is 480 x 848.
 */
public final class Headless {
	/**
	 * Frame time in seconds: getDeltaTime returns it, frames moves the event clock on by it, and
	 * each start sets it back to 1/60.
	 */
	public static float delta = 1 / 60f;
	/** The window size a start sees (480 x 848 unless a test sets another and sets it back). */
	public static int windowWidth = 480, windowHeight = 848;
	public static GMain game;
	/** The sound effects played (file names, in order) and the music tracks loaded, by file name. */
	public static final java.util.List<String> sounds = new java.util.ArrayList<String>();
	public static final java.util.Map<String, Music> music = new java.util.HashMap<String, Music>();
	/** The input's event clock in nanoseconds: each frame and each drag step move it on. */
	private static long eventTime;
	/**
	 * The bytes of GameProgress and GMessage as a new process has them: written on the first
	 * start, read back on every start.
	 */
	private static byte[] freshState;
	/** GL object names, unique in the JVM: loaded assets (and their names) outlive a restart. */
	private static final AtomicInteger ids = new AtomicInteger(1);

	private Headless() {
	}

	/** Starts GMain on a fresh save (no record file), behind the platform stand-in. */
	public static GMain start(com.sg.cyvidex.gameLogic.scene.DialogIntereface platform) {
		// Deleting record.dat gives a fresh save; restart keeps it.
		new java.io.File("record.dat").delete();
		return restart(platform);
	}

	/** Starts GMain from its create() as the launcher does, keeping the saved record. */
	public static GMain restart(com.sg.cyvidex.gameLogic.scene.DialogIntereface platform) {
		// The backend is made once per JVM with an empty listener, so GMain is never its listener
		// and renders only when frames calls it.
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
			Gdx.audio = recordingAudio();
		}
		// resetProcess runs before the new GL, graphics and input go in and before create, so
		// create reads the new-process state.
		resetProcess();
		Gdx.gl = Gdx.gl20 = mockGl();
		// Graphics reports the test's window size for both the window and the back buffer, and
		// delta as the frame time.
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return windowWidth;
			}

			@Override
			public int getHeight() {
				return windowHeight;
			}

			@Override
			public int getBackBufferWidth() {
				return windowWidth;
			}

			@Override
			public int getBackBufferHeight() {
				return windowHeight;
			}

			@Override
			public float getDeltaTime() {
				return delta;
			}
		};
		// Input keeps the processor the game sets, so taps and keys can reach it, and reports
		// eventTime as the event clock.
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

			@Override
			public long getCurrentEventTime() {
				return eventTime;
			}
		};
		// The platform goes into GMain's static dialog before construction, so create can use it.
		GMain.dialog = platform;
		game = new GMain();
		game.create();
		return game;
	}

	/**
	 * A start is a new process: the saved state (GameProgress, GMessage) goes back to what a new process has,
	 * captured at the first start (a kept record is read over it while loading), and so do the process-wide
	 * flags of the screens, the back-key tasks that GMain.create posts, the battle's groups (no planes,
	 * enemies, pick-ups or bullets), today's date, the app's running flag, the sounds heard and the frame time.
	 */
	private static void resetProcess() {
		// The same random draws every run, so a test sees the same drops and gifts each time.
		com.badlogic.gdx.math.MathUtils.random.setSeed(1);
		sounds.clear();
		delta = 1 / 60f;
		// Only after an earlier start with a user plane: clears the battle objects left from the
		// last game.
		if (game != null && BattleManager.getUserPlane() != null) {
			BattleManager.clearBattle();
			BattleManager.getPlaneGroup().clearChildren();
		}
		try {
			// On the first start today is set to the start date while the state is written
			// (startMonth - 1 because Calendar months count from 0), then put back.
			if (freshState == null) {
				java.util.Calendar today = MainMenuScreen.today;
				MainMenuScreen.today = new java.util.GregorianCalendar(MainMenuScreen.startYear,
						MainMenuScreen.startMonth - 1, MainMenuScreen.startDay);
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
				GameProgress.writeState(out);
				GMessage.writeMessageData(out);
				MainMenuScreen.today = today;
				freshState = bytes.toByteArray();
			}
			java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(freshState));
			// Read in the order written: GameProgress, then GMessage.
			GameProgress.readState(in);
			GMessage.readMessageData(in);
			GMessage.sendST = GMessage.SEED_ST_EMPTY;
			MainMenuScreen.today = java.util.Calendar.getInstance();
			com.sg.cyvidex.core.transition.SceneTransition.setInterpolation(null);
			GameDialogs.buyGroup = null;
			// Private statics are reached by reflection: the menu's bonusShown flag goes false,
			// TaskRunner's task array is emptied, and the backend's running flag is set true
			// again.
			java.lang.reflect.Field f = MainMenuScreen.class.getDeclaredField("bonusShown");
			f.setAccessible(true);
			f.setBoolean(null, false);
			f = TaskRunner.class.getDeclaredField("tasks");
			f.setAccessible(true);
			((com.badlogic.gdx.utils.Array<?>) f.get(null)).clear();
			f = HeadlessApplication.class.getDeclaredField("running");
			f.setAccessible(true);
			f.setBoolean(Gdx.app, true);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs n frames: the posted runnables, then render. */
	public static void frames(int n) {
		// Each frame runs the posted runnables before render, so work posted during the last frame
		// happens first; the event clock moves on by 16,666,666 ns at 1/60.
		for (int i = 0; i < n; i++) {
			((HeadlessApplication) Gdx.app).executeRunnables();
			game.render();
			eventTime += (long) (delta * 1e9);
		}
	}

	/** Runs frames until the condition holds; fails after max frames. */
	public static void until(java.util.function.BooleanSupplier done, int max) {
		// The condition is checked before each frame, so one already true runs no frame; the check
		// after the loop fails only if it is still unmet.
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			frames(1);
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("not reached in " + max + " frames");
		}
	}

	/** A tap at a point of the 480-wide, y-down stage (the window has the same size). */
	public static void tap(float x, float y) {
		// Touch down and up at the same point with no frame between, then one frame.
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) x, (int) y, 0, 0);
		input.touchUp((int) x, (int) y, 0, 0);
		frames(1);
	}

	public static void drag(float x, float y, float dx, float dy) {
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) x, (int) y, 0, 0);
		// 50 ms of event time between down, drag and up, so the gesture spans 100 ms.
		eventTime += 50000000L;
		input.touchDragged((int) (x + dx), (int) (y + dy), 0);
		eventTime += 50000000L;
		input.touchUp((int) (x + dx), (int) (y + dy), 0, 0);
		frames(1);
	}

	/** The back key, then 20 frames. */
	public static void back() {
		// Only keyDown is sent; there is no keyUp.
		Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
		frames(20);
	}

	public static boolean onScreen(Class<?> type) {
		return type.isInstance(game.getScreen());
	}

	/** Runs frames until the screen is of that type. */
	public static <T> T screen(Class<T> type) {
		// Up to 3000 frames, 50 s of game time at 1/60.
		until(() -> onScreen(type), 3000);
		return type.cast(game.getScreen());
	}

	/** The shown actors (visible, not faded out or scaled to nothing), topmost first. */
	public static List<Actor> shown() {
		List<Actor> list = new ArrayList<Actor>();
		// Layers are walked from the last enum value to the first, and children from last to
		// first, with each group added after its children, so later-drawn actors come before the
		// groups that hold them.
		for (int i = GLayer.values().length - 1; i >= 0; i--)
			collect(GLayer.values()[i].getGroup(), list);
		return list;
	}

	private static void collect(Actor a, List<Actor> list) {
		// A hidden actor, one at alpha 0 or one at x-scale 0 is left out together with all its
		// children.
		if (!a.isVisible() || a.getColor().a == 0 || a.getScaleX() == 0)
			return;
		if (a instanceof Group)
			for (int i = ((Group) a).getChildren().size - 1; i >= 0; i--)
				collect(((Group) a).getChildren().get(i), list);
		list.add(a);
	}

	/** The shown actors that have a listener of that class name, topmost first. */
	public static List<Actor> all(String listener) {
		List<Actor> list = new ArrayList<Actor>();
		for (Actor a : shown())
			for (EventListener l : a.getListeners())
				if (l.getClass().getSimpleName().equals(listener))
					list.add(a);
		return list;
	}

	/** The topmost shown actor with a listener of that class name, or null. */
	public static Actor find(String listener) {
		List<Actor> list = all(listener);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The shown label whose text contains that text, or null. */
	public static Label label(String text) {
		for (Actor a : shown())
			if (a instanceof Label && ((Label) a).getText().toString().contains(text))
				return (Label) a;
		return null;
	}

	/** Taps the topmost actor with a listener of that class name, once it is shown. */
	public static void tap(String listener) {
		// Waits up to 300 frames for the actor to show.
		until(() -> find(listener) != null, 300);
		tap(find(listener));
	}

	/** Taps the middle of the actor, which must be the one a touch there reaches. */
	public static void tap(Actor a) {
		tap(a, 0.5f);
	}

	/** Taps the actor halfway across, at that fraction of its height. */
	public static void tap(Actor a, float height) {
		if (a == null)
			throw new AssertionError("nothing to tap");
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() * height));
		// The hit test counts only touchable actors; the touch must land on the actor or a
		// descendant, otherwise it fails naming what covers it.
		Actor hit = a.getStage().hit(p.x, p.y, true);
		if (hit == null || !hit.isDescendantOf(a))
			throw new AssertionError(a + " covered by " + hit + " " + (hit == null ? "" : hit.getParent()));
		tap(p.x, p.y);
	}

	/** A field's value, declared in the owner's class or a superclass (the owner may be a class: static). */
	public static Object field(Object owner, String name) {
		// A Class owner means a static field, so the read uses a null receiver.
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		for (; type != null; type = type.getSuperclass())
			try {
				java.lang.reflect.Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner instanceof Class ? null : owner);
			} catch (NoSuchFieldException e) {
				// on to the superclass
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		throw new IllegalStateException("no field " + name);
	}

	/** Records the sounds played; each music track keeps whether it is playing. */
	private static MockAudio recordingAudio() {
		return new MockAudio() {
			@Override
			public Sound newSound(final FileHandle file) {
				return new MockSound() {
					@Override
					public long play() {
						// Only play() with no arguments records the file name.
						sounds.add(file.name());
						return 0;
					}
				};
			}

			@Override
			public Music newMusic(FileHandle file) {
				Music m = new MockMusic() {
					private boolean playing;

					@Override
					public void play() {
						playing = true;
					}

					@Override
					public void pause() {
						playing = false;
					}

					@Override
					public void stop() {
						playing = false;
					}

					@Override
					public boolean isPlaying() {
						return playing;
					}
				};
				// A later track with the same file name replaces the earlier one in the map.
				music.put(file.name(), m);
				return m;
			}
		};
	}

	private static GL20 mockGl() {
		// Gen and create calls get new names from the shared counter; a complete frame buffer
		// status and successful compile and link let the game's shaders and frame buffers build.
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
			// Any other call returns false, 0, 0f or null by its return type.
			Class<?> r = m.getReturnType();
			if (r == boolean.class)
				return false;
			if (r == int.class)
				return 0;
			return r == float.class ? (Object) 0f : null;
		});
	}
}
