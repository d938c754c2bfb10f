/*
 * Drives the game through Headless, frame by frame, and checks the engine core: the stage size
 * taken from the window, the draw order of the layers, update services, screen changes with and
 * without a fade or the loading overlay, the back key on each screen, and the buttons, colour
 * mask, number label and clip group. Most tests start from ScreensTest's menu or a fresh
 * Headless.start, then tap actors found by their listener's class name. The log list is shared:
 * spyGl, probe and recordingBatch all append to it, so each check clears it first or reads it
 * right after the frames it means.
 */
package com.sg.cyvidex;

import static com.sg.cyvidex.Headless.back;
import static com.sg.cyvidex.Headless.find;
import static com.sg.cyvidex.Headless.onScreen;
import static com.sg.cyvidex.Headless.screen;
import static com.sg.cyvidex.Headless.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.sg.cyvidex.core.actor.ColorMask;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.util.ClipGroup;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.BattleInputScene;
import com.sg.cyvidex.gameLogic.scene.CgFadeScreen;
import com.sg.cyvidex.gameLogic.scene.LoadingScreen;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.OpenScene;
import com.sg.cyvidex.gameLogic.scene.AchievementScreen;
import com.sg.cyvidex.gameLogic.scene.PlaneSelectScreen;
import com.sg.cyvidex.gameLogic.scene.BossSelectScreen;
import com.sg.cyvidex.gameLogic.scene.RankSelectScreen;
import com.sg.cyvidex.gameLogic.scene.MagicPlaneScreen;
import com.sg.cyvidex.gameLogic.scene.StrengthenScene;
import com.sg.cyvidex.platform.PlatformStandIn;

/** The engine core and the start: start, screen changes, the back key, the engine's actors. */
public class EngineTest {
	/** GL calls the spy keeps (name and arguments), and markers the probes add. */
	private final List<String> log = new ArrayList<String>();

	// ---- job 1: the start -------------------------------------------------------------------------------

	@Test
	public void startsFromTheLauncherPathOnTheTitle() {
		// The window size is static in Headless and read by the start, so it is set before start
		// and put back in finally; otherwise later tests would see a 720 x 1280 window.
		Headless.windowWidth = 720;
		Headless.windowHeight = 1280;
		try {
			Headless.start(new PlatformStandIn());
			// 480 wide, the height from the 720 x 1280 window's ratio
			assertEquals(480, GStage.getStageWidth(), 0);
			// Worked number: 480 * 1280 / 720 = 853.33 for the stage, while GMain.screenHeight
			// keeps the truncated 853.
			assertEquals(853.33f, GStage.getStageHeight(), 0.01f);
			assertEquals(853, GMain.screenHeight);
			assertTrue(onScreen(LoadingScreen.class));
			// One frame lets the loading screen put its overlay on the ui layer as the last child:
			// a colour mask first, then the splash image.
			Headless.frames(1);
			Group overlay = (Group) GLayer.ui.getGroup().getChildren().peek();
			assertTrue(overlay.getChildren().get(0) instanceof ColorMask);
			Image splash = (Image) overlay.getChildren().get(1);
			// The splash is centred: its middle sits at 240, half the 480 stage width.
			assertEquals(240, splash.getX() + splash.getWidth() / 2, 1);

			int[] runs = new int[1];
			// The lambda returns true on its first run, so it counts exactly one frame and is then
			// dropped.
			GStage.registerUpdateService("probe", d -> ++runs[0] > 0);
			// Probes are added in an order other than the expected draw order, so the logged order
			// comes from the layers, not from the order of adding.
			for (GLayer l : new GLayer[] { GLayer.top, GLayer.ui, GLayer.map, GLayer.effect, GLayer.sprite })
				GStage.addToLayer(l, probe(l.name()));
			Headless.frames(1);
			assertEquals(1, runs[0]);
			assertEquals(Arrays.asList("map", "sprite", "effect", "ui", "top"), log);
			// Runs frames until the loading screen has handed over to OpenScene.
			screen(OpenScene.class);
		} finally {
			Headless.windowWidth = 480;
			Headless.windowHeight = 848;
		}
	}

