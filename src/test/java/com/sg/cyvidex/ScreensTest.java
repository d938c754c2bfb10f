/*
 * Drives the game headlessly from the title through the menu, the story pages, the magic plane
 * screen, the plane select and the stage and boss maps into battle, checking what each screen
 * shows, plays and grants. The static helpers at the top are the routes a player would tap, and
 * each expects to start where an earlier one ends (title, then titleToMenu, then takeGift or the
 * intro routes); ScreensShopTest reuses them. Each test starts a fresh run with Headless.start or
 * restart, then moves on with taps, drags and frame counts. loaded() also waits until the top
 * layer holds no ColorMask, so taps don't land on a fading overlay.
 */
package com.sg.cyvidex;

import static com.sg.cyvidex.Headless.all;
import static com.sg.cyvidex.Headless.back;
import static com.sg.cyvidex.Headless.field;
import static com.sg.cyvidex.Headless.find;
import static com.sg.cyvidex.Headless.label;
import static com.sg.cyvidex.Headless.screen;
import static com.sg.cyvidex.Headless.shown;
import static com.sg.cyvidex.Headless.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.core.actor.ColorMask;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.BattleInputScene;
import com.sg.cyvidex.gameLogic.scene.CgFadeScreen;
import com.sg.cyvidex.gameLogic.scene.CgThreeScreen;
import com.sg.cyvidex.gameLogic.scene.LoadingScreen;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.OpenScene;
import com.sg.cyvidex.gameLogic.scene.AchievementScreen;
import com.sg.cyvidex.gameLogic.scene.PlaneSelectScreen;
import com.sg.cyvidex.gameLogic.scene.BossSelectScreen;
import com.sg.cyvidex.gameLogic.scene.RankSelectScreen;
import com.sg.cyvidex.gameLogic.scene.MagicPlaneScreen;
import com.sg.cyvidex.platform.PlatformStandIn;

/** The screens' jobs from the title to the battle (the shop, results and dialogs: ScreensShopTest). */
public class ScreensTest {

	// ---- driving the screens as a player would ----

	/** A fresh start, on to the title. */
	static void title() {
		Headless.start(new PlatformStandIn());
		screen(OpenScene.class);
	}

	/** From the title: a tap, on to the menu. */
	static void titleToMenu() {
		// The tap at (240, 400) leaves the title, and 60 frames pass before the menu is used.
		Headless.tap(240, 400);
		screen(MainMenuScreen.class);
		Headless.frames(60);
	}

	/** A fresh start to the menu, the daily gift claimed and its message closed. */
	static void menu() {
		title();
		titleToMenu();
		takeGift();
	}

	/** On the menu: the daily gift claimed and its message closed. */
	static void takeGift() {
		// The gift is claimed and its message closed by a tap on the dialog mask, so the menu is
		// free for the next tap.
		tap("GiftClickListener");
		Headless.frames(60);
		closeDialog();
	}

	/** From the menu of a first run: the intro's two pages, on to the magic plane screen. */
	static void introToMagicPlane() {
		// 60 frames pass between the two page taps.
		tap("BattleButtonListener");
		screen(CgFadeScreen.class);
		tap("CgNextListener");
		Headless.frames(60);
		tap("CgNextListener");
		screen(MagicPlaneScreen.class);
	}

	/**
	 * From the magic plane screen of a first run: its first note closed, then the second note's button
	 * (shown once the lane has filled) leads on to the plane select.
	 */
	static void magicPlaneToPlaneSelect() {
		// At most two rounds, one per note, ending early once the plane select shows; each round
		// waits, with a limit of 600, for the guide button, then rests 60 frames before tapping
		// it.
		for (int i = 0; i < 2 && !Headless.onScreen(PlaneSelectScreen.class); i++) {
			Headless.until(() -> find("GuideDialogListener") != null, 600);
			Headless.frames(60);
			tap("GuideDialogListener");
			Headless.frames(30);
		}
		screen(PlaneSelectScreen.class);
		Headless.frames(90);
	}

