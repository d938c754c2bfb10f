/*
 * Checks single battle rules one at a time by planting flyers straight into a running battle and
 * reading the GameProgress counters and groups afterwards. Most tests go through
 * BattleTest.toBattle and BattleTest.entered first, so the player plane has flown in and is firing
 * before anything is placed. Bullets and planes come from FlyerBase's pools and must be
 * initialised before BattleManager adds them. The script, geometry and split tests drive their
 * actions by hand rather than through a battle.
 */
package com.sg.cyvidex;

import static com.sg.cyvidex.BattleTest.entered;
import static com.sg.cyvidex.BattleTest.goods;
import static com.sg.cyvidex.BattleTest.toBattle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.sg.cyvidex.core.action.ActionParser;
import com.sg.cyvidex.core.action.exAction.FlyerCallbackAction;
import com.sg.cyvidex.core.action.exAction.HomingAction;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.bullet.BaseBullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.BulletEnum;
import com.sg.cyvidex.gameLogic.flyer.bullet.SpeedBullet;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsFlyer;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.GeometryUtil;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;
import com.sg.cyvidex.platform.PlatformStandIn;

/** The collision, damage and drop rules the battle rests on. */
public class BattleRulesTest {

	/** An enemy bullet (bullet 2) that stands at (x, y) until something takes it. */
	static BaseBullet enemyShot(float x, float y) {
		// The pool hands back a flyer of the given kind; init(2) has to run before it is placed,
		// because it loads that bullet's data.
		BaseBullet b = (BaseBullet) FlyerBase.obtain(BulletEnum.common);
		b.init(2);
		b.setPosition(x, y);
		// Only bullets added through BattleManager take part in its collision checks. The bomb
		// test counts this bullet in the enemy bullet group.
		BattleManager.addBullet(b);
		return b;
	}

	/** Counts the pick-ups of each type (0..8) now in the battle. */
	static int[] goodsByType() {
		// There is one slot per type 0..8, so a type outside that range would throw. Every child
		// of the goods group is cast to GoodsFlyer.
		int[] n = new int[9];
		for (Actor a : goods().getChildren())
			n[((GoodsFlyer) a).getType()]++;
		return n;
	}

	@Test
	public void playerBulletsCancelEnemyBulletsInTheirWay() {
		PlayerPlane plane = entered(toBattle());
		int lives = GameProgress.getLives();
		// The shot sits straight ahead of the plane, in its line of fire. In this game y grows
		// down the screen, as the speed-bullet test shows with its falling y.
		BaseBullet shot = enemyShot(plane.getX(), plane.getY() - 200);
		// Gone within 30 frames means the player's bullets took it. The 30 frames after that show
		// it never reached the plane: lives and hp stay unchanged.
		Headless.until(() -> shot.getParent() == null, 30);
		Headless.frames(30);
		assertEquals(lives, GameProgress.getLives());
		assertEquals(100, plane.getHp());
	}

	@Test
	public void aShieldTakesTheHitBeforeALifeAndGivesASecondOfCover() {
		PlayerPlane plane = entered(toBattle());
		// Waits out the cover left over from the fly-in. Without this, the hit would be ignored
		// and the shield would never be spent.
		Headless.until(() -> !plane.isInvulnerable(), 300);
		// In this game the bombs counter holds the shields; the HUD shows it in shieldCounter.
		GameProgress.setBombs(1);
		int lives = GameProgress.getLives();
		enemyShot(plane.getX(), plane.getY());
		// One frame is enough for the hit. The shield is spent in place of a life, and the plane
		// keeps its 100 hp but turns invulnerable.
		Headless.frames(1);
		assertEquals(0, GameProgress.getBombs());
		assertEquals(lives, GameProgress.getLives());
		assertTrue(plane.isVisible() && plane.getHp() == 100 && plane.isInvulnerable());
		Headless.frames(30);
		assertEquals("covered", lives, GameProgress.getLives());
		// the bullet stays on the plane: once the cover ends it costs a life
		Headless.until(() -> GameProgress.getLives() < lives, 60);
		assertTrue(PlayerPlane.isEntering());
	}