	@Test
	public void aWiderWindowKeepsTheDesignHeightAndShowsMoreAtTheSides() {
		// Only the width changes: a 600 x 848 window against the 480 x 848 design keeps the height
		// at 848 and widens the stage to 600.
		Headless.windowWidth = 600;
		try {
			Headless.start(new PlatformStandIn());
			assertEquals(848, GMain.screenHeight);
			assertEquals(848, GStage.getStageHeight(), 0);
			assertEquals(600, GStage.getStageWidth(), 0);
		} finally {
			Headless.windowWidth = 480;
		}
	}

	@Test
	public void updateServicesRunEachFrameUntilDoneOneByName() {
		Headless.start(new PlatformStandIn());
		int[] runs = new int[4];
		// Returns true on its second run (runs[0] == 2), after which it is no longer called, so
		// runs[0] ends at 2.
		GStage.registerUpdateService("done", d -> ++runs[0] == 2);
		GStage.registerUpdateService("same", d -> ++runs[1] < 0);
		// Registering under a name already in use replaces the earlier service, so runs[1] never
		// moves and runs[2] counts every frame.
		GStage.registerUpdateService("same", d -> ++runs[2] < 0);
		// a service that hands its name on as it finishes: the new one keeps running
		GStage.registerUpdateService("handOn", d -> {
			// Registering its own name while finishing must survive the removal of the finished
			// service: the new one runs from the next frame on.
			GStage.registerUpdateService("handOn", d2 -> ++runs[3] < 0);
			return true;
		});
		screen(OpenScene.class);
		// runs[2] has run on every frame since registration, so it serves as the frame count.
		int frames = runs[2];
		assertEquals(2, runs[0]);
		assertEquals(0, runs[1]);
		// The first frame belonged to the original handOn, so its successor ran one frame fewer.
		assertEquals(frames - 1, runs[3]);
		// they outlive screen changes
		tap("OpenSceneListener");
		assertTrue(onScreen(MainMenuScreen.class));
		// The tap runs exactly one frame, so the count grows by one across the screen change.
		assertEquals(frames + 1, runs[2]);
		// Replaces the two services that never finish with ones that return true, so both end on
		// the next frame.
		GStage.registerUpdateService("same", d -> true);
		GStage.registerUpdateService("handOn", d -> true);
	}

	// ---- job 2: screen changes ----------------------------------------------------------------------------

	@Test
	public void screenChangeDisposesTheOldShowsTheNewUnderTheOverlay() {
		Headless.start(new PlatformStandIn());
		// The GL proxy goes in after start, so the log holds only calls from the screen change on.
		spyGl();
		screen(OpenScene.class);
		// at once (no transition before the first back key), from the loading screen: its overlay went with it
		assertFalse(log.stream().anyMatch(s -> s.startsWith("glFramebufferTexture2D")));
		assertNotNull(find("OpenSceneListener"));
		assertFalse(ScreensTest.masked(GLayer.top.getGroup()));
		assertFalse(ScreensTest.masked(GLayer.ui.getGroup()));

		// with a fade: the old screen's picture is drawn over the new one for 0.2 s, then no more
		log.clear();
		tap("OpenSceneListener");
		assertTrue(onScreen(MainMenuScreen.class));
		assertEquals(1, GMain.screenId);
		assertNull(find("OpenSceneListener"));
		// Split on brackets, commas and spaces, the logged call reads name, target, attachment,
		// textarget, texture, level, so index 4 is the GL name of the old screen's picture.
		String picture = log.stream().filter(s -> s.startsWith("glFramebufferTexture2D")).findFirst().get();
		String bind = "glBindTexture[" + GL20.GL_TEXTURE_2D + ", " + picture.split("[\\[\\], ]+")[4] + "]";
		int drawn = 0;
		// Counts, over 30 frames, how many frames bind that texture, that is, how many still draw
		// the old picture.
		for (int i = 0; i < 30; i++) {
			log.clear();
			Headless.frames(1);
			drawn += log.contains(bind) ? 1 : 0;
		}
		// 0.2 s at 60 frames a second (the tap's own frame drew it once more)
		assertEquals(12, drawn, 1);

		// through the loading screen: its overlay stays on top of both screens until it fades out
		ScreensTest.menu();
		ScreensTest.introToPlaneSelect();
		tap("PlaneUnlockListener");
		Group top = GLayer.top.getGroup();
		// The overlay is the top layer's last child; the loop checks it stays last on every frame
		// until screen id 3, which is rank select.
		Group overlay = (Group) top.getChildren().peek();
		ColorMask fade = (ColorMask) overlay.getChildren().get(0);
		while (GMain.screenId != 3) {
			Headless.frames(1);
			assertSame(overlay, top.getChildren().peek());
		}
		assertTrue(onScreen(RankSelectScreen.class));
		// The mask is still fully opaque when the new screen arrives; it fades to about 0 only
		// afterwards, within 120 frames, and the overlay is then removed.
		assertEquals(1, fade.getColor().a, 0);
		assertNull(find("PlaneUnlockListener"));
		assertNotNull(find("RankSelectConfirmListener"));
		Headless.until(() -> overlay.getParent() == null, 120);
		assertEquals(0, fade.getColor().a, 0.05f);
	}