	/** From the menu of a first run: the intro and the magic plane, on to the plane select. */
	static void introToPlaneSelect() {
		introToMagicPlane();
		magicPlaneToPlaneSelect();
	}

	/** From the plane select: the stage map, once the loading overlay has faded out. */
	static void stageMap() {
		// 60 frames pass before the start tap, and loaded() then waits for the overlay to go.
		Headless.frames(60);
		tap("PlaneUnlockListener");
		loaded(RankSelectScreen.class);
	}

	/** The tutorials done and the intro seen, as after the first stage. */
	static void pastTutorials() {
		// These unlock flags and the two static flags below are set directly; the numbers are used
		// as they stand.
		for (int flag : new int[] { 1, 2, 6, 7, 8, 12, 13 })
			GameProgress.setUnlocked(flag, true);
		MainMenuScreen.active = false;
		MagicPlaneScreen.firstEnter = false;
	}

	/** From the menu after the tutorials: the battle button leads to the plane select. */
	static void planeSelect() {
		tap("BattleButtonListener");
		screen(PlaneSelectScreen.class);
		Headless.frames(90);
	}

	/** Taps the mask of the topmost dialog. */
	static void closeDialog() {
		// The tap lands at (240, 600), where the mask of the topmost dialog is expected, and 30
		// frames follow.
		Headless.tap(240, 600);
		Headless.frames(30);
	}

	/** After a loading transition: its overlay has faded out. */
	static <T> T loaded(Class<T> type) {
		T screen = screen(type);
		// Waits, with a limit of 600, until no ColorMask is left anywhere under the top layer's
		// group.
		Headless.until(() -> !masked(GLayer.top.getGroup()), 600);
		return screen;
	}

	/** Whether a ColorMask is in the actor or below it. */
	static boolean masked(Actor a) {
		// Depth-first search that returns at the first ColorMask found; an actor that is neither a
		// ColorMask nor a Group counts as unmasked.
		if (a instanceof ColorMask)
			return true;
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				if (masked(c))
					return true;
		return false;
	}

	static BaseScreen current() {
		// Casts the game's current screen, so a screen that isn't a BaseScreen throws
		// ClassCastException.
		return (BaseScreen) Headless.game.getScreen();
	}

	/** A slow drag: the finger rests before it lifts, so there is no fling. */
	static void hold(float x, float y, float dx, float dy) {
		// The touches go straight to the current input processor as pointer 0: one drag step after
		// 3 frames, then 20 still frames before the lift at the end point, so the finger is at
		// rest when it lifts. Coordinates are cut to ints.
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown((int) x, (int) y, 0, 0);
		Headless.frames(3);
		input.touchDragged((int) (x + dx), (int) (y + dy), 0);
		Headless.frames(20);
		input.touchUp((int) (x + dx), (int) (y + dy), 0, 0);
		Headless.frames(1);
	}