	@Test
	public void aDestroyedEnemyDropsItsCrystalsAndItsTypedPickUp() {
		PlayerPlane plane = entered(toBattle());
		// model 1: drop count 10 (crystals of 1), drop type 1 (a power-up), level 300 (the score)
		EnemyPlane enemy = (EnemyPlane) FlyerBase.obtain(PlaneEnum.enemy);
		enemy.init(1);
		enemy.setPosition(plane.getX() + 150, 300);
		BattleManager.addPlane(enemy);
		// The score is read before the kill so that only the enemy's own points are checked.
		int score = GameProgress.getTotalScore();
		// 200 damage destroys model 1 at once: within one frame it has no parent.
		enemy.takeHit(200);
		Headless.frames(1);
		assertNull(enemy.getParent());
		int[] drops = goodsByType();
		// Type 6 is the one-point crystal. 10 crystals plus 1 power-up makes 11 children, so
		// nothing else was dropped.
		assertEquals(10, drops[6]);
		assertEquals(1, drops[1]);
		assertEquals(11, goods().getChildren().size);
		assertEquals(score + 300, GameProgress.getTotalScore());
	}

	@Test
	public void speedBulletsSpeedUpToTheirTopSpeed() {
		// particle cannon (upgrade 2) at level 5: weapon level 3 has the speed gun (200 up to 1200)
		entered(toBattle(0, 0, 5));
		// Waits up to 60 frames for the first speed shot of the upgraded weapon.
		Headless.until(() -> BattleTest.count(BattleManager.getPlayerBulletGroup(), SpeedBullet.class) > 0, 60);
		Actor shot = null;
		// Keeps the last SpeedBullet in the group's order.
		for (Actor a : BattleManager.getPlayerBulletGroup().getChildren())
			if (a instanceof SpeedBullet)
				shot = a;
		// Records the shot's y before each of 45 frames. The step between two entries is its speed
		// for that frame.
		float[] y = new float[45];
		for (int i = 0; i < y.length; i++) {
			y[i] = shot.getY();
			Headless.frames(1);
		}
		// The y falls, so the shot moves up the screen, at first by less than 8 px a frame.
		assertTrue("slow at first", y[0] - y[1] > 0 && y[0] - y[1] < 8);
		// 1200 px a second at 1/60 s a frame gives a 20 px step, checked to within 0.5.
		assertEquals("then at top speed", 1200 / 60f, y[43] - y[44], 0.5f);
	}

	@Test
	public void bombsAreOnThePlayersSideAndClearEveryEnemyBulletTheyTouch() {
		entered(toBattle());
		// The continues counter holds the bombs: one is set so that useLife launches a salvo.
		GameProgress.setContinues(1);
		HudPanel.useLife();
		Headless.frames(20);
		BombPlane bomb = null;
		// Keeps the last BombPlane in the plane group. If none has appeared after 20 frames, bomb
		// stays null.
		for (Actor a : BattleManager.getPlaneGroup().getChildren())
			if (a instanceof BombPlane)
				bomb = (BombPlane) a;
		assertTrue(bomb.isPlayerSide());
		// Four shots at x offsets -10, -5, 0 and 5 from the bomb, all level with it. One frame
		// later the enemy bullet group is empty.
		for (int i = 0; i < 4; i++)
			enemyShot(bomb.getX() + i * 5 - 10, bomb.getY());
		Headless.frames(1);
		assertEquals(0, BattleManager.getEnemyBulletGroup().getChildren().size);
	}

