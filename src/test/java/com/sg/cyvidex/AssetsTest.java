/*
 * Drives the game headless through start-up, saving, sound settings and entering a battle, then
 * tests the data readers directly on small files written to a temporary folder. The job tests
 * reach their screen through the Headless helpers, ScreensTest or BattleTest, and read results
 * from game statics such as GameProgress, Upgrade and Achievement. The one test that swaps a
 * static table puts it back in a finally block.
 */
package com.sg.cyvidex;

import static com.sg.cyvidex.Headless.onScreen;
import static com.sg.cyvidex.Headless.screen;
import static com.sg.cyvidex.Headless.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.core.action.EventActionLoader;
import com.sg.cyvidex.core.util.FileUtil;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.ScriptJsonReader;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.AnimationConfig;
import com.sg.cyvidex.gameLogic.game.DataLoader;
import com.sg.cyvidex.gameLogic.game.Enemy;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.ScriptEntry;
import com.sg.cyvidex.gameLogic.game.Upgrade;
import com.sg.cyvidex.gameLogic.scene.OpenScene;
import com.sg.cyvidex.gameLogic.scene.MagicPlaneScreen;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.platform.PlatformStandIn;

/** Loading, the save record, sound and the data files from the program's start. */
public class AssetsTest {
	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// ---- the jobs

	@Test
	public void startUpShowsTheLogoFillsTheBarReadsTheTablesThenShowsTheTitle() {
		// The old array is kept so the test can show the tables were read again at this start: the
		// array must be replaced, not reused.
		Upgrade[] before = Upgrade.upgrades;
		Headless.start(new PlatformStandIn());
		Group bar = null;
		int lit = 0;
		// Steps one frame at a time, up to 3000, so that every state of the loading bar is seen.
		for (int i = 0; i < 3000 && !onScreen(OpenScene.class); i++) {
			Headless.frames(1);
			// The bar is searched for in the ui layer each frame until it appears.
			if (bar == null)
				bar = bar(GLayer.ui.getGroup());
			if (bar != null) {
				int n = 0;
				for (Actor a : bar.getChildren())
					n += a.isVisible() ? 1 : 0;
				// The count of visible segments must never drop from one frame to the next.
				assertTrue("the bar only grows", n >= lit);
				lit = n;
			}
		}
		assertTrue(onScreen(OpenScene.class));
		assertTrue("the jingle over the logo", Headless.sounds.contains("sg.ogg"));
		assertEquals("the bar reached 100 %", 20, lit);
		assertNotSame("the tables were read at this start", before, Upgrade.upgrades);
		assertEquals(24, Upgrade.upgrades.length);
		assertTrue("costs + 300", Upgrade.upgrades[23].getValue(4) > 300);
		assertTrue(Achievement.getCount() >= 30);
		assertTrue(Enemy.getEnemy(0).getHp() > 0);
		assertNotNull(DataLoader.getAction("e_down"));
		assertNotNull(GameDialogs.font);
		assertTrue("the title's music", Headless.music.get("bgm_menu.ogg").isPlaying());
	}

	@Test
	public void progressAndABoughtItemAreReadBackAfterARestart() {
		BattleTest.toBattle();
		int bombs = GameProgress.getContinues();
		buyBomb();
		assertEquals("unpaid: nothing is given", bombs, GameProgress.getContinues());
		// What the upgrade screen, an achievement and the end of a stage do.
		GameProgress.addCoins(1500);
		Upgrade.upgrades[2].upgrade();
		Achievement.unlockAt(19);
		GameProgress.advanceStage();
		((PlatformStandIn) GMain.dialog).answerPaidNext();
		// After answerPaidNext the payment succeeds, so this purchase adds 8 continues.
		buyBomb();
		assertEquals(bombs + 8, GameProgress.getContinues());
		int coins = GameProgress.getCoins();
		int stage = GameProgress.getStage();
		// The expected values are captured before leaving the battle and must survive the restart.
		BattleTest.leaveBattle();

		// restart begins a new run with a new PlatformStandIn, so only the saved record carries
		// values across.
		Headless.restart(new PlatformStandIn());
		screen(OpenScene.class);
		assertEquals(coins, GameProgress.getCoins());
		assertEquals(bombs + 8, GameProgress.getContinues());
		// The cost of the last item offered, the bomb, is read back as well.
		assertEquals(GMessage.BUY_PRICE[GMessage.PP_BOMB], GMessage.getCost());
		assertEquals(stage, GameProgress.getStage());
		assertEquals(1, Upgrade.upgrades[2].getLevel());
		assertTrue(Achievement.getAchieve(19).isUnlocked());
		// Only the unlocked achievement comes back; its neighbour 18 stays locked.
		assertFalse(Achievement.getAchieve(18).isUnlocked());
	}

