/*
 * Drives one stage of play from mostly static state. loadStage picks the script file from mode,
 * stage and difficulty and queues textures, script, point data, tile data and boss music with
 * GAssetsManager. Once those assets are loaded, enterStage builds the background, tile and bonus
 * layers and resets the counters, and update then runs each frame. update passes through a start
 * countdown, then enemy spawning as script indices fall behind the elapsed frame count. Once the
 * script is used up and no enemy remains, a timed ending switches the screen. unloadStage releases
 * the same assets.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.FileUtil;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GAssetsManager.GDataAssetLoad;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.bullet.BlendGroup;
import com.sg.cyvidex.gameLogic.flyer.plane.AbstractPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneFormation;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.DataLoader;
import com.sg.cyvidex.gameLogic.game.Enemy;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.PointData;
import com.sg.cyvidex.gameLogic.game.ScriptEntry;
import com.sg.cyvidex.gameLogic.scene.EvaluationScreen;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.statistics.StatisticsManager;

/**游戏地图数据**/
public final class MapScene {

	/**
	 * This single instance is the object enterStage and update run on. Nearly all other state is
	 * static and shared.
	 */
	private static MapScene instance = new MapScene();
	
	/**背景层**/
	private static ScrollingBackground background;
	
	/**地图层**/
	static MapLayer mapLayer;
	
	/** 底部效果图 **/
	private Image bonusImage;
	
	/**运行模式**/
	private static byte mode;
	
	/**难度**/
	private static byte difficulty;
	
	/**通关后的倒计时**/
	static float bossCountdown;
	/**关卡开始倒计时**/
	public static float missionTimer = 0;
	
	/**地图纹理集**/
	private TextureAtlas bgAtlas;
	private TextureAtlas decAtlas;
	
	/**
	 * 完成加载资源后准备进入的关卡编号
	 * **/
	private static int stageNumber;
	
	/**敌机是否已全部出场并被消灭**/
	static boolean spawnFinished = false;
	/**击毁敌机数和出场敌机数**/
	private static int killCount = 0;
	private static int spawnedCount = 0;
	
	/**卷动距离**/
	private int scrollPosition;
	/**背景层一次循环所需要的距离**/
	int[] layerSpacing = new int[] { 2400, 2400, 2400, 800 };
	/**敌机脚本**/
	private static ScriptEntry[] spawnData;
	/**脚本数据加载器**/
	private static GDataAssetLoad dataLoader;
	/**地图脚本数据文件*/
	private static String mapFileName;
	/**已经用的时间*/
	private static float elapsedTime;
	/**帧间隔时间*/
	private static float frameDuration = 0f;
	/**当前已读数据索引**/
	private static int spawnIndex = 0;
	/**画面管理器**/
	private static BaseScreen screenManager;
	public static int stageLoadCount = 0;
	
	private MapScene(){}
	
	static {
		/**60帧的游戏中每帧间隔时间**/
		frameDuration = 1f / 60f;
	}
	
	/**静态初始化在类加载时执行*/ 
	static{
		// One MapDataLoader serves every stage, and each run replaces mapLayer with a new layer.
		dataLoader = new MapDataLoader();
	}
	
	public static MapScene getInstance(){
		return instance;
	}
	
	/**设置游戏模式**/
	public static void setMode(byte mode){
		MapScene.mode = mode;
	}
	
	/**设置背景和地图是否可见**/
	public static void setLayersVisible(boolean visible){
		// This needs enterStage to have created background first, otherwise it throws on null.
		background.setVisible(visible);
		mapLayer.setVisible(visible);
	}
	
