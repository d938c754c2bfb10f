/*
 * Plays the game headlessly from a fresh save into stage 1 and checks the battle as a player meets
 * it. That covers the fly-in and scrolling map, the HUD counters, dragging and upgraded fire,
 * enemies from the map, pick-ups, the bomb and shield buttons with their buy offers, the boss,
 * death and revive, and the pause box. Its static helpers (toStory, toBattle, entered, goods,
 * count, leaveBattle and the rest) are shared with the rule and effect tests. They reach private
 * state by name through Headless.field and step frames with Headless.until and Headless.frames. A
 * battle is only usable in order: toStory, then tapping the story away in toBattle, then entered
 * before relying on the plane's fire.
 */
package com.sg.cyvidex;

import static com.sg.cyvidex.Headless.back;
import static com.sg.cyvidex.Headless.field;
import static com.sg.cyvidex.Headless.find;
import static com.sg.cyvidex.Headless.label;
import static com.sg.cyvidex.Headless.onScreen;
import static com.sg.cyvidex.Headless.tap;
import static com.sg.cyvidex.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.gameLogic.flyer.bullet.CommonBullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.SpeedBullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.TrackBullet;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsFlyer;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.BossPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.WingPlane;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.Upgrade;
import com.sg.cyvidex.gameLogic.scene.BattleInputScene;
import com.sg.cyvidex.gameLogic.scene.EvaluationScreen;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

/** The battle, entered from the title by tapping the way to stage 1. */
public class BattleTest {
	// ---- the way in and what is shown

	/** A touch given straight to the actor's listeners (as if nothing covered it). */
	static void press(Actor a) {
		// Pass 0 fires touchDown and pass 1 fires touchUp, making a full click. Firing on the
		// actor itself skips the stage's hit test, so this reaches a button that a dialog covers,
		// where tap would not.
		for (int type = 0; type < 2; type++) {
			InputEvent e = new InputEvent();
			e.setType(type == 0 ? InputEvent.Type.touchDown : InputEvent.Type.touchUp);
			e.setStage(a.getStage());
			// The touch sits at local (1, 1), turned into stage coordinates, so it lands inside
			// the actor.
			e.setStageX(a.localToStageCoordinates(new Vector2(1, 1)).x);
			e.setStageY(a.localToStageCoordinates(new Vector2(1, 1)).y);
			a.fire(e);
		}
	}

	/**
	 * Uses isInstance, so subclasses of the type are counted too.
	 */
	static int count(Group g, Class<?> type) {
		int n = 0;
		for (Actor a : g.getChildren())
			if (type.isInstance(a))
				n++;
		return n;
	}

	static Group goods() {
		// Reads BattleManager's private static goodsGroup by name, so callers see the live group
		// as it changes.
		return (Group) field(BattleManager.class, "goodsGroup");
	}

	/**
	 * Starts on a fresh save and taps the way from the title to stage 1: menu (gift, tip), battle,
	 * the intro pages, the magic plane, plane select, stage map, loading. Before the plane select the
	 * upgrade levels (plane 0) are set to {@code levels} as if bought. Ends when the stage's story
	 * has been tapped away.
	 */
	static PlayerPlane toBattle(int... levels) {
		toStory(levels);
		// Taps the story away. The assertion then checks that the battle layers run again.
		tap("ClearDialogListener");
		assertFalse(BattleManager.areLayersPaused());
		return BattleManager.getUserPlane();
	}

	/** As toBattle, but ends while the stage's story holds the battle. */
	static void toStory(int... levels) {
		ScreensTest.menu();
		// Upgrade i is raised one level at a time until it reaches levels[i]. This happens on the
		// fresh save, before plane select, so the battle starts with those levels. An empty levels
		// leaves every upgrade as it is.
		for (int i = 0; i < levels.length; i++)
			while (Upgrade.getUpgrade(i).getLevel() < levels[i])
				Upgrade.getUpgrade(i).upgrade();
		ScreensTest.introToPlaneSelect();
		ScreensTest.stageMap();
		tap("RankSelectConfirmListener");
		// Up to 600 frames for loading: both the battle screen and the story's dialog must be
		// present.
		Headless.until(() -> onScreen(BattleInputScene.class) && find("ClearDialogListener") != null, 600);
	}