	static List<Image> images(String region) {
		List<Image> list = new ArrayList<Image>();
		// A shown Image is kept only when its drawable is a TextureRegionDrawable whose region is
		// an AtlasRegion with exactly this name; an image with any other drawable is skipped.
		for (Actor a : shown())
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() instanceof AtlasRegion
					&& ((AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name.equals(region))
				list.add((Image) a);
		return list;
	}

	static Image image(String region) {
		List<Image> list = images(region);
		// The first match in shown() order, or null when none is shown.
		return list.isEmpty() ? null : list.get(0);
	}

	/** What a number label shows. */
	static String text(Actor numberLabel) {
		// Reads the label's private text field by reflection.
		return (String) field(numberLabel, "text");
	}

	static boolean musicPlaying() {
		// Looks the menu music up by its file name.
		return Headless.music.get("bgm_menu.ogg").isPlaying();
	}

	// ---- the jobs ----

	@Test
	public void titleShowsLogoPlaysMusicPerSavedSettingAndTapOpensMenu() {
		title();
		Headless.frames(120);
		// Each logo must be shown and fully opaque, its alpha within 0.01 of 1, after 120 frames.
		for (String logo : new String[] { "logo011", "logo012", "logo006", "logo007" }) {
			assertNotNull(logo, image(logo));
			assertEquals(logo, 1, image(logo).getColor().a, 0.01f);
		}
		assertTrue(musicPlaying());
		assertTrue(Headless.sounds.contains("logo.ogg"));
		Headless.tap(240, 400);
		screen(MainMenuScreen.class);

		// Paused is the music-off setting: the menu test shows that the toggle sets it and stops
		// the music. Once saved, it must keep the restarted title silent, the logo sound included.
		GameProgress.setPaused(true);
		GRecord.save();
		Headless.restart(new PlatformStandIn());
		screen(OpenScene.class);
		Headless.frames(120);
		assertFalse(musicPlaying());
		assertFalse(Headless.sounds.contains("logo.ogg"));
	}

	@Test
	public void menuGivesDailyGiftSwitchesSoundOpensAchievementsExitDialogAndBattle() {
		title();
		titleToMenu();
		int gems = GameProgress.getCoins();
		tap("GiftClickListener");
		Headless.frames(60);
		// The first gift pays 500 gems and shows gift1 followed by "X500"; closing its message
		// also removes the gift button.
		assertEquals(gems + 500, GameProgress.getCoins());
		assertNotNull(label(GStrRes.gift1.get() + "X500"));
		closeDialog();
		assertNull(find("GiftClickListener"));

		tap("MusicToggleListener");
		// One tap turns the music off and sets paused, and a second tap turns the music back on.
		assertTrue(GameProgress.isPaused());
		assertFalse(musicPlaying());
		tap("MusicToggleListener");
		assertTrue(musicPlaying());

		tap("AchievementButtonListener");
		screen(AchievementScreen.class);
		Headless.frames(40);
		tap("BackToMenuListener");
		screen(MainMenuScreen.class);
		Headless.frames(60);
		// back() on the menu opens the exit dialog, and closing that dialog removes the exit
		// button.
		back();
		assertNotNull(find("ExitButtonListener"));
		tap("CloseExitDialogListener");
		assertNull(find("ExitButtonListener"));
		tap("BattleButtonListener");
		screen(CgFadeScreen.class);

		// The next day is the seventh in a row: the item shown is the item granted. A reached
		// achievement shows one badge.
		Headless.restart(new PlatformStandIn());
		screen(OpenScene.class);
		GameProgress.addCoins(10000);
		// The streak fields and today are set after the restart but before the menu opens.
		// GregorianCalendar counts months from 0, so its 2 is the third month.
		MainMenuScreen.startYear = 2020;
		MainMenuScreen.startMonth = 3;
		MainMenuScreen.startDay = 10;
		MainMenuScreen.dayCount = 5;
		MainMenuScreen.today = new GregorianCalendar(2020, 2, 11);
		titleToMenu();
		// With 10000 gems added an achievement is reached, so exactly one NumberLabel, its badge,
		// is expected on the menu.
		assertEquals(1, shown().stream().filter(a -> a instanceof NumberLabel).count());
		int[] before = { GameProgress.getBombs(), GameProgress.getContinues(), GameProgress.getLives() };
		// With this seed the first two draws differ.
		MathUtils.random.setSeed(1);
		tap("GiftClickListener");
		Headless.frames(60);
		int[] after = { GameProgress.getBombs(), GameProgress.getContinues(), GameProgress.getLives() };
		String[] names = { GStrRes.shield1.get(), GStrRes.bomb1.get(), GStrRes.life1.get() };
		// The three counts together must grow by exactly one, and each one grows only when a gift5
		// label names it, so the item shown is the item granted.
		assertEquals(before[0] + before[1] + before[2] + 1, after[0] + after[1] + after[2]);
		for (int i = 0; i < 3; i++)
			assertEquals(names[i], before[i] + (label(GStrRes.gift5.get() + names[i]) != null ? 1 : 0), after[i]);
	}

	@Test
	public void storyPagesAdvanceByTapAndLeadOn() {
		menu();
		tap("BattleButtonListener");
		screen(CgFadeScreen.class);
		// Only the first line of each page's text is searched for, and each wait has a limit of
		// 600.
		String first = GStrRes.cg1.get().split("\n")[0];
		Headless.until(() -> label(first) != null, 600);
		tap("CgNextListener");
		Headless.frames(60);
		// 60 frames after the tap, the first page's line must be gone.
		assertNull(label(first));
		String second = GStrRes.cg2.get().split("\n")[0];
		Headless.until(() -> label(second) != null, 600);
		tap("CgNextListener");
		screen(MagicPlaneScreen.class);

		// The ending follows the results of the last stage, and starts the game over.
		pastTutorials();
		// The stage is advanced to 13 before the results open; their back leads to the ending, and
		// skipping the ending is expected to reset the stage to 1.
		while (GameProgress.getStage() < 13)
			GameProgress.advanceStage();
		current().changeScreen(GMain.evaluationScreen());
		Headless.frames(90);
		tap("EvaluationBackListener");
		screen(CgThreeScreen.class);
		String ending = GStrRes.cg3.get().split("\n")[0];
		Headless.until(() -> label(ending) != null, 600);
		tap("CgThreeSkipListener");
		screen(PlaneSelectScreen.class);
		assertEquals(1, GameProgress.getStage());
	}

	@Test
	public void magicPlaneShowsProgressWithSkipThenPlaneSelectSwipesAndStarts() {
		menu();
		introToMagicPlane();
		Headless.frames(110);
		// The energy lane is filled to a quarter for the first plane.
		Image lane = image("013");
		Group fill = null;
		for (Image i : images("014"))
			if (i.getParent() instanceof ClipGroup)
				fill = i.getParent();
		Rectangle area = (Rectangle) field(fill, "area");
		assertEquals(lane.getWidth() / 4, area.width, lane.getWidth() / 100);
		closeDialog();
		Headless.frames(10);
		// Sounds are cleared just before the tap, so button.ogg can only come from that tap.
		Headless.sounds.clear();
		tap("MagicalPlaneNextListener");
		assertTrue(Headless.sounds.contains("button.ogg"));
		screen(PlaneSelectScreen.class);
		Headless.frames(90);

		// The second plane is locked and says what opens it; the start button does nothing there.
		Headless.drag(240, 490, -90, 0);
		Headless.frames(30);
		assertEquals(1, PlaneSelectScreen.focusedSlot);
		assertNotNull(label(GStrRes.rank2.get()));
		Headless.drag(240, 490, 90, 0);
		Headless.frames(30);
		assertEquals(0, PlaneSelectScreen.focusedSlot);
		tap("PlaneUnlockListener");
		screen(RankSelectScreen.class);
	}

	@Test
	public void planeUnlocksWithEnoughGemsOnly() {
		menu();
		pastTutorials();
		// The first results open the second plane for sale.
		GameProgress.threshold = 1;
		MagicPlaneScreen.lockedPlanes[1] = false;
		planeSelect();
		Headless.drag(240, 490, -90, 0);
		Headless.frames(30);
		assertNotNull(label(GStrRes.unlock_info1.get() + 25000));
		int gems = GameProgress.getCoins();
		tap("PlaneUnlockListener");
		Headless.frames(20);
		// With too few gems, the tap spends nothing and opens dialogs instead; two cancels close
		// them, and no buy button stays.
		assertEquals(gems, GameProgress.getCoins());
		// Refused, the gift pack is followed by the offer of a gem pack.
		tap("CancelButtonListener");
		Headless.frames(20);
		tap("CancelButtonListener");
		assertNull(find("BuyButtonListener"));

		GameProgress.addCoins(25000);
		tap("PlaneUnlockListener");
		Headless.frames(60);
		// With 25000 added, the unlock spends exactly that amount, back to the gems before, and
		// moves threshold to 2.
		assertEquals(gems, GameProgress.getCoins());
		assertEquals(2, GameProgress.threshold);
		assertNotNull(label(GStrRes.teach_unlock_2.get()));
		closeDialog();
		// The magic plane screen fills the next plane's share, then a note leads on.
		screen(MagicPlaneScreen.class);
		String note = GStrRes.teach_open_3.get().split("\n")[0];
		Headless.until(() -> label(note) != null, 600);
		closeDialog();
		screen(PlaneSelectScreen.class);
	}

	@Test
	public void stageSelectSwipesPagesAndStageLoadsIntoBattle() {
		menu();
		pastTutorials();
		planeSelect();
		tap("PlaneUnlockListener");
		loaded(RankSelectScreen.class);
		// The strip is the actor that holds the page fling listener: a left swipe of 150 must move
		// it to x -480 and a right swipe of 150 back to 0, each within 0.5.
		Actor strip = find("RankPageFlingListener");
		Headless.drag(300, 500, -150, 0);
		Headless.frames(30);
		assertEquals(-480, strip.getX(), 0.5f);
		Headless.drag(100, 500, 150, 0);
		Headless.frames(30);
		assertEquals(0, strip.getX(), 0.5f);
		tap("RankSelectConfirmListener");
		// The confirm passes through the loading screen and into battle.
		screen(LoadingScreen.class);
		screen(BattleInputScene.class);
	}

	@Test
	public void afterTheLastStageTheMapOpensAndStageOneIsPlayed() {
		menu();
		pastTutorials();
		// Twelve advances follow the tutorials; the test expects the stage map's confirm to start
		// the battle at stage 1.
		for (int i = 0; i < 12; i++)
			GameProgress.advanceStage();
		planeSelect();
		tap("PlaneUnlockListener");
		loaded(RankSelectScreen.class);
		tap("RankSelectConfirmListener");
		screen(BattleInputScene.class);
		assertEquals(1, GameProgress.getStage());
	}

	@Test
	public void bossSelectSaysWhyRanksAreLockedAndStartsWithAPlane() {
		menu();
		// Before the tutorials, the level select only shows the locked message and the menu stays.
		tap("LevelSelectListener");
		assertNotNull(label(GStrRes.locked.get()));
		assertTrue(current() instanceof MainMenuScreen);

		pastTutorials();
		GameProgress.advanceStage();
		tap("LevelSelectListener");
		loaded(BossSelectScreen.class);
		List<Actor> ranks = all("RankButtonListener");
		// Rank buttons are picked from the end of the list. Confirming the third from last gives
		// the locked message and no difficulty buttons; the second from last opens the difficulty
		// choice.
		tap(ranks.get(ranks.size() - 3));
		tap("ConfirmButtonListener");
		assertNotNull(label(GStrRes.locked.get()));
		assertNull(find("DifficultySelectListener"));

		tap(ranks.get(ranks.size() - 2));
		tap("ConfirmButtonListener");
		Headless.frames(20);
		// Easy at y 392, normal 468, hard 564: hard waits for normal to be won.
		Actor hard = null, easy = null;
		// Difficulty buttons are told apart by stage y: above 500 is hard and below 400 is easy,
		// while one in between is neither.
		for (Actor a : all("DifficultySelectListener")) {
			float y = a.localToStageCoordinates(new Vector2()).y;
			if (y > 500)
				hard = a;
			else if (y < 400)
				easy = a;
		}
		// (The lock marker's bar crosses the middle of the button.)
		tap(hard, 0.25f);
		// The locked hard choice shows the first line of locked1 and keeps the boss select open;
		// easy leads to the plane select and then, on start, to battle.
		assertNotNull(label(GStrRes.locked1.get().split("\n")[0]));
		assertTrue(current() instanceof BossSelectScreen);
		tap(easy);
		screen(PlaneSelectScreen.class);
		Headless.frames(90);
		tap("PlaneUnlockListener");
		screen(BattleInputScene.class);
	}
}