	@Test
	public void enemyScriptsTakeFractionalDurations() {
		// The script is a name followed by comma-separated arguments. The fifth argument, 0.5,
		// becomes the duration, so a fraction is kept rather than cut to a whole number.
		Action arc = ActionParser.parseScript(new String[] { "arcMoveBy", "0,100,50,0,0.5,1" });
		assertEquals(0.5f, ((TemporalAction) arc).getDuration(), 0);
		Actor enemy = new Actor();
		enemy.addAction(arc);
		// Half the duration leaves the arc unfinished; the second quarter second ends it, and act
		// returns true.
		assertFalse(arc.act(0.25f));
		assertTrue(arc.act(0.25f));
		// the arc's middle point level with its start: the circle is still found
		assertEquals(0, enemy.getX(), 0.1f);
		assertEquals(100, enemy.getY(), 0.1f);
		// arcMoveTo ends at an absolute point: starting from (0, 100), it lands on (0, 200).
		arc = ActionParser.parseScript(new String[] { "arcMoveTo", "0,200,50,100,0.5,1" });
		enemy.setPosition(0, 100);
		enemy.addAction(arc);
		arc.act(0.5f);
		assertEquals(0, enemy.getX(), 0.1f);
		assertEquals(200, enemy.getY(), 0.1f);
	}

	@Test
	public void segmentsThatCrossAreFoundWhicheverWayTheySlope() {
		// The two diagonals of a 10 by 10 square, one rising and one falling, cross at (5, 5).
		// getPointX and getPointY read the point that the last call found.
		assertTrue(GeometryUtil.segmentsIntersect(0, 0, 10, 10, 0, 10, 10, 0));
		assertEquals(5, GeometryUtil.getPointX(), 0.01f);
		assertEquals(5, GeometryUtil.getPointY(), 0.01f);
		// These segments lie on y = 10 - x (x 0..3) and y = x (x 7..10). The lines meet at (5, 5),
		// which is outside both segments, so there is no crossing.
		assertFalse(GeometryUtil.segmentsIntersect(0, 10, 3, 7, 7, 7, 10, 10));
	}

	@Test
	public void aSplitWaitsUntilTheFlyersOtherActionsAreDone() {
		// Only the game is started, with no battle: the flyer here is driven by its own act calls.
		Headless.start(new PlatformStandIn());
		FlyerBase flyer = FlyerBase.obtain(BulletEnum.parent);
		boolean[] done = new boolean[1];
		// The callback comes before the flag in the sequence, so the flag is set only once the
		// callback lets the sequence go on.
		flyer.addAction(Actions.sequence(FlyerCallbackAction.create(0), Actions.run(() -> done[0] = true)));
		flyer.addAction(Actions.delay(0.1f));
		// After 0.05 s the 0.1 s delay is still running, so the callback holds.
		flyer.act(0.05f);
		assertFalse("another action still runs", done[0]);
		// After 0.15 s the delay is over. The two small acts that follow give the callback a frame
		// to see that and the sequence a frame to reach the run.
		flyer.act(0.1f);
		flyer.act(0.01f);
		flyer.act(0.01f);
		assertTrue(done[0]);
	}

	@Test
	public void aHomingShotAimsAtItsTargetsHitBox() {
		PlayerPlane plane = entered(toBattle());
		EnemyPlane enemy = (EnemyPlane) FlyerBase.obtain(PlaneEnum.enemy);
		enemy.init(1);
		// its hit box off to one side, unlike the shot's centred one
		enemy.setPrimaryRects(new int[][] { { 0, 10, 40, 20 } });
		enemy.setPosition(240, 200);
		BattleManager.addPlane(enemy);
		BaseBullet shot = (BaseBullet) FlyerBase.obtain(BulletEnum.common);
		shot.init(0);
		shot.setPosition(plane.getX(), plane.getY() - 100);
		HomingAction homing = HomingAction.create(enemy, 300, 90, 180, 3);
		shot.addAction(homing);
		// One act of a 1/60 s frame is enough for the homing action to take its target point from
		// the hit box.
		shot.act(1 / 60f);
		assertEquals(260, homing.getTargetX(), 0.01f);
		assertEquals(220, homing.getTargetY(), 0.01f);
	}
}