	/** The pause box's button of that option (0 resume, 1 exit). */
	static Actor pauseBoxButton(int option) {
		// Picks the pause box child whose ConfirmClickListener has the given option value. If the
		// box isn't open, the result is null.
		for (Actor a : HudPanel.giftGroup.getChildren())
			for (EventListener l : a.getListeners())
				if (l.getClass().getSimpleName().equals("ConfirmClickListener") && (Integer) field(l, "option") == option)
					return a;
		return null;
	}

	/** Leaves the battle for the menu as a player does: the back key, the pause box's exit, OK. */
	static void leaveBattle() {
		back();
		// Option 1 exits. The 30 frames let the confirm box appear before ExitButtonListener
		// answers OK.
		tap(pauseBoxButton(1));
		Headless.frames(30);
		tap("ExitButtonListener");
		Headless.until(() -> onScreen(MainMenuScreen.class), 120);
	}

	/** Runs until the plane has flown in and shoots. */
	static PlayerPlane entered(PlayerPlane plane) {
		Headless.until(() -> !PlayerPlane.isEntering(), 300);
		return plane;
	}

	// ---- the jobs

	@Test
	public void stageOpensWithThePlaneFlyingInOverAScrollingMapAndTheHud() {
		PlayerPlane plane = toBattle();
		assertTrue(plane.getParent() == BattleManager.getPlaneGroup() && plane.isVisible());
		// While flying in, the plane is still below its resting y of 648. In this game y grows
		// downward.
		assertTrue("still flying in", PlayerPlane.isEntering() && plane.getY() > 648);
		Actor bg = GLayer.map.getGroup().getChildren().first();
		// The background's scroll offset is read before and after the fly-in to show the map
		// moving.
		float scroll = (Float) field(bg, "scrollOffset");
		entered(plane);
		assertEquals(648, plane.getY(), 0.5f);
		assertTrue("the map scrolls", scroll != (Float) field(bg, "scrollOffset"));
		// 100 px a second at 120 frames a second too
		Headless.delta = 1 / 120f;
		scroll = (Float) field(bg, "scrollOffset");
		Object map = field(MapScene.class, "mapLayer");
		float mapScroll = (Float) field(map, "scrollOffset");
		Headless.frames(60);
		int tile = (Integer) field(bg, "tileHeight"), loop = (Integer) field(map, "loopLength");
		// The offsets wrap inside a tile or loop. Adding one tileHeight before the modulo keeps a
		// one-wrap difference positive. For example, with tile 100, an offset going 80 to 30 gives
		// (30 - 80 + 100) % 100 = 50.
		assertEquals(50, ((Float) field(bg, "scrollOffset") - scroll + tile) % tile, 1);
		assertEquals("the map's tiles at 200 px a second", 100, ((Float) field(map, "scrollOffset") - mapScroll + loop) % loop, 1);
		GameProgress.addTotalScore(1234);
		GameProgress.setBombs(3);
		GameProgress.setContinues(2);
		// The HUD labels pick up the new counters on the next frame.
		Headless.frames(1);
		assertEquals(String.valueOf(GameProgress.getTotalScore()), text(HudPanel.scoreCounter));
		assertEquals(String.valueOf(GameProgress.getCoins()), text(HudPanel.coinCounter));
		assertEquals("3", text(HudPanel.shieldCounter));
		assertEquals("2", text(HudPanel.continueCounter));
		// The HUD shows one icon per life, so the icon count must equal the lives.
		Group lives = (Group) field(HudPanel.class, "iconGroup");
		assertEquals(GameProgress.getLives(), lives.getChildren().size);
		assertTrue(lives.getStage() != null && HudPanel.scoreCounter.getStage() != null);
	}

