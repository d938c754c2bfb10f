/*
 * Drives the game headlessly through the upgrade shop, the achievement list, the results screen
 * and the pay dialogs, and checks gems, levels and items after each tap. Every test builds its own
 * fresh run from the ScreensTest routes (menu, pastTutorials, planeSelect), and upgradeScreen and
 * results add the routes to the shop and to the results. A pay dialog answers unpaid unless
 * GMain.dialog has been told answerPaidNext first, so most buys here are expected to fail and
 * leave the gems as they were.
 */
package com.sg.cyvidex;

import static com.sg.cyvidex.Headless.back;
import static com.sg.cyvidex.Headless.field;
import static com.sg.cyvidex.Headless.find;
import static com.sg.cyvidex.Headless.label;
import static com.sg.cyvidex.Headless.screen;
import static com.sg.cyvidex.Headless.shown;
import static com.sg.cyvidex.Headless.tap;
import static com.sg.cyvidex.ScreensTest.current;
import static com.sg.cyvidex.ScreensTest.hold;
import static com.sg.cyvidex.ScreensTest.image;
import static com.sg.cyvidex.ScreensTest.menu;
import static com.sg.cyvidex.ScreensTest.pastTutorials;
import static com.sg.cyvidex.ScreensTest.planeSelect;
import static com.sg.cyvidex.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.Upgrade;
import com.sg.cyvidex.gameLogic.scene.EvaluationScreen;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.OpenScene;
import com.sg.cyvidex.gameLogic.scene.AchievementScreen;
import com.sg.cyvidex.gameLogic.scene.PlaneSelectScreen;
import com.sg.cyvidex.gameLogic.scene.MagicPlaneScreen;
import com.sg.cyvidex.gameLogic.scene.StrengthenScene;
import com.sg.cyvidex.platform.PlatformStandIn;

/** The upgrade, achievement and results screens and the dialogs (the walks are in ScreensTest). */
public class ScreensShopTest {

	/**
	 * From a fresh menu with the tutorials marked done, through the plane select to the upgrade
	 * screen; 90 frames pass before any test taps on it.
	 */
	static void upgradeScreen() {
		menu();
		pastTutorials();
		planeSelect();
		tap("UpgradeClickListener");
		screen(StrengthenScene.class);
		Headless.frames(90);
	}

	/** The results as a cleared stage opens them, the tutorials done; the stage is then the next. */
	static void results(int stage) {
		menu();
		pastTutorials();
		// The loop only advances, so a stage already at or past the target is left as it is.
		while (GameProgress.getStage() < stage)
			GameProgress.advanceStage();
		// Set before changeScreen, so it is already in place when the results screen opens.
		EvaluationScreen.fastEntry = true;
		current().changeScreen(GMain.evaluationScreen());
	}

	/**
	 * Where the actor's own origin lies in stage coordinates; the tests use it to tell buttons
	 * apart and to order them by height.
	 */
	static float stageY(Actor a) {
		return a.localToStageCoordinates(new Vector2()).y;
	}

	@Test
	public void upgradeSlotWithGemsElsePayPopupAnswersUnpaid() {
		upgradeScreen();
		// The shield slot (the fifth) gives a shield with each level.
		tap(image("039"));
		// Tapping that slot's image is expected to select index 4, the fifth slot.
		assertEquals(4, StrengthenScene.selectedIndex);
		Upgrade slot = Upgrade.getUpgrade(4);
		int level = slot.getLevel();
		int cost = slot.getValue(level);
		// Exactly the cost of the next level is added, so the buy just fits; gems and shields are
		// read after the addition, so the checks below measure the buy alone.
		GameProgress.addCoins(cost);
		int gems = GameProgress.getCoins(), shields = GameProgress.getBombs();
		tap("ShieldBuyListener");
		assertEquals(level + 1, slot.getLevel());
		assertEquals(gems - cost, GameProgress.getCoins());
		// A shield bought here is counted by getBombs.
		assertEquals(shields + 1, GameProgress.getBombs());
		assertNotNull(label(GStrRes.getShield1.get()));

		// With every gem taken away the same buy can't be paid, so the pay dialog opens; its buy
		// is answered unpaid, and both the slot level and the zero balance must stay.
		GameProgress.deductCoins(GameProgress.getCoins());
		tap("ShieldBuyListener");
		Headless.frames(20);
		tap("BuyButtonListener");
		Headless.frames(20);
		assertNotNull(label("Failed！"));
		assertEquals(level + 1, slot.getLevel());
		assertEquals(0, GameProgress.getCoins());
		// The pack refused, the gem pack is offered.
		tap("CancelButtonListener");
		assertNull(find("BuyButtonListener"));
	}