	@Test
	public void screenChangeDuringShowLeavesTheLaterScreen() {
		ScreensTest.menu();
		ScreensTest.introToPlaneSelect();
		back();
		assertTrue(onScreen(MainMenuScreen.class));
		// the magic plane is built only once; later it moves on to plane select from its show
		tap("BattleButtonListener");
		assertTrue(onScreen(PlaneSelectScreen.class));
		// Screen id 2 is plane select: the change made during the magic plane's show is the one
		// that stays.
		assertEquals(2, GMain.screenId);
		assertNull(MagicPlaneScreen.instance);
		back();
		assertTrue(onScreen(MainMenuScreen.class));
	}

	// ---- job 3: the back key ------------------------------------------------------------------------------

	@Test
	public void backKeyFollowsTheCurrentScreen() {
		ScreensTest.menu();
		// On the menu the back key opens the exit dialog instead of leaving the screen.
		back();
		assertTrue(onScreen(MainMenuScreen.class));
		assertNotNull(find("ExitButtonListener"));
		tap("CloseExitDialogListener");
		// Closing the dialog takes some frames, so the test waits up to 60 for its button to go.
		Headless.until(() -> find("ExitButtonListener") == null, 60);

		tap("AchievementButtonListener");
		assertTrue(onScreen(AchievementScreen.class));
		back();
		assertTrue(onScreen(MainMenuScreen.class));
		// Back from achievements returns to the menu without opening the exit dialog.
		assertNull(find("ExitButtonListener"));

		ScreensTest.introToPlaneSelect();
		back();
		assertTrue(onScreen(MainMenuScreen.class));
		assertNull(find("ExitButtonListener"));
	}

	@Test
	public void backKeyDoesNothingWithoutACase() {
		ScreensTest.menu();
		// On this save the battle button leads first to the CG screen, where back has no case and
		// nothing changes.
		tap("BattleButtonListener");
		assertTrue(onScreen(CgFadeScreen.class));
		back();
		assertTrue(onScreen(CgFadeScreen.class));
		tap("CgNextListener");
		// Waits 40 frames before the second tap, which then leads on to the magic plane screen.
		Headless.frames(40);
		tap("CgNextListener");
		assertTrue(onScreen(MagicPlaneScreen.class));
		assertEquals(GMain.MAGIC_PALNE_ID, GMain.screenId);
		back();
		assertTrue(onScreen(MagicPlaneScreen.class));
		assertNull(find("ExitButtonListener"));
	}

	@Test
	public void backKeyOnTheStageMapAndInBattle() {
		ScreensTest.menu();
		ScreensTest.introToPlaneSelect();
		ScreensTest.stageMap();
		back();
		assertTrue(onScreen(PlaneSelectScreen.class));

		ScreensTest.stageMap();
		tap("RankSelectConfirmListener");
		// Loading a battle can take many frames: the test waits up to 900 for the battle screen
		// and its story dialog.
		Headless.until(() -> GMain.screenId == GMain.PLAYUI_ID && find("ClearDialogListener") != null, 900);
		assertTrue(onScreen(BattleInputScene.class));
		// not while the stage's story is up
		back();
		assertNull(find("GiftCloseListener"));
		tap("ClearDialogListener");
		back();
		assertTrue(onScreen(BattleInputScene.class));
		// Once the story is cleared, back opens the gift dialog and keeps the battle screen.
		assertNotNull(find("GiftCloseListener"));
	}