	@Test
	public void draggingMovesThePlaneWithItsWingsAndItFiresAtItsUpgradeLevel() {
		// wing support (upgrade 1) and the particle cannon (upgrade 2) at their top level 5
		PlayerPlane plane = entered(toBattle(0, 5, 5));
		WingPlane[] wings = (WingPlane[]) field(plane, "wings");
		assertEquals(6, wings.length);
		float x = plane.getX(), y = plane.getY(), wx = wings[3].getX(), wy = wings[3].getY();
		// A 48 px screen drag moves the plane 68 units across (48 * 680 / 480 = 68), while y moves
		// one to one. The wings need 5 frames to follow by the same amount.
		Headless.drag(240, 600, 48, -50);
		assertEquals(x + 68, plane.getX(), 0.5f);
		assertEquals(y - 50, plane.getY(), 0.5f);
		Headless.frames(5);
		assertEquals(wx + 68, wings[3].getX(), 0.5f);
		assertEquals(wy - 50, wings[3].getY(), 0.5f);
		// level 5 of upgrade 2 starts the weapon at level 3: all four guns (no laser in the data)
		assertEquals(3, GameProgress.getWeaponLevel());
		Headless.frames(60);
		Group shots = BattleManager.getPlayerBulletGroup();
		// After a second of fire, the common, tracking and speed guns have all added shots.
		assertTrue(count(shots, CommonBullet.class) > 0 && count(shots, TrackBullet.class) > 0
				&& count(shots, SpeedBullet.class) > 0);
		for (WingPlane w : wings)
			assertTrue(w.isVisible() && w.getParent() == BattleManager.getPlaneGroup());
	}

	@Test
	public void enemiesComeAsTheMapSaysMoveFireTakeHitsAndExplodeScoringAndDropping() {
		PlayerPlane plane = entered(toBattle());
		Group enemies = BattleManager.getEnemyGroup();
		// 01.map: three of model 0 at x 100, 150, 200 (scaled by 680/520) and y -60, script e_down
		Headless.until(() -> enemies.getChildren().size == 3, 400);
		EnemyPlane first = (EnemyPlane) enemies.getChildren().get(0);
		for (int i = 0; i < 3; i++)
			assertEquals((100 + 50 * i) * 1.3076923f, enemies.getChildren().get(i).getX(), 0.5f);
		assertEquals(-60, first.getY(), 25);
		assertEquals(40, first.getHp());
		// e_down: down 200 in 1.5 s, then on down while all guns fire (gun "a" aims, after 0.3 s)
		Headless.until(() -> BattleManager.getEnemyBulletGroup().getChildren().size > 0, 180);
		// From y -60, the first 200 px down ends near 140; firing starts then, so y is found
		// between 140 and 210, untouched at 40 hp.
		assertTrue(first.getY() > 140 && first.getY() < 210);
		assertEquals(40, first.getHp());
		// under the first one: the main gun (power 10) hits it
		Headless.drag(240, 600, (first.getX() - plane.getX()) * 480 / 680, 0);
		Headless.until(() -> first.getHp() < 40, 120);
		// One main-gun hit of power 10 takes 40 hp to 30.
		assertEquals(30, first.getHp());
		// The score, goods and effect counts are read before the death so that only what the death
		// adds is checked.
		int score = GameProgress.getTotalScore(), goods = goods().getChildren().size;
		int effects = BattleManager.getCrystalLayer().getChildren().size;
		Headless.until(() -> first.getParent() == null, 120);
		assertEquals("its level is the score", score + 100, GameProgress.getTotalScore());
		assertEquals("4 crystals", goods + 4, count(goods(), GoodsFlyer.class));
		assertTrue("it explodes", BattleManager.getCrystalLayer().getChildren().size > effects);
	}

