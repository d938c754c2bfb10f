/*
 * Game entry point that fixes a 480 by 848 design size, fits it to the real screen and starts on
 * the loading screen. create posts a ScreenSwitchTask to TaskRunner, computes the viewport in init
 * and hands it to GStage with a black BorderDrawer. It then shows the loading screen and its
 * splash. The static factories build each screen fresh, and the static screenId set through
 * setScreenId is what ScreenSwitchTask switches on to choose its action. dispose clears the flyer
 * and effect registries and ends the process.
 */
package com.sg.cyvidex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.util.BaseGame;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.TaskRunner;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;
import com.sg.cyvidex.gameLogic.scene.CgFadeScreen;
import com.sg.cyvidex.gameLogic.scene.CgThreeScreen;
import com.sg.cyvidex.gameLogic.scene.DialogIntereface;
import com.sg.cyvidex.gameLogic.scene.EvaluationScreen;
import com.sg.cyvidex.gameLogic.scene.LoadingScreen;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.OpenScene;
import com.sg.cyvidex.gameLogic.scene.AchievementScreen;
import com.sg.cyvidex.gameLogic.scene.PlaneSelectScreen;
import com.sg.cyvidex.gameLogic.scene.BossSelectScreen;
import com.sg.cyvidex.gameLogic.scene.RankSelectScreen;
import com.sg.cyvidex.gameLogic.scene.MagicPlaneScreen;
import com.sg.cyvidex.gameLogic.scene.StrengthenScene;
import com.sg.cyvidex.gameLogic.scene.BattleInputScene;

public class GMain extends BaseGame {
	
	public static final int GAME_WIDTH = 480;
	public static final int GAME_HEIGHT = 848;
	
	// 游戏工程状态
	public static final int TEST_SHOOTER = 0;
	public static final int TEST_PARTICLE = 1;
	public static final int TEST_MAP = 2;
	public static final int testType = TEST_MAP;
	
	public static BaseScreen mapEditorScreen = null;
	public static BaseScreen shooterTestScreen = null;
	
	public static DialogIntereface dialog = null;
	
	public static final boolean isTest = false;
	public static GMain me = null;
	public static int screenHeight = 0;
	
	// ID
	public static final byte ACHIVEMENT_ID = 0;
	public static final byte MENU_ID = 1;
	public static final byte SELECT_PLANE_ID = 2;
	public static final byte SELECT_RANK_ID = 3;
	public static final byte SELECT_BOSS_ID = 4;
	public static final byte MAGIC_PALNE_ID = 5;
	public static final byte STRENGHTEN_PLANE_ID = 6;
	public static final byte PLAYUI_ID = 7;
	public static final byte EVALUATION_ID = 8;
	
	/**
	 * -1 matches none of the ids 0 to 8. A ScreenSwitchTask that runs before any setScreenId call
	 * therefore only sets the transition interpolation.
	 */
	public static int screenId = -1;
	
	public static boolean isDebug = false;
	
	
	/**
	 * Each factory builds the screen its name says; planeScreen() builds the same plane select
	 * screen as selectPlaneScreen(). Every call creates a new instance.
	 */
	public static BaseScreen achievementScreen() {
		return new AchievementScreen();
	}
	
	public static BaseScreen upgradeScreen() {
		return new StrengthenScene();
	}
	
	public static BaseScreen menuScreen() {
		return new MainMenuScreen();
	}
	
	public static BaseScreen evaluationScreen() {
		return new EvaluationScreen();
	}
	
	public static BaseScreen selectPlaneScreen() {
		return new PlaneSelectScreen();
	}
	
	public static BaseScreen selectRankScreen() {
		return new RankSelectScreen();
	}
	
	public static BaseScreen selectBossScreen() {
		return new BossSelectScreen();
	}
	
	public static BaseScreen magicalPlaneScreen() {
		return new MagicPlaneScreen();
	}
	
	public static BaseScreen planeScreen() {
			return new PlaneSelectScreen();
	}
	
	
	public static BaseScreen gameScreen() {
		return new BattleInputScene();
	}
	
	public static BaseScreen loadScreen() {
		return new LoadingScreen();
	}
	
	public static BaseScreen cgScreen() {
		return new CgFadeScreen();
	}
	
	public static BaseScreen winScreen() {
		return new CgThreeScreen();
	}
	/**
	 * Records the current screen id, which ScreenSwitchTask reads each time it runs.
	 */
	public static  void setScreenId(int id){
		screenId=id;
		
	}
	public static BaseScreen openScreen(){
		return new OpenScene();
		
	}

	@Override
	public void create() {
		// The task is posted first. init then sets the viewport before loadScreen() builds the
		// first screen.
		TaskRunner.post(new ScreenSwitchTask(this));
		init();
		
		setScreen(loadScreen());
		LoadingScreen.showSplash();
	}

	@Override
	public void dispose() {
		System.out.println("############## gmain dispose");
		// Both registries are cleared before System.exit(0) ends the process.
		FlyerRegistry.clearAll();
		EffectTemplate.clearAll();
		System.exit(0);
		super.dispose();
	}
	
	/**
	 * Keeps the design height 848 fixed for wider screens and the design width 480 fixed for
	 * taller ones, so the game area keeps its aspect. For example, a 1200 by 1920 screen has ratio
	 * 0.625, above 0.566, giving width 848 × 0.625 = 530 and startX (480 − 530) / 2 = −25.
	 */
	private void init() {
		float destWidth = GAME_WIDTH;
		float destHeight = GAME_HEIGHT;
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		// 屏幕的宽高比
		float screenRatio = width / height;
		// 设计的宽高比
		float destRatio = destWidth / destHeight;
		float viewportHeight = destHeight;
		// 偏移量
		float startX;
		if (screenRatio == destRatio) {
			width = destWidth;
			startX = 0;
		} else if (screenRatio > destRatio) { // 左右留边，保持高度
			width = destHeight * screenRatio;
			startX = (destWidth - width) / 2;
		} else if (screenRatio < destRatio) { // 上下留边，保持宽度
			// For a taller screen such as 1080 by 1920, the ratio 0.5625 is below 0.566.
			// viewportHeight becomes 480 / 0.5625 = 853.33 and width stays 480.
			viewportHeight = destWidth / screenRatio;
			width = destWidth;
			startX = 0;
		} else {
			// Reached only when every comparison is false, which happens when screenRatio is NaN,
			// as with a 0 by 0 size. width then keeps the raw pixel width.
			viewportHeight = height;
			startX = 0;
		}
		// Adding 0.5 before truncation rounds to the nearest integer, so 853.33 becomes 853.
		screenHeight = (int)(0.5f + viewportHeight);
		//设置拉伸控制
		GStage.setViewport(width, viewportHeight, startX, new BorderDrawer(this, Color.BLACK));
	}
	
}