	/** 载入指定关卡 **/
	public static void loadStage() {
		mapFileName = "";
		if (mode == 0) {
			stageNumber = GameProgress.getStage();
			// 超过最后一关时从第一关重新开始
			if (stageNumber >= 13) {
				stageNumber = 1;
				GameProgress.resetStage();
			}
			mapFileName = stageNumber + ".map";
		} else {
			// boss模式
			stageNumber = GameProgress.getDifficulty();
			// Example: stage number 3 with difficulty 1 gives "3normal.map", padded below to
			// "03normal.map". A difficulty outside 0 to 2 throws, and the boss lookup needs a
			// stage number of at least 1.
			mapFileName = stageNumber + new String[] { "easy", "normal", "hard" }[difficulty] + ".map";
			// 预先加载关卡BOSS
			DataLoader.preload(new String[] { DataLoader.bossNames[stageNumber - 1] });
		}

		// 当编号小于10时需要补0
		if (stageNumber < 10) {
			// In mode 0, stage 7 becomes "07.map" and stage 12 stays "12.map".
			mapFileName = "0" + mapFileName;
		}
		// 加载底图、地图素材、关卡脚本
		int layerIndex = (stageNumber + 3) % 4;
		GAssetsManager.load("scene/bg" + layerIndex + ".pack"); // 底图包
		GAssetsManager.load("scene/dec" + layerIndex + ".pack"); // 地图素材包
		GAssetsManager.load("scene/bg_bonus.pack"); // 底部效果图包
		GAssetsManager.loadData(FileUtil.getMapPath(mapFileName), ScriptEntry.loader);// 關卡遊戲脚本
		// Odd stages use point file "1" and even stages "0", and PointData is given the same
		// index.
		String path = FileUtil.getPointPath(stageNumber % 2 + "");
		PointData.setIndex(stageNumber % 2);
		GAssetsManager.loadData(path, PointData.loader);
		// Running this loader rebuilds MapScene.mapLayer from the stage's tile data.
		GAssetsManager.loadData(FileUtil.getSceneDataPath(layerIndex + ""), dataLoader);// 地图背景脚本
		
		// 加载BOSS音乐
		GAssetsManager.loadMusic("bgm_boss.ogg");
		// 统计任务开始
		String stage = "Level_" + stageNumber;
		// Example: stage 4 outside mode 0 at difficulty 2 reports quest "Level_4_hard" with the
		// cheat flag set. Mode 0 reports plain "Level_4" without the flag.
		String quest = mode != 0 ? stage + "_" + new String[] { "easy", "normal", "hard" }[difficulty] : stage;
		boolean cheat = mode == 0 ? false : true;
		StatisticsManager.setQuestStart(quest, cheat);
	}

	/**设置目前绑定的关卡难度
	 * @param difficulty 难度*/
	public static void setDifficulty(byte difficulty) {
		MapScene.difficulty = difficulty;
	}

	/**
	 * 获取运行游戏模式**/
	public static byte getMode(){
		return mode;
	}
	
	public static byte getDifficulty(){
		return difficulty;
	}
	
	/**卸载已经加载的Stage资源	 */
	public static void unloadStage(){
		// 清除map层
		GStage.clearLayer(GLayer.map);
		GStage.getLayer(GLayer.map).setPosition(0, 0);// 重置地图层位置
		// Paths are rebuilt from stageNumber and mapFileName, so these must still hold the values
		// loadStage set.
		int layerIndex = (stageNumber + 3) % 4;
		GAssetsManager.unload("scene/bg" + layerIndex + ".pack");
		GAssetsManager.unload("scene/dec" + layerIndex + ".pack");
		GAssetsManager.unload("scene/bg_bonus.pack");
		GAssetsManager.unload(FileUtil.getMapPath(mapFileName));
		String path = FileUtil.getPointPath(stageNumber % 2 + "");
		GAssetsManager.unload(path);
		GAssetsManager.unload(FileUtil.getSceneDataPath(layerIndex + ""));
		// 卸载BOSS动画
		if (mode == 0 && stageNumber == 12) {
			for (int i = 6; i <= 12; i++) {
				GAnimationManager.unloadAnimations(DataLoader.bossNames[i - 1]);
			}
		}else {
			GAnimationManager.unloadAnimations(DataLoader.bossNames[stageNumber - 1]);
		}
		
		GAssetsManager.releaseUnused();
		spawnData = null;
	}

	public static void incrementKillCount() {
		// handleStageProgress compares this count with spawnedCount, which counts every plane of a
		// formation.
		killCount = killCount+1;
	}
	
	/**关卡完成时解锁成就或记录挑战结果**/
	private static void handleStageProgress(){
		// In mode 0 this runs at the victory step of the ending, before advanceStage, so getStage
		// still returns the finished stage.
		if(mode == 0){
			if(killCount == spawnedCount){
				Achievement.unlockAt(4);
			}
			switch (GameProgress.getStage()) {
				case 1:Achievement.unlockAt(0);break;
				case 5:Achievement.unlockAt(5);break;
				case 6:Achievement.unlockAt(2);break;
				case 12:Achievement.unlockAt(3);break;
			}
		}else{
			// Starting the countdown at 8 skips the steps at 18.5, 18, 15 and 13 in update. Only
			// the fly-out at 3 and the exit at 0 remain.
			bossCountdown = 8f;
			// The index uses the same GameProgress value that loadStage took as the stage number.
			// The stored value is difficulty 0 to 2 shifted to 1 to 3.
			GameProgress.setCounter(GameProgress.getDifficulty()-1, difficulty+1);
		}
	}
	