	@Test
	public void pickUpsAreCollectedByTouchAndDoWhatTheirTypeSays() {
		PlayerPlane plane = entered(toBattle());
		// Again the bombs counter holds the shields and the continues counter holds the bombs.
		int shields = GameProgress.getBombs(), lives = GameProgress.getLives(), bombs = GameProgress.getContinues();
		int coins = GameProgress.getCoins();
		// a power-up far off (it homes in only within 150 px) and shield, life, bomb, crystals 1-3
		plane.dropGoodsByType(1);
		// peek gives the last child, which is the pick-up just dropped. 400 px up is beyond the
		// 150 px at which it homes in.
		Actor power = goods().getChildren().peek();
		power.setPosition(plane.getX(), plane.getY() - 400);
		// Types 3 to 8 are the shield, life, bomb and crystals 1 to 3, dropped on the plane. They
		// are collected within 90 frames.
		for (int type = 3; type <= 8; type++)
			plane.dropGoodsByType(type);
		Headless.frames(90);
		assertEquals(shields + 1, GameProgress.getBombs());
		assertEquals(lives + 1, GameProgress.getLives());
		assertEquals(lives + 1, ((Group) field(HudPanel.class, "iconGroup")).getChildren().size);
		assertEquals(bombs + 1, GameProgress.getContinues());
		// The three crystals are worth 1 + 2 + 3 = 6 coins.
		assertEquals(coins + 1 + 2 + 3, GameProgress.getCoins());
		assertTrue(power.getParent() == goods() && goods().getChildren().size == 1);
		assertEquals("not touched yet", 0, GameProgress.getWeaponLevel());
		// A drag onto the power-up, with x converted to screen pixels as above. Touching it raises
		// the weapon from 0 to 1.
		Headless.drag(240, 600, (power.getX() - plane.getX()) * 480 / 680, power.getY() - plane.getY());
		Headless.until(() -> power.getParent() == null, 90);
		assertEquals(1, GameProgress.getWeaponLevel());
		// the full power-up (type 2) lifts the weapon to level 3
		plane.dropGoodsByType(2);
		Headless.until(() -> goods().getChildren().size == 0, 120);
		assertEquals(3, GameProgress.getWeaponLevel());
	}

	/** The text of the tip now shown, or null. */
	static String tip() {
		Group tip = (Group) field(GameDialogs.class, "tipGroup");
		// null covers both a tip never built and one no longer on the stage. Otherwise the first
		// Label child gives the text.
		if (tip == null || tip.getStage() == null)
			return null;
		for (Actor a : tip.getChildren())
			if (a instanceof Label)
				return ((Label) a).getText().toString();
		return null;
	}

	/** An offer to buy is open; tapping buy (the purchase answers unpaid) or close shuts it. */
	static void refuseOffer(String button) {
		assertNotNull(GameDialogs.buyGroup);
		// The box gets 20 frames before the tap. buyGroup is null two frames after it closes.
		Headless.frames(20);
		tap(button);
		Headless.frames(2);
		assertNull(GameDialogs.buyGroup);
	}

	/** The 3-s countdown after a box or an offer closes; then the battle goes on. */
	static void countdown() {
		// 120 frames into the countdown, the battle is still held under the mask. It must resume
		// within 120 frames more, and the mask then hides.
		Headless.frames(120);
		assertTrue(BattleManager.areLayersPaused() && HudPanel.mask.isVisible());
		Headless.until(() -> !BattleManager.areLayersPaused(), 120);
		assertFalse(HudPanel.mask.isVisible());
	}

	@Test
	public void bombAndShieldButtonsWorkWhileThereAreSomeAndOfferToBuyMoreWhenNot() {
		// bomb upgrade (5) at level 2: a salvo of five
		PlayerPlane plane = entered(toBattle(0, 0, 0, 0, 0, 2));
		// One bomb is set; pressing the button spends it and sends out the salvo of five
		// BombPlanes.
		GameProgress.setContinues(1);
		tap("LifeButtonListener");
		assertEquals(0, GameProgress.getContinues());
		assertEquals(5, count(BattleManager.getPlaneGroup(), BombPlane.class));
		assertTrue(BombPlane.isExploding());
		Headless.until(() -> !BombPlane.isExploding(), 500);
		// With no bombs left, the button pauses the battle and offers to buy. Refused, it shows
		// the failed tip and the count stays 0.
		tap("LifeButtonListener");
		assertTrue("the battle waits", BattleManager.areLayersPaused());
		refuseOffer("BuyButtonListener");
		assertEquals("Failed！", tip());
		countdown();
		assertEquals(0, GameProgress.getContinues());
		// the shield turns the enemy bullets on screen into crystals
		Headless.until(() -> BattleManager.getEnemyBulletGroup().getChildren().size > 0, 600);
		// One shield, spent on the next press: in one frame every enemy bullet on screen is gone
		// and crystals have taken their place.
		GameProgress.setBombs(1);
		tap("ShieldButtonListener");
		assertEquals(0, GameProgress.getBombs());
		Headless.frames(1);
		assertEquals(0, BattleManager.getEnemyBulletGroup().getChildren().size);
		assertTrue(count(goods(), GoodsFlyer.class) > 0);
		Headless.frames(60);
		tap("ShieldButtonListener");
		assertTrue("the battle waits", BattleManager.areLayersPaused());
		refuseOffer("CancelButtonListener");
		countdown();
		assertEquals(0, GameProgress.getBombs());
		assertTrue(plane.isVisible());
	}