	@Test
	public void backKeyOnUpgradeBossSelectAndResults() {
		ScreensTest.menu();
		// as after the first stage and its results (tutorial steps 6 and 7): upgrades and boss mode open
		GameProgress.setUnlocked(6, true);
		GameProgress.setUnlocked(7, true);
		ScreensTest.introToPlaneSelect();
		tap("UpgradeClickListener");
		assertTrue(onScreen(StrengthenScene.class));
		back();
		assertTrue(onScreen(MainMenuScreen.class));

		// Moves progress on by a stage before tapping level select, which then reaches boss select
		// within 600 frames.
		GameProgress.advanceStage();
		tap("LevelSelectListener");
		Headless.until(() -> onScreen(BossSelectScreen.class), 600);
		assertEquals(GMain.SELECT_BOSS_ID, GMain.screenId);
		back();
		assertTrue(onScreen(MainMenuScreen.class));

		// the results come after a won stage
		MainMenuScreen.instance.changeScreen(GMain.evaluationScreen());
		back();
		// Back on the results keeps the screen and shows the exit dialog.
		assertEquals(GMain.EVALUATION_ID, GMain.screenId);
		assertNotNull(find("ExitButtonListener"));
	}

	// ---- job 4: the engine's actors -----------------------------------------------------------------------

	@Test
	public void buttonsShowThePressAndFireTheirListeners() {
		ScreensTest.menu();
		// a toggle: pressed, its first pair's down face; each click switches to the other pair
		Button music = (Button) find("MusicToggleListener");
		// The toggle flips GameProgress's paused flag, so the flag is read first and checked to
		// switch and switch back.
		boolean paused = GameProgress.isPaused();
		press(music);
		assertSame(music.getStyle().down, music.getBackground());
		release(music);
		assertTrue(music.isChecked());
		assertEquals(!paused, GameProgress.isPaused());
		press(music);
		assertSame(music.getStyle().checkedDown, music.getBackground());
		release(music);
		assertFalse(music.isChecked());
		assertEquals(paused, GameProgress.isPaused());

		Button achievements = (Button) find("AchievementButtonListener");
		press(achievements);
		assertSame(achievements.getStyle().down, achievements.getBackground());
		// The pressed face is a sprite tinted gray.
		assertEquals(Color.GRAY, ((SpriteDrawable) achievements.getBackground()).getSprite().getColor());
		release(achievements);
		assertTrue(onScreen(AchievementScreen.class));
	}

	@Test
	public void colorMaskCoversItsBoundsInItsColour() {
		ScreensTest.menu();
		back();
		Group dialog = (Group) find("ExitButtonListener").getParent();
		// The exit dialog's first child is its mask.
		ColorMask mask = (ColorMask) dialog.getChildren().get(0);
		// The mask sets its colour, black at alpha 0.4 here, draws one texture over its 480 x 848
		// bounds and then puts the batch colour back to white.
		mask.draw(recordingBatch(), 0.5f);
		assertEquals(Arrays.asList("color 0.0 0.0 0.0 0.4", "texture " + mask.getX() + " " + mask.getY() + " 480.0 848.0",
				"color 1.0 1.0 1.0 1.0"), log);
		// it takes the touches over the menu beneath it
		Actor achievements = find("AchievementButtonListener");
		Vector2 p = achievements.localToStageCoordinates(
				new Vector2(achievements.getWidth() / 2, achievements.getHeight() / 2));
		// A tap on the achievements button under the mask must not reach it: the screen stays the
		// menu and the dialog stays open.
		Headless.tap(p.x, p.y);
		assertTrue(onScreen(MainMenuScreen.class));
		assertNotNull(find("ExitButtonListener"));
	}

	@Test
	public void numberLabelShowsItsNumberAndKnowsItsWidth() {
		Headless.start(new PlatformStandIn());
		TextureRegion strip = GAssetsManager.getTextureAtlas("ui/load_num.pack").findRegion("3");
		// The strip holds 11 cells of equal width; cell is the width of one.
		int cell = strip.getRegionWidth() / 11;
		NumberLabel label = new NumberLabel(strip, 7, "%", -5, 4);
		// The label starts on 7, a single digit, so it is one cell wide.
		assertEquals(cell, label.getWidth(), 0);
		label.setNumber(105);
		// Worked number: 105 has three digits with -5 between neighbours, so the width is 3 * cell
		// - 2 * 5.
		assertEquals(3 * cell - 10, label.getWidth(), 0);
		assertEquals(strip.getRegionHeight(), label.getHeight(), 0);
		label.setPosition(240, 400);
		label.draw(recordingBatch(), 1);
		// The label is drawn centred on its x, so its left edge is 240 minus half its width.
		float left = 240 - label.getWidth() / 2;
		// Digits 1, 0 and 5 sit at left, left + cell - 5 and left + 2 * cell - 10, each step one
		// cell less 5.
		assertEquals(Arrays.asList("color 1.0 1.0 1.0 1.0", "cell 1 at " + left, "cell 0 at " + (left + cell - 5),
				"cell 5 at " + (left + 2 * cell - 10), "color 1.0 1.0 1.0 1.0"), cells(strip, cell));
	}