	/**进入关卡**/
	public final void enterStage(BaseScreen screenManager) {
		// This must run after the assets queued by loadStage have loaded, since everything below
		// reads them from GAssetsManager.
		MapScene.screenManager = screenManager;
		// 卷动距离和时间清0
		scrollPosition = 0;
		elapsedTime = 0;
		spawnIndex = 0;
		spawnFinished = false;
		spawnedCount = 0;
		killCount = 0;
		
		// 根据关卡编号获取已经加载的地图底图素材(bg0/1/2/3.pack)
		int layerIndex =  (stageNumber + 3) % 4;
		bgAtlas = GAssetsManager.getTextureAtlas("scene/bg" + layerIndex + ".pack");
		decAtlas = GAssetsManager.getTextureAtlas("scene/dec" + layerIndex + ".pack");
		// 创建背景滚动层
		background = new ScrollingBackground(this, bgAtlas.findRegion("bg"));
		// bonus背景
		bonusImage = new Image(GAssetsManager.getTextureAtlas("scene/bg_bonus.pack").findRegion("0"));
		bonusImage.setVisible(false);
		bonusImage.setWidth(GMain.GAME_WIDTH);
		bonusImage.setHeight(GMain.screenHeight);
		// 关卡脚本
		spawnData = (ScriptEntry[]) GAssetsManager.getDataAsset(FileUtil.getMapPath(mapFileName), ScriptEntry.loader);

		// 根据关卡编号设置地图背景(图块)素材
		mapLayer.setAtlas(decAtlas);
		// 根据关卡编号设置地图循环长度
		mapLayer.setLoopLength(layerSpacing[layerIndex]);
		// The atlas has to be set first, because the region lookup reads it.
		mapLayer.loadRegions();// 加载图块纹理

		// 将各图层添加到地图层
		GStage.addToLayer(GLayer.map, background);
		GStage.addToLayer(GLayer.map, mapLayer);
		GStage.addToLayer(GLayer.map, bonusImage);
		// 关卡开始倒计时
		missionTimer = 6f;
		SoundPlayer.stopMusic();
	}