	/** The shown width of a HUD bar (a ClipGroup field of the HUD). */
	static float barWidth(String bar) {
		// Two reflective reads: the HUD's bar field by name, then that bar's clip rectangle
		// "area", whose width is the part shown.
		return ((Rectangle) field(field(HudPanel.getInstance(), bar), "area")).width;
	}

	@Test
	public void theBossComesItsBarFallsItChangesPhaseAndItsDeathClearsTheStage() {
		PlayerPlane plane = entered(toBattle(0, 5, 5));
		// A hit spends a shield before a life, so 99 shields keep the plane alive through the long
		// fight. At 1/30 s a frame, the frame limits cover twice the time.
		GameProgress.setBombs(99);
		Headless.delta = 1 / 30f;
		// GameProgress.getPlane holds the boss once it has come; it is null again after its death.
		Headless.until(() -> GameProgress.getPlane() != null, 3000);
		BossPlane boss = GameProgress.getPlane();
		assertEquals(2000, boss.getHp());
		assertTrue("the boss music plays", Headless.music.get("bgm_boss.ogg").isPlaying());
		assertTrue("the last of the map", BattleManager.getEnemyGroup().getChildren().size == 1);
		assertFalse("the plane holds fire while the boss comes in", plane.isActive());
		// The plane stays inactive while the boss enters. This waits until it fires again and the
		// boss has lost 100 hp.
		Headless.until(() -> plane.isActive() && boss.getHp() < 1900, 600);
		Actor bar = (Actor) field(HudPanel.getInstance(), "bossBar");
		assertTrue(bar.isVisible());
		float width = barWidth("bossBar");
		assertEquals("phase 1 moves it sideways only", 220, boss.getY(), 0.1f);
		Headless.until(() -> boss.getHp() < 1300, 1500);
		assertTrue("the bar falls", barWidth("bossBar") < width);
		// the script waits for 1000 hit points (checkHp 1000), then runs the phase 2 moves
		Headless.until(() -> boss.getHp() <= 1000, 600);
		assertEquals(1000, boss.getLastDamage());
		Headless.until(() -> boss.getY() > 240, 60);
		assertEquals("the bar shows the last phase", ((Actor) field(HudPanel.getInstance(), "bossIcon")).getParent(), bar);
		width = barWidth("bossBar");
		Headless.until(() -> boss.getHp() < 500, 1500);
		assertTrue(barWidth("bossBar") < width);
		int score = GameProgress.getTotalScore();
		// The boss's death adds 5000 to the score. Tapping away the closing dialog leads to the
		// evaluation screen, with the stage count now at 2.
		Headless.until(() -> boss.getParent() == null, 1500);
		assertNull(GameProgress.getPlane());
		assertEquals(score + 5000, GameProgress.getTotalScore());
		Headless.until(() -> find("CloseDialogListener") != null, 900);
		Headless.tap(240, 400);
		Headless.until(() -> onScreen(EvaluationScreen.class), 900);
		assertEquals(2, GameProgress.getStage());
	}

	/** Flies the plane (a drag) onto the first enemy bullet once it can be hit; runs until it is. */
	static void flyIntoFire(PlayerPlane plane) {
		// The lives are read once. The loop ends when one is lost or when hp reaches 0, which is
		// how a death with no lives left shows.
		int lives = GameProgress.getLives();
		Headless.until(() -> {
			SnapshotArray<Actor> shots = BattleManager.getEnemyBulletGroup().getChildren();
			// A drag runs only while the plane can be hit and an enemy bullet exists. Each frame
			// it aims anew at the first bullet, with x converted to screen pixels and y one to
			// one.
			if (!plane.isInvulnerable() && !PlayerPlane.isEntering() && shots.size > 0) {
				Actor b = shots.first();
				Headless.drag(240, 600, (b.getX() - plane.getX()) * 480 / 680, b.getY() - plane.getY());
			}
			return GameProgress.getLives() < lives || plane.getHp() <= 0;
		}, 1200);
	}