	@Test
	public void theMenuSoundSwitchMutesEffectsAndMusicAndIsKeptAcrossARestart() {
		ScreensTest.menu();
		assertTrue(Headless.music.get("bgm_menu.ogg").isPlaying());
		// Clicks are counted first, because earlier screens may already have played button.ogg.
		int clicks = heard("button.ogg");
		tap("MusicToggleListener");
		assertEquals("its click sounds before it mutes", clicks + 1, heard("button.ogg"));
		assertFalse(Headless.music.get("bgm_menu.ogg").isPlaying());

		// After the restart the mute setting can only come from the saved record.
		Headless.restart(new PlatformStandIn());
		screen(OpenScene.class);
		ScreensTest.titleToMenu();
		assertFalse(Headless.music.get("bgm_menu.ogg").isPlaying());
		assertEquals("the title's tap is silent", 0, heard("sure.ogg"));
		tap("MusicToggleListener");
		assertEquals("still muted when it clicks", 0, heard("button.ogg"));
		// A second tap turns the music back on, even though its own click was silent.
		assertTrue(Headless.music.get("bgm_menu.ogg").isPlaying());
	}

	@Test
	public void theBattlesEnemiesComeFromTheStageMapAndMoveByTheirEventScripts() {
		BattleTest.toBattle();
		// The first entry of the current stage's map, named with a two-digit stage number such as
		// 01.map.
		ScriptEntry first = ScriptEntry.loadAll(
				Gdx.files.internal(FileUtil.getMapPath(String.format("%02d.map", GameProgress.getStage()))))[0];
		Group enemies = BattleManager.getEnemyGroup();
		// Waits up to 1200 frames for the first wave to spawn.
		Headless.until(() -> enemies.getChildren().size > 0, 1200);
		Actor[] wave = enemies.getChildren().toArray(Actor.class);
		assertEquals(first.getNum(), wave.length);
		for (int i = 0; i < wave.length; i++) {
			// Planes in a wave are spaced by offX and offY; x is also multiplied by the constant
			// factor the test expects.
			assertEquals((first.getPosX() + first.getOffX() * i) * 1.3076923f, wave[i].getX(), 0.01f);
			assertEquals(first.getPosY() + first.getOffY() * i, wave[i].getY(), 0.01f);
		}
		// Each plane runs its entry's event script after waiting waitTime per place in the wave.
		SequenceAction script = (SequenceAction) DataLoader.getAction(first.getAction());
		for (int i = 0; i < wave.length; i++) {
			SequenceAction run = (SequenceAction) wave[i].getActions().first();
			// Plane i waits waitTime times i; with waitTime 0.5, plane 2 waits 1.0 s.
			assertEquals(first.getWaitTime() * i, ((DelayAction) run.getActions().get(0)).getDuration(), 1e-4f);
			// The script is compared by its text form, not by identity.
			assertEquals(script.toString(), run.getActions().get(1).toString());
		}
		// Its first move (e_down: "moveBy 0,200,1.5,1"), while still above the player's fire.
		MoveByAction move = (MoveByAction) script.getActions().first();
		Headless.frames(12);
		// Plane 0 has no delay, so after 12 frames it is 0.2 s into the move; with 200 over 1.5 s
		// that is about 26.7 units along y, checked to within 0.5.
		assertEquals(first.getPosY() + move.getAmountY() * 12 / 60 / move.getDuration(), wave[0].getY(), 0.5f);
		// x is unchanged because the move's x amount is 0.
		assertEquals(first.getPosX() * 1.3076923f, wave[0].getX(), 0.01f);
	}

	// ---- the parsers' rules and error paths