	/**每帧更新*/
	public final void update(){
		
		float countdown;
		// While this countdown runs, update returns early, so elapsedTime does not advance and no
		// enemy appears. Each branch fires on the frame the timer crosses its threshold. If one
		// frame crosses both 3.5 and 3, only the 3.5 branch runs.
		if (missionTimer > 0) {
			countdown = missionTimer;
			missionTimer -= Gdx.graphics.getDeltaTime();
			if (countdown >= 3.5f & missionTimer < 3.5f) {
				if (mode == 0) MainMenuScreen.showIntro(3);
			}
			else if (countdown >= 3 & missionTimer < 3) {
				HudPanel.showMissionResult();
				SoundPlayer.playSound("mission_start.ogg");
				if (mode == 0 && GameProgress.getStage() == 2) Achievement.unlockAt(1);
			}
			return;
		}
		// 玩家飞机已被击毁时不更新
		if (BattleManager.getUserPlane().getHp() <= 0) return;
		// This converts elapsed seconds to a 60 fps frame count, so 2.5 s gives 150. Script
		// entries are indexed by this count.
		scrollPosition = (int) (elapsedTime / frameDuration);

		// 还有生成飞机信息并且已经可以生成飞机
		while (spawnIndex < spawnData.length && spawnData[spawnIndex].getIndex() <= scrollPosition) {
			// 获取飞机信息
			ScriptEntry curSpawnData = spawnData[spawnIndex];
			// 前面有飞机时则处于等待
			if (curSpawnData.isWaitPrev() && BattleManager.getEnemyGroup().getChildren().size > 0) {
				// Returning here skips the elapsedTime increment and the ending check. Script time
				// stands still until the enemy group is empty.
				return;
			}
			// 获取飞机模型和类型
			int modelId = curSpawnData.getModel();
			Enemy enemy = Enemy.getEnemy(modelId);
			PlaneEnum type = enemy.isBoss() ? PlaneEnum.boss : PlaneEnum.enemy;
			// The count is added before spawning, for the kill comparison in handleStageProgress.
			spawnedCount = spawnedCount + curSpawnData.getNum();
			// 判断飞机数量
			if (curSpawnData.getNum() > 1) {// 飞机数量大于1时为编队
				// 创建飞机编队
				new PlaneFormation().spawn(type, curSpawnData);
			} else {
				// 创建单架飞机
				AbstractPlane plane = (AbstractPlane) FlyerBase.obtain(type);
				plane.init(modelId);
				plane.setX(curSpawnData.getPosX() * 1.3076923f);
				plane.setY(curSpawnData.getPosY());
				// 延迟后执行飞行轨迹动作
				plane.addAction(Actions.sequence(Actions.delay(curSpawnData.getDelay()), DataLoader
						.getAction(curSpawnData.getAction())));
				// 添加到Layer里
				BattleManager.addPlane(plane);
			}
			// Boss到来
			if (enemy.isBoss()) {
				// 进入战场WARNING动画
				BattleManager.spawnParticle("ui_warning", BattleManager.getHitLayer(), GMain.GAME_WIDTH / 2, GMain.GAME_HEIGHT / 2, false);

				SoundPlayer.playSound("warning.ogg");
				SoundPlayer.stopMusic();
				SoundPlayer.playMusic("bgm_boss.ogg");
				BattleManager.getUserPlane().setActive(false);
			}
			spawnIndex++;
		}

		// Time is added after spawning, so entries with index 0 appear on the first frame after
		// the countdown.
		elapsedTime += Gdx.graphics.getDeltaTime(); // 累加
		PlayerPlane userPlane = BattleManager.getUserPlane();
		if (spawnFinished) {
			
			BlendGroup hitLayer = BattleManager.getHitLayer();
			float centerY = GMain.screenHeight / 2;
			
			// Comparing old with the new value makes each step fire once, on the frame the
			// countdown crosses its threshold. In mode 0 the countdown starts at 23, and steps
			// fire at 18.5, 18, 15, 13, 3 and 0. If one frame crosses two thresholds, the else-if
			// chain fires only the lowest.
			float old = bossCountdown;
			bossCountdown -= Gdx.graphics.getDeltaTime();
			if (bossCountdown <= 0f) {
				StatisticsManager.setQuestComplete();	// 通关，完成任务
				// Mode 1 returns to the boss selection screen. Any other mode advances the stage
				// and opens the evaluation screen.
				if (mode != 1) {
					// 进入下一关
					GameProgress.advanceStage();
					BattleManager.clearBonus();
					EvaluationScreen.fastEntry = true;
					screenManager.changeScreen(GMain.evaluationScreen());
					// 插页不为空时显示插页广告
					if (GMain.dialog != null) GMain.dialog.showFullScreenAd();
				} else {
					screenManager.changeScreen(GMain.selectBossScreen());
					if (GMain.dialog != null) GMain.dialog.showFullScreenAd();
				}
				return;
			}

			if (old > 3 & bossCountdown <= 3) {
				// 玩家飞机飞出画面
				userPlane.flyOutOfScreen();
			} else if (old > 13 & bossCountdown <= 13) {
				BattleManager.setReady(true);
				// 奖励开始
				BattleManager.startBonus();
				BattleManager.spawnParticle("super3", hitLayer, GMain.GAME_WIDTH / 2, centerY, true);

				SoundPlayer.playSound("rush.ogg");
			} else if (old > 15 & bossCountdown <= 15) {
				// 显示奖励背景
				bonusImage.setPosition(-GStage.getLayer(GLayer.map).getX(), 0);
				bonusImage.setVisible(true);
				bonusImage.setColor(1, 1, 1, 0);
				bonusImage.addAction(Actions.fadeIn(1));
				// The fade mask appears after 0.7 s, fades out over 0.5 s and is then hidden
				// again.
				SequenceAction fade = Actions.sequence();
				fade.addAction(Actions.delay(0.7f));
				fade.addAction(Actions.visible(true));
				fade.addAction(Actions.fadeOut(0.5f));
				fade.addAction(Actions.visible(false));
				BattleManager.getFadeMask().addAction(fade);

				BattleManager.spawnParticle("super2", hitLayer, GMain.GAME_WIDTH / 2, centerY, false);
			} else if (old > 18 & bossCountdown <= 18) {
				userPlane.playEntranceAnimation();
				SoundPlayer.stopSounds();
				BattleManager.spawnParticle("victory", hitLayer, GMain.GAME_WIDTH / 2, centerY, false);

				SoundPlayer.playSound("mission_complete.ogg");
				handleStageProgress();
			} else if (old > 18.5f & bossCountdown <= 18.5f) {
				if (mode == 0) MainMenuScreen.showIntro(9);
			} 

		} else if (spawnIndex >= spawnData.length) {
			if (BattleManager.getEnemyGroup().getChildren().size == 0) {
				// 所有敌机已出场并被消灭
				spawnFinished = true;
				if(mode == 0){
					bossCountdown = 23f;
				}else{
					handleStageProgress();
				}
				userPlane.setActive(false);
			}
		}
	}
}