	@Test
	public void aHitCostsALifeAndWithNoneLeftTheUnpaidReviveEndsInMissionFailed() {
		PlayerPlane plane = entered(toBattle());
		// One life: the first hit takes it to 0, yet a new plane still flies in, covered and with
		// hp.
		GameProgress.setLives(1);
		flyIntoFire(plane);
		assertEquals(0, GameProgress.getLives());
		assertEquals(0, ((Group) field(HudPanel.class, "iconGroup")).getChildren().size);
		assertTrue("a new plane flies in", PlayerPlane.isEntering() && plane.getHp() > 0 && plane.isInvulnerable());
		// The second hit, with no lives left, leaves the plane dead: 0 hp and hidden.
		flyIntoFire(plane);
		assertEquals(0, plane.getHp());
		assertFalse(plane.isVisible());
		// no pause box over the dead plane
		Group box = HudPanel.giftGroup;
		// The back key goes straight to the input processor. An unchanged giftGroup shows that no
		// pause box opened.
		Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
		assertTrue(HudPanel.giftGroup == box);
		// the revive is offered (and the value pack, once a revive has been offered before)
		for (int i = 0; i < 3 && label("Mission failed") == null; i++) {
			refuseOffer("BuyButtonListener");
			Headless.frames(30);
		}
		assertNotNull(label("Mission failed"));
		tap("DialogButtonListener");
		Headless.until(() -> onScreen(MainMenuScreen.class), 300);
	}

	/** The pause box is open and holds the battle; its first button resumes after a countdown. */
	static void resumeFromPauseBox() {
		assertTrue(HudPanel.giftGroup.getStage() != null && HudPanel.mask.isVisible());
		assertTrue(BattleManager.areLayersPaused());
		// The first player shot is watched: it must keep its y for 30 paused frames.
		Actor shot = BattleManager.getPlayerBulletGroup().getChildren().first();
		float y = shot.getY();
		Headless.frames(30);
		assertEquals("all stands still", y, shot.getY(), 0);
		tap(pauseBoxButton(0));
		countdown();
		assertNull(HudPanel.giftGroup.getStage());
		Headless.frames(2);
		// After resuming, the shot has either moved or left the stage; both show the battle
		// running.
		assertTrue("the battle goes on", shot.getY() != y || shot.getStage() == null);
	}

	@Test
	public void aNewStoryReplacesTheOneShownAndAnUnknownIntroLeavesIt() {
		toStory();
		Actor story = find("ClearDialogListener");
		// Intro 3 takes the place of the story already shown, so exactly one story dialog remains.
		MainMenuScreen.showIntro(3);
		assertNull(story.getStage());
		assertEquals(1, Headless.all("ClearDialogListener").size());
		// Intro 7 leaves the current story up, so the following tap still finds a dialog to clear.
		MainMenuScreen.showIntro(7);
		tap("ClearDialogListener");
		assertFalse(BattleManager.areLayersPaused());
	}

	@Test
	public void pauseButtonBackKeyAndTheAppPausingOpenThePauseBoxThatResumesAfterACountdown() {
		toStory();
		// the story holds the battle: a pause then opens nothing and leaves no mask behind
		press(find("PauseButtonListener"));
		tap("ClearDialogListener");
		assertFalse(HudPanel.mask.isVisible() || BattleManager.areLayersPaused());
		entered(BattleManager.getUserPlane());
		Group box = HudPanel.giftGroup;
		tap("PauseButtonListener");
		// A new giftGroup means the pause button built the pause box.
		assertTrue(HudPanel.giftGroup != box);
		resumeFromPauseBox();
		back();
		resumeFromPauseBox();
		// The app's pause and resume, plus one frame, open the same box as the button and the back
		// key do.
		Headless.game.pause();
		Headless.game.resume();
		Headless.frames(1);
		resumeFromPauseBox();
	}
}