	@Test
	public void achievementListScrollsAndRewardIsClaimedOnce() {
		menu();
		// Gems gathered in battle reach 10000: "Rich 1" is reached.
		GameProgress.addCoins(9500);
		// Together with the 500 from the daily gift that menu() claimed, the 9500 just added makes
		// 10000.
		tap("AchievementButtonListener");
		screen(AchievementScreen.class);
		Headless.frames(40);
		// The claim lies below the list's window until the list is scrolled.
		assertTrue(stageY(find("AchievementClaimListener")) > 680);
		hold(240, 600, 0, -700);
		float y = stageY(find("AchievementClaimListener"));
		assertTrue(y > 265 && y < 640);
		int gems = GameProgress.getCoins();
		tap("AchievementClaimListener");
		// The claim pays 500 once; calling claim() on achievement 13 directly afterwards must not
		// pay again.
		assertEquals(gems + 500, GameProgress.getCoins());
		assertNull(find("AchievementClaimListener"));
		assertNotNull(label(GStrRes.get.get() + GStrRes.crystal.get()));
		Achievement.getAchieve(13).claim();
		assertEquals("given once", gems + 500, GameProgress.getCoins());

		// The claimed state is expected to survive a restart: the list shows no claim button and
		// the gems stay where they were.
		Headless.restart(new PlatformStandIn());
		screen(OpenScene.class);
		ScreensTest.titleToMenu();
		tap("AchievementButtonListener");
		screen(AchievementScreen.class);
		Headless.frames(40);
		assertNull(find("AchievementClaimListener"));
		assertEquals(gems + 500, GameProgress.getCoins());
	}

	@Test
	public void resultsCountUpThenConfirmOpensUpgradeAndContinueGoesOn() {
		results(3);
		GameProgress.addTotalScore(4321);
		for (int i = 0; i < 7; i++)
			GameProgress.incrementKillCount();
		// The totals are taken after the score and the seven kills are added, and kept as strings
		// to compare with the labels' text.
		String[] totals = { "" + GameProgress.getKillCount(), "" + GameProgress.getCoins(), "4321" };
		screen(EvaluationScreen.class);
		// After 105 frames the score is expected part-way through its count (above 0, below 4321);
		// 120 more frames let all three counters reach their totals.
		Headless.frames(105);
		int shownScore = Integer.parseInt(text(counters().get(2)));
		assertTrue(shownScore > 0 && shownScore < 4321);
		Headless.frames(120);
		for (int i = 0; i < 3; i++)
			assertEquals(totals[i], text(counters().get(i)));

		// The confirm opens the upgrade screen, whose back returns to the results rather than the
		// plane select; only the results' own back moves on.
		tap("SureClickListener");
		screen(StrengthenScene.class);
		Headless.frames(90);
		tap("BackClickListener");
		screen(EvaluationScreen.class);
		Headless.frames(90);
		tap("EvaluationBackListener");
		screen(PlaneSelectScreen.class);
	}

	/** The results' counters, top down: kills, gems, score. */
	private static List<Actor> counters() {
		// Every shown NumberLabel, sorted by ascending stage y, so index 0 has the smallest y and
		// the test reads kills, gems and score at 0, 1 and 2.
		List<Actor> list = new ArrayList<Actor>();
		for (Actor a : shown())
			if (a instanceof NumberLabel)
				list.add(a);
		list.sort((a, b) -> Float.compare(stageY(a), stageY(b)));
		return list;
	}

	@Test
	public void resultsOfSecondStageLeadToMagicPlane() {
		results(2);
		// As the first results leave it: the second plane's magic comes next.
		GameProgress.threshold = 1;
		screen(EvaluationScreen.class);
		Headless.frames(90);
		tap("EvaluationBackListener");
		screen(MagicPlaneScreen.class);
	}

	@Test
	public void payDialogAnswersUnpaidCancelClosesTipGoesAndExitEndsTheProgram() {
		upgradeScreen();
		int gems = GameProgress.getCoins();
		tap("CrystalClickListener");
		Headless.frames(20);
		// The first time, cancel just closes the dialog and leaves no buy button.
		tap("CancelButtonListener");
		assertNull(find("BuyButtonListener"));
		tap("CrystalClickListener");
		Headless.frames(20);
		tap("BuyButtonListener");
		Headless.frames(2);
		// After an unpaid answer the dialog closes at once and the failure tip shows; 160 frames
		// later the tip is gone and the gems never changed.
		assertNull(find("BuyButtonListener"));
		assertNotNull(label("Failed！"));
		assertEquals(gems, GameProgress.getCoins());
		Headless.frames(160);
		assertNull(label("Failed！"));
		// Only when the platform answers paid is the pack granted.
		((PlatformStandIn) GMain.dialog).answerPaidNext();
		tap("CrystalClickListener");
		Headless.frames(20);
		tap("BuyButtonListener");
		Headless.frames(2);
		// A paid answer grants exactly 50000 gems.
		assertEquals(gems + 50000, GameProgress.getCoins());

		tap("BackClickListener");
		screen(PlaneSelectScreen.class);
		Headless.frames(90);
		tap("PlaneSelectBackListener");
		screen(MainMenuScreen.class);
		Headless.frames(60);
		// back() on the menu opens the exit dialog; its exit button stops the app, which is
		// checked by reading the private running field of Gdx.app.
		back();
		tap("ExitButtonListener");
		assertFalse((Boolean) field(Gdx.app, "running"));
	}
}