	@Test
	public void clipGroupClipsItsChildrenToItsArea() {
		Headless.start(new PlatformStandIn());
		ClipGroup clip = new ClipGroup();
		clip.setPosition(100, 200);
		clip.setClipArea(10, 20, 50, 60);
		clip.addActor(probe("child"));
		GStage.addToLayer(GLayer.top, clip);
		spyGl();
		// One frame draws the clip group while the GL proxy logs.
		Headless.frames(1);
		List<String> seen = new ArrayList<String>(log);
		// Keeps only glScissor calls, the enabling and disabling of the scissor test, and the
		// child's draw marker.
		seen.removeIf(s -> !s.startsWith("glScissor") && !s.contains("" + GL20.GL_SCISSOR_TEST) && !s.equals("child"));
		// window pixels are y-up: the area's bottom edge is at 848 - (200 + 20 + 60)
		assertEquals(Arrays.asList("glEnable[" + GL20.GL_SCISSOR_TEST + "]", "glScissor[110, 568, 50, 60]", "child",
				"glDisable[" + GL20.GL_SCISSOR_TEST + "]"), seen);
	}

	// ---- helpers --------------------------------------------------------------------------------------------

	private static void press(Button b) {
		// Touches down at the button's middle in stage coordinates, then runs one frame so the
		// press is drawn before the check.
		Vector2 p = b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2));
		Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
		Headless.frames(1);
	}

	private static void release(Button b) {
		Vector2 p = b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2));
		Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
		Headless.frames(1);
	}

	/** An actor that logs its name when it is drawn. */
	private Actor probe(String name) {
		// Only draw is overridden; the probe logs its name and draws nothing.
		return new Actor() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				log.add(name);
			}
		};
	}

	/** Logs the scissor and texture calls of the GL stand-in. */
	private void spyGl() {
		GL20 inner = Gdx.gl20;
		// Wraps the GL in use so every call still reaches it; the listed calls are also logged as
		// name plus Arrays.toString of the arguments, for example glScissor[110, 568, 50, 60].
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(p, m, args) -> {
					if (m.getName().matches("glScissor|glEnable|glDisable|glBindTexture|glFramebufferTexture2D"))
						log.add(m.getName() + Arrays.toString(args));
					return m.invoke(inner, args);
				});
	}

	/** A batch that logs the colour it is given and the plain texture and region draws. */
	private Batch recordingBatch() {
		log.clear();
		// Nothing is drawn: the proxy only logs, and returns 0f where a float is expected and null
		// for everything else.
		return (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] { Batch.class }, (p, m, a) -> {
			// setColor comes either as four floats or as one Color; both are logged as "color r g
			// b a".
			if (m.getName().equals("setColor") && a.length == 4)
				log.add("color " + a[0] + " " + a[1] + " " + a[2] + " " + a[3]);
			else if (m.getName().equals("setColor"))
				log.add("color " + ((Color) a[0]).r + " " + ((Color) a[0]).g + " " + ((Color) a[0]).b + " " + ((Color) a[0]).a);
			else if (m.getName().equals("draw") && a[0] instanceof Texture)
				log.add("texture " + a[1] + " " + a[2] + " " + a[3] + " " + a[4]);
			else if (m.getName().equals("draw") && a[0] instanceof TextureRegion)
				log.add(((TextureRegion) a[0]).getU() + " " + a[1]);
			return m.getReturnType() == float.class ? (Object) 0f : null;
		});
	}

	/** The logged region draws as cell indices of the strip. */
	private List<String> cells(TextureRegion strip, int cell) {
		List<String> out = new ArrayList<String>();
		// cellU is one cell's width in texture u units; a region's u less the strip's u, divided
		// by cellU, rounds to the cell index.
		float cellU = (float) cell / strip.getTexture().getWidth();
		for (String s : log) {
			String[] w = s.split(" ");
			out.add(s.startsWith("color") ? s : "cell " + Math.round((Float.parseFloat(w[0]) - strip.getU()) / cellU) + " at " + w[1]);
		}
		return out;
	}
}
