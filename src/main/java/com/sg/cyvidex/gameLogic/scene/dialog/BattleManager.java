/*
 * Runs one shoot-'em-up battle through static state: it builds the layer groups that hold planes,
 * bullets, pickups and effects, loads and registers particle effects by short name, and drives
 * per-frame updates. createUserPlane must run before enterBattle, which stacks the groups onto the
 * stage layers and places the player. During play the update methods walk each group backwards,
 * startBonus and handleOutOfScreenBullets spawn pickups, and spawnParticle looks effects up
 * through assetPaths. clearBattle tears the battle down: it updates the remaining flyers, stops
 * particles and resets the layer offsets that scrollParallax and moveBackgrounds shift.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.ColorMask;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.action.exAction.BlinkAction;
import com.sg.cyvidex.core.action.exAction.FlyerUpdateAction;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.bullet.BaseBullet;
import com.sg.cyvidex.gameLogic.flyer.bullet.BlendGroup;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsFlyer;
import com.sg.cyvidex.gameLogic.flyer.plane.AbstractPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.PointData;

import java.util.HashMap;

public final class BattleManager {
	/**
	 * Set by startBonus and cleared by clearBonus and by enterBattle.
	 */
	private static boolean bonusActive;
	/**
	 * Becomes true when enterBattle runs; setReady is the only other writer.
	 */
	private static boolean ready;
	/**
	 * Mirrors the last value given to setLayersPaused, which also pauses the three stage layers.
	 */
	private static boolean layersPaused;
	
	/**
	 * Blend groups get special setup in spawnParticleChecked: no transform, restart, explicit
	 * position and blend mode.
	 */
	private static BlendGroup crystalLayer, effectLayer, hitLayer;
	
	private static PlayerPlane userPlane;
	private static Group decoGroup,frontGroup,wingGroup,planeGroup,goodsGroup,enemyGroup,enemyBulletGroup,playerBulletGroup;
	private static ColorMask fadeMask;
	
	
	static{
		// Built once when the class loads and reused across battles; enterBattle re-adds them to
		// the stage layers each time.
		decoGroup = new Group();
		frontGroup = new Group();
		wingGroup = new Group();
		planeGroup = new Group();
		goodsGroup = new Group();
		enemyGroup = new Group();
		enemyBulletGroup = new Group();
		playerBulletGroup = new Group();
		effectLayer = new BlendGroup();
		crystalLayer = new BlendGroup();
		hitLayer = new BlendGroup();
		fadeMask = new ColorMask();
		
	}
	
	/**
	 * These four arrays and assetTable are read by the same index: entry i pairs folder
	 * folderNames[i], atlas particleAtlasNames[i] plus ".pack", loop flag loopFlags[i] and name
	 * list assetTable[i]. Index 1, for example, is folder "p0_2", atlas "particleAtlas0.pack", no
	 * loop.
	 */
	private static final String[] particleAtlasNames = {"particleAtlas0","particleAtlas0","particleAtlas1","particleAtlas2"};
	private static final String[] folderNames = {"p0","p0_2","p1","p2"};
	private static final boolean[] loopFlags = new boolean[]{true, false, false, false};
	/**
	 * Each row alternates a particle name and an Integer count; loadAllParticles passes the count
	 * as both sizes of the EffectTemplate, so "baoxian" in row 0 becomes "p0/baoxian.p" with count
	 * 8.
	 */
	private static final Object[][] assetTable = new Object[][]{
        {
				"baoxian", 8, "bombup", 1, "boom_m", 10, "boom_s", 10, 
				"boss_fire1", 50, "boss_fire2", 50, "bossdeath", 1, "dianqiu", 1, 
				"diaobao", 3, "diji06", 10, "fireball", 50, "fireball_boom", 30, 
				"gaonengball", 20, "getcrystal", 20, "goods", 3, "hited", 50, 
				"hurt", 5, "laser_fire", 12, "laser_hited", 1, "laser_hited_red", 10, 
				"laser_hited_red2", 10, "lifeup", 1, "lightball1", 20, "lightball1_jz", 20, 
				"lightball2", 20, "lightball2_jz", 20, "lock", 40, "mission", 1, 
				"powermax", 1, "powerup", 5, "shieldup", 3, "super", 1, 
				"super2", 1, "super3", 1, "tocrystal", 50, "transform", 1, 
				"ui_warning", 1, "user_fire", 5, "user_firedian", 5, "user_hited", 1, 
				"user3boom", 20, "useshield", 2, "victory", 1, "warning", 1
        },
        {
				"tishi", 1, "tishi2", 1, "ui_addmoney", 1, "ui_baoshi", 1, 
				"ui_bigbutton", 3, "ui_choose_text", 1, "ui_countdown", 1, "ui_fanguang", 3, 
				"ui_fanji", 1, "ui_guangyun", 1, "ui_logo", 1, "ui_magic_blue", 1, 
				"ui_magic_bluepao", 1, "ui_magic_green", 1, "ui_magic_greenpao", 1, "ui_magic_lanenergy", 1, 
				"ui_magic_porengergy", 3, "ui_magic_red", 1, "ui_magic_redpao", 1, "ui_payscan", 1, 
				"ui_payshine", 1, "ui_plat_light", 1, "ui_plat_smoke", 1, "ui_rank_scan", 1, 
				"ui_rank_shine", 1, "ui_ruqin", 1, "ui_strengthen", 1, "ui_strenth_dianci", 1, 
				"ui_strenth_uplevel", 5, "ui_strenth_uplevel1", 1, "ui_tishi1", 1, "ui_tishi2", 1, 
				"ui_tishi3", 1, "ui_touchcontinue", 1, "ui_magic_start", 1, "ui_libao", 1, 
				"ui_shanguanggift", 1
        },
        {
				"shield", 1, "transforming1", 2, "transforming2", 2, "transforming3", 2, 
				"transforming4", 2, "ui_current_rank", 1, "ui_rank_suipian", 1
        },
        {
				"ui_leftarrow", 1, "ui_logo5", 1, "ui_rightarrow", 1, "ui_tuhaojin", 1
        }
};
	/**
	 * Maps a particle name to its ".p" path; findParticle reads it, and a later put under the same
	 * name replaces the earlier path.
	 */
	public static HashMap assetPaths = new HashMap<>();
	private static BaseScreen screen;
	
	
	public static void updatePlayerBullets() {
        SnapshotArray<Actor> children = playerBulletGroup.getChildren();
        // Walks backwards so that a bullet leaving the group during its update does not shift the
        // ones still to visit.
        for (int i = children.size - 1; i >= 0; --i) {
            ((BaseBullet)children.get(i)).updateWithChildren();
        }
    }
	

	/**
	 * 游戏场景背景、特效等图层滚动
	 */
	public static void scrollParallax(Actor user) {
		// With px = 340, the sprite layer moves 200 * 340 / 680 = 100 and the map layer 40 * 340 /
		// 680 = 20, so the layers end at -100 and -20; at px = 680 they end at -200 and -40.
		float px = user.getX();
		// 精灵层移动像素
		float spriteX = 200 * px / 680;
		// 地图层移动像素
		float mapX = 40 * px / 680;
		// Sets positions at once; moveBackgrounds reaches the same positions by animating.
		GStage.getLayer(GLayer.map).setX(0 - mapX);
		GStage.getLayer(GLayer.sprite).setX(0 - spriteX);
	}

	/**
	 * @param group
	 *            要停止的父容器
	 */
	public static void stopParticles(Group group) {

		// begin() hands back a snapshot, so children that finish() removes do not disturb this
		// loop; end() must follow to release it.
		SnapshotArray<Actor> almostEntities = group.getChildren();
		Actor[] entities = almostEntities.begin();
		for (int i = almostEntities.size - 1; i >= 0; --i) {
			// Nested groups are searched recursively, so effects at any depth are finished.
			Actor entity = entities[i];
			if (entity instanceof EffectActor)
				((EffectActor) entity).finish();
			else if (entity instanceof Group)
				stopParticles((Group) entity);
		}
		almostEntities.end();

	}
	
	/**
	 * userPlane must already exist from createUserPlane, or the calls below it throw a
	 * NullPointerException.
	 */
	public static void enterBattle(BaseScreen s) {
		screen = s;
		bonusActive = false;
		ready = true;
		SoundPlayer.stopSounds();

		// Children draw in the order they are added, so enemies are at the bottom of the sprite
		// layer and frontGroup is on top.
		GStage.addToLayer(GLayer.sprite, enemyGroup);
		GStage.addToLayer(GLayer.sprite, wingGroup);
		GStage.addToLayer(GLayer.sprite, playerBulletGroup);
		GStage.addToLayer(GLayer.sprite, effectLayer);
		GStage.addToLayer(GLayer.sprite, decoGroup);
		GStage.addToLayer(GLayer.sprite, planeGroup);
		GStage.addToLayer(GLayer.sprite, goodsGroup);
		GStage.addToLayer(GLayer.sprite, enemyBulletGroup);
		GStage.addToLayer(GLayer.sprite, crystalLayer);
		GStage.addToLayer(GLayer.sprite, frontGroup);

		GStage.addToLayer(GLayer.effect, hitLayer);

		// The white full-screen mask starts hidden; fadeOutMask later runs a blink on it.
		fadeMask.setColor(Color.WHITE);
		fadeMask.setMaskBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		fadeMask.setVisible(false);
		GStage.addToLayer(GLayer.effect, fadeMask);

		// x = 340 puts the player at the middle of the 680-wide area, so scrollParallax below sets
		// the map layer to -20 and the sprite layer to -100.
		userPlane.setPosition(340f, 948f);
		GameProgress.loadLevel();
		userPlane.initPlayer(GameProgress.getActiveSlot());
		scrollParallax(userPlane);
		userPlane.initState();
		updatePlayerBullets();
		userPlane.setSkillTimer(0);
		userPlane.enterScreen();
		SoundPlayer.playSound("entry.ogg");

	}
	
	 /**
	  * The plane's side decides which of the two bullet groups, and so which update pass, receives
	  * it.
	  */
	 public static void addBullet(BaseBullet bullet) {
	        if (bullet.isPlayerSide()) {
	            playerBulletGroup.addActor(bullet);
	           
	        }
	        else {
	            enemyBulletGroup.addActor(bullet);
	           
	        }
	    }

	 public static void addPlane(AbstractPlane plane) {
	        if (plane.isPlayerSide()) {
	            planeGroup.addActor(plane);
	        }
	        else {
	            enemyGroup.addActor(plane);
	        }
	    }
	 
	 public static PlayerPlane getUserPlane() {
	        return userPlane;
	    }
	 
	 
	 /**
	  * Always skips the free-instance check; spawnParticleChecked documents the null results.
	  */
	 public static EffectActor spawnParticle(final String particleName, final Group group, final float x, final float y, final boolean dispose) {
	        return spawnParticleChecked(particleName, group, x, y, dispose, false);
	    }
	 
	 public static void addGoods(GoodsFlyer g) {
	        BattleManager.goodsGroup.addActor(g);
	    }
	 
	 public static BlendGroup getCrystalLayer() {
	        return crystalLayer;
	    }
	 
	 /**
	  * For the friendly side, child 0 of planeGroup must be a PlayerPlane or the cast throws. For
	  * enemies, MathUtils.random(size - 1) picks an index from 0 to size - 1 inclusive, and an
	  * empty group yields null.
	  */
	 public static FlyerBase pickTarget(final boolean selectFriendly) {
	        FlyerBase target;
	        if (selectFriendly) {
	            target = (PlayerPlane)BattleManager.planeGroup.getChildren().get(0);
	        }
	        else {
	            final SnapshotArray<Actor> enemies = BattleManager.enemyGroup.getChildren();
	            target = ((enemies.size > 0) ? ((AbstractPlane)enemies.get(MathUtils.random(enemies.size - 1))) : null);
	        }
	        return target;
	    }


	    public static boolean isBonusActive() {
	        return bonusActive;
	    }

	    public static void clearBonus() {
	        BattleManager.bonusActive = false;
	    }

	    /**
	     * Turns on the player's power effect, deactivates it, and drops one goods pickup per
	     * PointData point.
	     */
	    public static void startBonus() {
	        BattleManager.bonusActive = true;
	        final PlayerPlane player = BattleManager.userPlane;

	        player.setPowerEffect(true);
	        player.setActive(false);

	        final PointData[] points = PointData.getPoints();
	        final float offsetX = GStage.getLayer(GLayer.sprite).getX();

	        // Indexed by point id, so each id must be 0 to 4, and PointData.getIndex must be 0 or
	        // 1 to select a row of xOfs and yOfs; other values throw
	        // ArrayIndexOutOfBoundsException.
	        final int[] idx = { 6, 7, 8, 5, 3 };

	        final int[][] xOfs = { { 20, 46, 45, 38, 38 }, { 58, 62, 78, 78, 78 } };
	        final int[][] yOfs = { { 19, 38, 43, 38, 38 }, { 22, 29, 37, 38, 38 } };

	        final int layout = PointData.getIndex();

	        for (final PointData point : points) {
	            final int id = point.getId();

	            final GoodsFlyer star = (GoodsFlyer)FlyerBase.obtain(GoodsEnum.goods);

	            star.init(idx[id]);
	            // Subtracting the sprite layer's x cancels the parallax shift. For id 2 in layout
	            // 0: init(8), x = -offsetX + point x + 45, y = point y + 43 - 5500.
	            star.setX(-offsetX + point.getX() + xOfs[layout][id]);
	            star.setY(point.getY() + yOfs[layout][id] - 5500);
	            star.launchTracking(0F, 100, 1200);

	            // Raises the star 6000 units over 8 seconds from its start 5500 below the point,
	            // ending 500 above it, before the flyer update action takes over.
	            Action gravity = Actions.moveBy(0, +6000, 8f);

	            star.setCurrentAction(Actions.sequence(gravity, FlyerUpdateAction.create()));

	            goodsGroup.addActor(star);
	        }
	    }

	    public static BlendGroup getEffectLayer() {
	        return effectLayer;
	    }

	    public static Group getDecoGroup() {
	        return decoGroup;
	    }

	    public static Group getFrontGroup() {
	        return frontGroup;
	    }

	    public static Group getWingGroup() {
	        return wingGroup;
	    }

	    public static Group getEnemyGroup() {
	        return enemyGroup;
	    }

	    public static Group getPlaneGroup() {
	        return planeGroup;
	    }

	    public static Group getPlayerBulletGroup() {
	        return playerBulletGroup;
	    }

	    public static Group getEnemyBulletGroup() {
	        return enemyBulletGroup;
	    }

	    public static BlendGroup getHitLayer() {
	        return hitLayer;
	    }
	    
	    public static boolean areLayersPaused() {
	        return layersPaused;
	    }

	    public static boolean isReady() {
	        return ready;
	    }

	    public static void setReady(boolean r) {
	        ready = r;
	    }

	    /**
	     * Finishes loading each of the three "zairu" effects before building its template, and
	     * skips registration when the name is already known, so repeated calls do not register
	     * twice.
	     */
	    public static void loadLoadingAssets() {
	        String folder;
	        String atlas;

	        folder = "loading";
	        atlas = "loading.pack";
	        
	        GAssetsManager.loadTextureAtlas(atlas);

	        for (int i = 1; i <= 3; i++) {
	            final String particle = "zairu" + i;
	            final String path = folder + "/" + particle + ".p";

	            GAssetsManager.loadParticleEffect(path, atlas);
	            GAssetsManager.finishLoading();

	            if (findParticle(particle) == null) {
	                assetPaths.put(particle, path);
	                new EffectTemplate(path, atlas, 1, 1).setup();
	            }
	        }
	    }
	    
	    
	    /**
	     * Only queues loads; loadAllParticles walks the same table in the same order to register
	     * names and build templates.
	     */
	    public static void loadAssets() {
	        for (int i = 0; i < folderNames.length; i++) {
	            final String folder = folderNames[i];
	            final Object[] assets = assetTable[i];
	            final String atlas = particleAtlasNames[i] + ".pack";

	            for (int j = 0; j < assets.length; j += 2) {
	                final String path = folder + "/" + assets[j].toString() + ".p";

	                GAssetsManager.loadParticleEffect(path, atlas);
	            }
	        }
	    }
	    
	    
	    /**
	     * Unlike loadLoadingAssets it calls no finishLoading and registers every name without
	     * checking for an existing one.
	     */
	    public static void loadAllParticles() {
	        for (int i = 0; i < folderNames.length; i++) {
	            final String folder = folderNames[i];
	            final Object[] assets = assetTable[i];
	            final String atlas = particleAtlasNames[i] + ".pack";
	            final boolean loop = loopFlags[i];

	            for (int j = 0; j < assets.length; j += 2) {
	                final String particle = assets[j].toString();
	                // The value after each name is its count, so assets must keep strict
	                // name/count pairs or this cast fails.
	                final int count = (Integer)assets[j + 1];
	                final String path = folder + "/" + particle + ".p";

	                assetPaths.put(particle, path);

	                new EffectTemplate(path, atlas, count, count).setup(loop);
	            }
	        }
	    }
	    
	    public static void moveBackgrounds(Actor user) {
	        float px = user.getX();

	        float spriteX = 200 * px / 680;
	        float mapX = 40 * px / 680;

	        // 各图层移动到与玩家位置对应的视差位置所需的相对位移
	        float deltaMapX = -mapX - GStage.getLayer(GLayer.map).getX();
	        float deltaSpriteX = -spriteX - GStage.getLayer(GLayer.sprite).getX();

	        float duration = 1.0f;

	        Action mapMove = Actions.moveBy(deltaMapX, 0, duration);
	        GStage.getLayer(GLayer.map).addAction(mapMove);

	        Action spriteMove = Actions.moveBy(deltaSpriteX, 0, duration);
	        GStage.getLayer(GLayer.sprite).addAction(spriteMove);
	    }
	    
	    /**
	     * Every child must be a FlyerBase or the cast throws; the snapshot from begin() lets
	     * children leave the group during updateWithChildren.
	     */
	    private static void updateGroup(Group group) {
	        SnapshotArray<Actor> almostEntities = group.getChildren();
	        Actor[] entities = almostEntities.begin();
	        for (int i = almostEntities.size - 1; i >= 0; --i) {
	            FlyerBase entity = (FlyerBase)entities[i];
	            entity.updateWithChildren();
	        }
	        almostEntities.end();
	    }
	    
	    public static void setLayersPaused(final boolean paused) {
	        layersPaused = paused;
	        GStage.getLayer(GLayer.map).setPaused(paused);
	        GStage.getLayer(GLayer.sprite).setPaused(paused);
	        GStage.getLayer(GLayer.effect).setPaused(paused);
	    }
	 
	 public static void fadeOutMask() {
	        // The mask waits 2.6 seconds before blinking.
	        fadeMask.addAction(Actions.sequence(Actions.delay(2.6F), BlinkAction.create()));
	    }
	 
	 public static Actor getFadeMask() {
	        return fadeMask;
	    }
	    
	    /**
	     * Takes the player from the FlyerBase pool and adds it to planeGroup, which pickTarget
	     * reads for the friendly side.
	     */
	    public static void createUserPlane() {
	        userPlane = (PlayerPlane)FlyerBase.obtain(PlaneEnum.user);
	        planeGroup.addActor(userPlane);

	        userPlane.init(GameProgress.getActiveSlot());
	    }

	    
	    /**
	     * Returns null when no template is registered under the name, when group is null, or when
	     * checkFree is set and the template reports no free instance.
	     */
	    public static EffectActor spawnParticleChecked(final String particleName, final Group group, final float x, final float y, final boolean dispose, final boolean checkFree) {
	        EffectActor result = null;

	        final EffectTemplate p = findParticle(particleName);

	        if (p == null) {
	            System.err.println("can't find partical " + particleName + "!!");
	            return result;
	        }
	        if (group == null) {
	            System.out.println("group========null");
	            return result;
	        }
	        if (checkFree && p.getFree() == 0) {
	            return result;
	        }

	        result = p.create(group, x, y);

	        // The dispose argument is what is handed to setLoop.
	        result.setLoop(dispose);

	        // Blend-group effects get no transform and are restarted at the given position with
	        // blend mode on.
	        if (group instanceof BlendGroup) {
	            result.setTransform(false);
	            result.restart();
	            result.setEffectPosition(x, y);
	            result.setBlendMode(true);
	        }
	        return result;
	    }
	    
	 

	    public static EffectTemplate findParticle(final String particleName) {
	        final String path = (String)assetPaths.get(particleName);
	        return (path == null) ? null : EffectTemplate.find(path);
	    }

	    // 将屏幕范围内的敌方子弹转换为水晶
	    public static void handleOutOfScreenBullets() {
	        final SnapshotArray<Actor> bullets = BattleManager.enemyBulletGroup.getChildren();

	        for (int i = bullets.size - 1; i >= 0; --i) {
	            final BaseBullet bullet = (BaseBullet)bullets.get(i);

	            // A bullet counts as on screen for 0 <= x < 680 and 0 <= y < screenHeight; at x =
	            // 680 it is skipped.
	            final boolean onScreen = !(bullet.getX() < 0.0F) && !(bullet.getX() >= 680.0F)
	                            && !(bullet.getY() < 0.0F) && !(bullet.getY() >= GMain.screenHeight);

	            if (onScreen) {
	                final GoodsFlyer star = (GoodsFlyer)FlyerBase.obtain(GoodsEnum.goods);

	                // Each converted bullet leaves a goods pickup of type 6 that launches after a
	                // delay and then tracks toward a target.
	                star.init(6);
	                star.launchWithDelay(0.5F, 30);
	                star.launchTracking(1.5F, -1, 1200);

	                star.setPosition(bullet.getX(), bullet.getY());
	                BattleManager.goodsGroup.addActor(star);

	                // checkFree is true, so the crystal effect is skipped when its pool is empty
	                // while the pickup is still made.
	                spawnParticleChecked("tocrystal", BattleManager.crystalLayer, bullet.getX(), bullet.getY(), false, true);

	                bullet.updateWithChildren();
	            }
	        }
	    }

	    /**
	     * Calls updateWithChildren on every enemy bullet, walking backwards for the same reason as
	     * updatePlayerBullets.
	     */
	    public static void killEnemyBullets() {
	        final SnapshotArray<Actor> bullets = BattleManager.enemyBulletGroup.getChildren();

	        for (int i = bullets.size - 1; i >= 0; --i) {
	            final BaseBullet bullet = (BaseBullet)bullets.get(i);
	            bullet.updateWithChildren();
	        }
	    }
	    
	    /**
	     * Enemy bullets are updated before player bullets, each list from last to first.
	     */
	    public static void updateBullets() {
	        final SnapshotArray<Actor> enemyBullets = BattleManager.enemyBulletGroup.getChildren();

	        for (int i = enemyBullets.size - 1; i >= 0; --i) {
	            ((BaseBullet)enemyBullets.get(i)).update();
	        }

	        final SnapshotArray<Actor> playerBullets = BattleManager.playerBulletGroup.getChildren();

	        for (int j = playerBullets.size - 1; j >= 0; --j) {
	            ((BaseBullet)playerBullets.get(j)).update();
	        }
	    }
	    
	    /**
	     * Runs in a fixed order each frame: player-side planes, enemies, bullets, goods, then the
	     * bomb countdown.
	     */
	    public static void updateEntities() {
	        SnapshotArray<Actor> actors = BattleManager.planeGroup.getChildren();

	        for (int i = actors.size - 1; i >= 0; --i) {
	            ((AbstractPlane)actors.get(i)).update();
	        }

	        actors = BattleManager.enemyGroup.getChildren();

	        for (int i = actors.size - 1; i >= 0; --i) {
	            ((AbstractPlane)actors.get(i)).update();
	        }

	        BattleManager.updateBullets();

	        actors = BattleManager.goodsGroup.getChildren();

	        for (int i = actors.size - 1; i >= 0; --i) {
	            ((GoodsFlyer)actors.get(i)).update();
	        }

	        BombPlane.tickCountdown();
	    }
	    
	    /**
	     * planeGroup is not passed to updateGroup; the player plane is reset and cleared instead.
	     */
	    public static void clearBattle() {
	        updateGroup(goodsGroup);
	        updateGroup(enemyGroup);
	        updateGroup(enemyBulletGroup);
	        updateGroup(playerBulletGroup);
	        BombPlane.destroyAllBombs();

	        userPlane.resetState();
	        userPlane.clearPlane();

	        stopParticles(GStage.getLayer(GLayer.sprite));
	        stopParticles(GStage.getLayer(GLayer.effect));

	        // Resets both layers to 0, undoing the parallax offsets from scrollParallax and
	        // moveBackgrounds.
	        GStage.getLayer(GLayer.sprite).setPosition(0, 0);

	        GStage.getLayer(GLayer.map).setPosition(0, 0);
	    }

}