	@Test
	public void anEnemyRecordIsReadWholeFromAStreamThatGivesAFewBytesAtATime() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The record written is a count, a sub name, four rect shorts, a label and comma-separated
		// tokens.
		out.writeShort(1);
		out.writeUTF("diji01");
		for (int v : new int[] { -20, -30, 40, 60 })
			out.writeShort(v);
		out.writeUTF("boom");
		out.writeUTF("d,a");
		InputStream trickle = new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// Each read gives at most 3 bytes, so the loader must keep reading until each
				// field is complete.
				return super.read(b, off, Math.min(len, 3));
			}
		};
		// The static table is saved by reflection and restored in finally, so later tests still
		// see the real enemy animations.
		java.lang.reflect.Field table = AnimationConfig.class.getDeclaredField("enemyAnis");
		table.setAccessible(true);
		Object loaded = table.get(null);
		try {
			AnimationConfig.loadEnemyAnis(new DataInputStream(trickle));
			AnimationConfig a = AnimationConfig.getEnemyAni(0);
			assertEquals("diji01", a.getSubName());
			assertArrayEquals(new int[] { -20, -30, 40, 60 }, a.getPrimaryRects()[0]);
			assertEquals("boom", a.getLabel());
			// The token string d,a is split on the comma.
			assertArrayEquals(new String[] { "d", "a" }, a.getTokens());
		} finally {
			table.set(null, loaded);
		}
	}

	@Test
	public void aMapEntryWithABadNumberEndsThatEntryOnly() throws IOException {
		// Lines before the first [name] header are ignored, and x=1o0 is not a number, so entry a
		// stops there and its y=7 is never read; [b] then starts a new entry.
		ScriptEntry[] e = ScriptEntry.loadAll(file("a.map", "stage\npos=5\n[a]\npos=60\nx=1o0\ny=7\n- end -\n"
				+ "-- note\n[b]\npos=120\nmodel=2\nnum=3\nwaitPrev=true\naction=e_down\n"));
		assertEquals(2, e.length);
		// The index comes from the entry's pos line.
		assertEquals(60, e[0].getIndex());
		assertEquals("read up to the bad number", 0, e[0].getPosY());
		assertEquals(120, e[1].getIndex());
		assertEquals(3, e[1].getNum());
		assertTrue(e[1].isWaitPrev());
		assertEquals("e_down", e[1].getAction());
		assertEquals("no entry header", 0, ScriptEntry.loadAll(file("b.map", "pos=1\n")).length);
		// A missing file gives null, not an empty array.
		assertNull("no file", ScriptEntry.loadAll(new FileHandle(new File(tmp.getRoot(), "none.map"))));
	}

	@Test
	public void eventScriptsReadZeroAsTrueReplaceTheirInfoAndSkipUnknownCommands() throws IOException {
		// split returns null for null or empty input and keeps the empty field between two
		// separators.
		assertNull(ScriptJsonReader.split(null, ","));
		assertNull(ScriptJsonReader.split("", ","));
		assertArrayEquals(new String[] { "a", "", "b" }, ScriptJsonReader.split("a,,b", ","));
		// Event t has info D=2, so each D in its lines becomes 2; event s gives its script as one
		// string split at the newline.
		EventActionLoader events = new EventActionLoader(file("e.json", "{\"event\":["
				+ "{\"eventID\":\"t\",\"name\":\"t\",\"info\":\"D=2\",\"script\":[\". visible 0\",\". visible 1\","
				+ "\". visible true\",\". moveBy 0,D,D,1\",\". bogus 1\",\". loop true\",\". delay 1\",\". endLoop\"]},"
				+ "{\"eventID\":\"s\",\"name\":\"s\",\"info\":\"\",\"script\":\". delay 1\\n. visible 1\"}]}"));
		Array<Action> t = ((SequenceAction) events.getAction("t")).getActions();
		// Eight lines give five actions: three visible, one moveBy, and the loop block folded into
		// a single RepeatAction; the bogus line is dropped.
		assertEquals(5, t.size);
		// visible 0 reads as true and visible 1 as false.
		assertTrue(((VisibleAction) t.get(0)).isVisible());
		assertFalse(((VisibleAction) t.get(1)).isVisible());
		assertTrue(((VisibleAction) t.get(2)).isVisible());
		// moveBy 0,D,D,1 becomes 0,2,2,1, so the y amount and the duration are both 2.
		assertEquals(2, ((MoveByAction) t.get(3)).getAmountY(), 0);
		assertEquals(2, ((MoveByAction) t.get(3)).getDuration(), 0);
		assertEquals(RepeatAction.FOREVER, ((RepeatAction) t.get(4)).getCount());
		assertEquals("a script given as lines", 2, ((SequenceAction) events.getAction("s")).getActions().size);
		assertNull(events.getAction("nothing"));
	}

	@Test
	public void noRecordIsAFirstRunAndUnloadingAnUnknownNameIsIgnored() throws IOException {
		ScreensTest.title();
		// The record is the file record.dat in the working directory.
		File record = new File("record.dat");
		assertTrue("no record: a first run", GRecord.loadRecord());
		GRecord.save();
		// After save a record exists, so loading it no longer reports a first run.
		assertFalse(GRecord.loadRecord());
		Files.write(record.toPath(), new byte[] { 0, 0, 7 });
		assertTrue("a record cut short counts as none", GRecord.loadRecord());
		// Deleted so that later tests start with no record.
		record.delete();
		// Unloading a name that was never loaded must not throw.
		GAssetsManager.unload("no/such.pack");
		// The map is unloaded first, so loadData below queues it again and progress starts under
		// 100.
		GAssetsManager.unload(FileUtil.getMapPath("01.map"));
		GAssetsManager.loadData(FileUtil.getMapPath("01.map"), ScriptEntry.loader);
		assertTrue(GAssetsManager.getProgress() < 100 && !GAssetsManager.isFinished());
		// update returns true once every queued asset has loaded.
		while (!GAssetsManager.update()) {
		}
		assertEquals(100, GAssetsManager.getProgress(), 0);
		assertTrue(((ScriptEntry[]) GAssetsManager.getDataAsset(FileUtil.getMapPath("01.map"), null)).length > 0);
		GAssetsManager.unload(FileUtil.getMapPath("01.map"));
		// After unload the data asset is gone and the lookup gives null.
		assertNull(GAssetsManager.getDataAsset(FileUtil.getMapPath("01.map"), null));
	}

	@Test
	public void everyMapOfTheStageAndBossSelectNamesKnownEnemiesAndScripts() {
		ScreensTest.title();
		// 12 stages, each with a plain map plus easy, normal and hard maps, for example
		// 03hard.map.
		for (int stage = 1; stage <= 12; stage++)
			for (String mode : new String[] { "", "easy", "normal", "hard" }) {
				String map = String.format("%02d%s.map", stage, mode);
				ScriptEntry[] entries = ScriptEntry.loadAll(Gdx.files.internal(FileUtil.getMapPath(map)));
				assertTrue(map, entries.length > 0);
				for (ScriptEntry e : entries) {
					assertNotNull(map + " " + e.getAction(), DataLoader.getAction(e.getAction()));
					assertTrue(map, Enemy.getEnemy(e.getModel()).getHp() > 0);
				}
				// The last entry of every map must be a boss.
				assertTrue(map + " ends with its boss", Enemy.getEnemy(entries[entries.length - 1].getModel()).isBoss());
			}
	}

	/** G1-17: a purchase the platform delivers again marks that item, not the last one tried. */
	@Test
	public void aRedeliveredPurchaseMarksThatItem() {
		ScreensTest.title();
		// payIndex points at the money item, as if money were the last item tried.
		GMessage.payIndex = GMessage.PP_MONEY;
		// The redelivered purchase names the magic plane; that item, not payIndex, is marked
		// bought, and the plane at index 3 is unlocked.
		GMessage.onReplacement(GMessage.PP_MAGICPLANE);
		assertTrue(GMessage.getIsBuyed(GMessage.PP_MAGICPLANE));
		assertFalse(GMessage.getIsBuyed(GMessage.PP_MONEY));
		assertFalse(MagicPlaneScreen.lockedPlanes[3]);
	}

	// ---- helpers

	private FileHandle file(String name, String text) throws IOException {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return new FileHandle(f);
	}

	private static int heard(String sound) {
		// Counts how many times a sound name has played in this run.
		return Collections.frequency(Headless.sounds, sound);
	}

	/** The loading bar: a group of 20 images. */
	private static Group bar(Group g) {
		// Depth-first search for the first group with exactly 20 children whose first child is an
		// image.
		if (g.getChildren().size == 20 && g.getChildren().first() instanceof Image)
			return g;
		for (Actor a : g.getChildren())
			if (a instanceof Group && bar((Group) a) != null)
				return bar((Group) a);
		return null;
	}

	/** The bomb button with none left, then the pay dialog's buy button; the answer comes back. */
	private static void buyBomb() {
		tap("LifeButtonListener");
		Headless.frames(30);
		tap("BuyButtonListener");
		// 30 frames let the pay dialog open, and 300 give GMain.dialog's answer time to come back.
		Headless.frames(300);
	}
}
