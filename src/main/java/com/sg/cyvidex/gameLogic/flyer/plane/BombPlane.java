/*
 * Support bombs the player can call in. triggerBombs spawns a formation of bombs below the screen
 * and slides them up; each bomb holds its slot until a countdown expires, then flies at a random
 * enemy and blasts the enemy it touches plus others nearby. All bombs share static state: the
 * bombs list, the exploding flag, and a timer that tickCountdown advances. The flag must be
 * cleared before triggerBombs can fire again. Every bomb also destroys any enemy bullets it
 * overlaps, whatever its state.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.core.action.exAction.FlyerUpdateAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.bullet.BaseBullet;
import com.sg.cyvidex.gameLogic.game.EffectLibrary;
import com.sg.cyvidex.gameLogic.game.GeometryUtil;
import com.sg.cyvidex.gameLogic.game.Upgrade;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

public class BombPlane extends AbstractPlane {
	/**
	 * Live bombs from the current trigger; each bomb removes itself from this list in
	 * updateWithChildren.
	 */
	private static Array bombs = new Array(8);
	private static boolean exploding = false;
	private static float timer = 0;
	private int offsetX;
	private int offsetY;
	/**
	 * 0 until spawned, 1 while holding its slot, 2 after launching toward a target.
	 */
	private int state = 0;
	/**
	 * The x and y offset for each of the 8 slots; a slot's index is also the type passed to init,
	 * which indexes rotations.
	 */
	private static int[][] offsets = { { 0, 0 }, { -85, 60 }, { 85, 60 },
		{ -170, 120 }, { 0, 120 }, { 170, 120 }, { -85, 180 }, { 85, 180 } };
	/**
	 * Heading tilt for each slot, used only when no enemy exists at launch.
	 */
	private static int[] rotations = { 0, 30, -30, 30, 0, -30, 30, -30 };
	/**
	 * Rows of slot indices, by the level of upgrade 5; formations[5] fills all 8 slots.
	 */
	private static int[][][] formations = { { { 0, 1, 2, }, }, { { 0, 1, 2, }, { 4, } },
		{ { 0, 1, 2, 3, 5 }, }, { { 0, 1, 2, 3, 5 }, { 4, } },
		{ { 0, 1, 2, 3, 5 }, { 6, 7, } }, { { 0, 1, 2, 3, 5 }, { 4, 6, 7 } }, };

	public BombPlane() {
		hitBoxes = new int[][] { { -42, -35, 85, 60 } };
	}

	public static boolean isExploding() {
		return exploding;
	}

	public static void tickCountdown() {
		// The check runs before delta is added, and the upgrade level stretches the window. For
		// example, at level 2 exploding clears once timer reaches 6.4 s, one second after the
		// bombs launch at 5.4 s.
		if (timer >= 5.0F + Upgrade.getUpgrade(5).getLevel() * 0.7F) {
			exploding = false;
		}
		timer += GStage.getDelta();
	}

	public static void destroyAllBombs() {
		if (exploding) {
			exploding = false;
			// Walks backwards because updateWithChildren removes each bomb from bombs.
			for (int i = bombs.size - 1; i >= 0; --i) {
				BombPlane bomb = (BombPlane) bombs.get(i);
				bomb.updateWithChildren();
			}
		}
	}

	public static void triggerBombs() {
		if (!exploding) {
			exploding = true;
			timer = 0;
			BattleManager.getUserPlane().extendInvulnerable();
			SoundPlayer.playSound("boom_user.ogg");
			// baseX subtracts the sprite layer's x, so slots are placed relative to the layer's
			// current scroll.
			float baseX = 240.0F - GStage.getLayer(GLayer.sprite).getX();
			// The upgrade level indexes formations directly, so only levels 0 to 5 have a table.
			int[][] spawnTable = formations[Upgrade.getUpgrade(5).getLevel()];
			int baseY = 908;

			for (int row = 0; row < spawnTable.length; ++row) {
				for (int col = 0; col < spawnTable[row].length; ++col) {
					BombPlane bomb = (BombPlane) FlyerBase.obtain(PlaneEnum.bomb);
					int index = spawnTable[row][col];
					bomb.offsetX = offsets[index][0];
					bomb.offsetY = offsets[index][1];
					float x = bomb.offsetX + baseX;
					float y = baseY;
					bomb.init(index);
					bomb.setPosition(x, y);
					bomb.setActive(true);
					// dist is negative, so the move is upward. For slot 1 in the first row, dist
					// is 60 + 508 - 908 = -340, and the move takes 340 / 300, about 1.13 s.
					int dist = bomb.offsetY + 508 - baseY;
					bomb.addAction(Actions.moveBy(0, dist, -dist / 300.0F, Interpolation.pow2Out));
					bomb.prepareBomb();
					bomb.state = 1;
					bombs.add(bomb);
					BattleManager.addPlane(bomb);
				}
				baseY += 120;
			}
		}
	}

	@Override
	public void updatePlane() {
		int upgradeLevel = Upgrade.getUpgrade(5).getLevel();
		switch (state) {
		case 1:
			boolean ready = timer >= 4.0F + upgradeLevel * 0.7F;
			float baseX = (240.0F - GStage.getLayer(GLayer.sprite).getX());
			// While waiting, x is recomputed every frame so the bomb keeps its slot as the layer
			// scrolls.
			setX(baseX + offsetX);
			if (ready) {
				state = 2;
				clearMovement();
				float angle;
				Group enemyGroup = BattleManager.getEnemyGroup();
				int count = enemyGroup.getChildren().size;
				if (count > 0) {
					SnapshotArray children = enemyGroup.getChildren();
					// MathUtils.random(count - 1) returns any index from 0 to count - 1 inclusive;
					// every child of the enemy group is cast to EnemyPlane.
					EnemyPlane target = (EnemyPlane) children.get(MathUtils.random(count - 1));
					angle = GeometryUtil.getAngle(getX(), getY(), target.getX(), target.getY());
				} else {
					// With no enemies present, the bomb flies along 90 plus the rotation for its
					// slot.
					angle = 90 + rotations[type];
				}
				// Subtracting 90 maps a heading of 90 to rotation 0, the upright pose set by
				// prepareBomb.
				setRotation(angle - 90);
				// Moves 1000 units along the heading over one second, with y negated, and then
				// runs FlyerUpdateAction.
				addAction(Actions.sequence(
						Actions.moveBy(MathUtils.cosDeg(angle) * 1000, -MathUtils.sinDeg(angle) * 1000,
								1), FlyerUpdateAction.create()));
			}
			break;
		default:
			break;
		}

		// At most one enemy is struck per frame: the first overlapping one found from the end of
		// the group, after which the bomb removes itself.
		if (state == 2 && BattleManager.getUserPlane().isActive()) {
			Group targets = BattleManager.getEnemyGroup();
			SnapshotArray children = targets.getChildren();
			int i = children.size - 1;
			while (i >= 0) {
				AbstractPlane target = (AbstractPlane) children.get(i);
				if (collidesWith(target)) {
					SoundPlayer.playSound("boom_m.ogg");
					target.takeHit(500);
					if (target.isDying()) {
						BattleManager.spawnParticle("boom_m", BattleManager.getCrystalLayer(), target.getCenterX(),
								target.getCenterY(), false);
					}

					// Splash damage: every other enemy within 300 units of the bomb (squared
					// distance 90000, using truncated int offsets) also takes 500.
					for (int j = children.size - 1; j >= 0; --j) {
						AbstractPlane other = (AbstractPlane) children.get(j);
						if (other != target) {
							int dx = (int) (other.getX() - getX());
							int dy = (int) (other.getY() - getY());
							if (dx * dx + dy * dy <= 90000) {
								other.takeHit(500);
							}
						}
					}

					updateWithChildren();
					break;
				}
				--i;
			}
		}

		// No state check here, so even a bomb still waiting in its slot clears the enemy bullets
		// it overlaps.
		Group bullets = BattleManager.getEnemyBulletGroup();
		SnapshotArray children = bullets.getChildren();

		for (int i = children.size - 1; i >= 0; --i) {
			BaseBullet bullet = (BaseBullet) children.get(i);
			if (collidesWith(bullet)) {
				bullet.updateWithChildren();
			}
		}
		super.updatePlane();
	}

	@Override
	public void init(int type) {
		super.init(type);
		setSprite("dijiall", "baoxianfeiji");
		setEffect(EffectLibrary.getEffect("baoxian"));
		setMaxHp(100);
		playAnimation("baoxian");
		glowEffect.setGlow(false);
	}

	@Override
	public boolean updateWithChildren() {
		// Removal is by identity, so destroyAllBombs never sees a bomb that was removed some other
		// way.
		bombs.removeValue(this, true);
		return super.updateWithChildren();
	}

	/** An active bomb fights on the player's side, among the player's planes. */
	public void setActive(boolean active) {
		fromPlayer = active;
	}

	/** The bomb waits nose up until updatePlane turns it toward its target. */
	public void prepareBomb() {
		setRotation(0);
	}
}
