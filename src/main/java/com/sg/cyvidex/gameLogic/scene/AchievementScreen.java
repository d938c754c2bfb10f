/*
 * Builds and runs the achievements screen. show() loads three atlases and lays the background,
 * doors, title bar and stats panel on the ui layer with 0.5 s slide-in actions. It then fills
 * pageGroup with one 70 px row per achievement inside a ClipGroup and attaches a
 * ScrollGestureListener. update() moves pageGroup by scrollVelocity each frame and refreshes the
 * coin total, while AchievementClaimListener rebuilds the rows through addAchievementRows and
 * addScrollListener after a claim. dispose() clears the ui layer, resets the screen id and
 * instance, and unloads the atlases; showToast is a static pop-up that can be called from
 * anywhere.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.ColorMask;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.ClipGroup;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;

/**
 * Screen that lists every Achievement as a scrollable row, above kill, coin and score totals.
 * show() builds it and dispose() tears it down.
 */
public final class AchievementScreen extends BaseScreen {

	// UI组件
	Group bgGroup;;
	Group titleGroup;
	Group infoGroup;
	/**
	 * Holds every row's actors. It is the group that scrolls, and a claim clears and refills it.
	 */
	Group pageGroup;
	NumberLabel counter;
	/**
	 * One row background per achievement, indexed like Achievement.getAchieve.
	 */
	Image[]pageImages;

	// 资源
	TextureAtlas planeAtlas;
	TextureAtlas menuAtlas;
	TextureAtlas achievementAtlas;

	// 滑动面板
	ClipGroup scrollPane;
	/**
	 * Pixels per second that update() adds to pageGroup's y; it stays zero until something sets
	 * it.
	 */
	float scrollVelocity;
	/**
	 * Row pitch, used both to place the rows and in the lower scroll bound.
	 */
	int rowHeight = 70;
	/**
	 * Both counts are read once in show().
	 */
	int achievementCount;
	int unlockedCount;

	// 单例
	public static AchievementScreen instance;
	
	/**
	 * Publishes this object through the static instance field. dispose() sets it back to null, so
	 * readers must expect null between screens.
	 */
	public AchievementScreen() {
		instance = this;
	}

	/**
	 * Does nothing for a null or empty string. Otherwise it adds a dimmed speech-bubble toast to
	 * the ui layer.
	 */
	public static void showToast(String str) {
		if (str != null && !str.equals("")) {
			Group ga = new Group();
			ColorMask mask = new ColorMask();
			// The mask is a child of the group and moves with it. The area is oversized so it
			// still covers the view after the group slides to (15, screenHeight - 600).
			mask.setMaskBounds(-480, -400, 1000, 1500);
			mask.setColor(0f, 0f, 0f, 0.8f);
			ga.addActor(mask);
			// Starts at (480, screenHeight - 300) and slides to (15, screenHeight - 600) over 0.3
			// s.
			ga.setPosition(480, GMain.screenHeight - 300);
			Image toastBg = new Image(
					MainMenuScreen.sharedAtlas.findRegion("014"));
			// With the origin at the top-right corner, the bubble grows out of that corner from
			// scale 0 to 1 between 0.1 s and 0.3 s.
			toastBg.setOrigin(toastBg.getWidth(), toastBg.getHeight());
			toastBg.setScale(0f);
			toastBg.addAction(Actions.sequence(Actions.delay(0.1f),
					Actions.scaleTo(1f, 1f, 0.2f)));
			Image toastTail = new Image(
					MainMenuScreen.sharedAtlas.findRegion("001"));
			// The tail sits 2 px inside the bubble's right edge at y 135 and scales from its own
			// top-right corner on the same timing as the bubble.
			toastTail.setPosition(toastBg.getWidth() - 2, 135f);
			toastTail.setOrigin(toastTail.getWidth(), toastTail.getHeight());
			toastTail.setScale(0f);
			toastTail.addAction(Actions.sequence(Actions.delay(0.1f),
					Actions.scaleTo(1f, 1f, 0.2f)));
			Image star = new Image(
					MainMenuScreen.sharedAtlas.findRegion("003-2"));
			star.setPosition(170f, 0f);
			// Add order sets draw order: star behind the bubble, label over it, tail on top.
			ga.addActor(star);
			ga.addActor(toastBg);
			Label label = GameDialogs.createLabel(str,
					com.badlogic.gdx.graphics.Color.WHITE, 1f);
			label.setPosition(25f, 48f);
			// Alpha starts at 0 and fades in only from 0.3 s, once the bubble has finished
			// scaling.
			label.setColor(1, 1, 1, 0);
			label.addAction(Actions.sequence(Actions.delay(0.3f),
					Actions.fadeIn(0.1f)));
			ga.addActor(label);
			ga.addActor(toastTail);
			ga.addAction(Actions.sequence(Actions.moveTo(15,
					GMain.screenHeight - 600, 0.3f)));
			GStage.addToLayer(GLayer.ui, ga);
			ga.addListener(new DismissListener(ga));
		}
	}

	@Override
	public final void show() {
		// Paired with setScreenId(-1) in dispose().
		GMain.setScreenId(GMain.ACHIVEMENT_ID);
		// Fresh groups are made on every show(), because dispose() clears the ui layer they were
		// on.
		bgGroup = new Group();
		titleGroup = new Group();
		scrollPane = new ClipGroup();
		pageGroup = new Group();

		// The same three paths are unloaded in dispose(), so keep the two lists in step.
		planeAtlas = GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
		menuAtlas = GAssetsManager.loadTextureAtlas("ui/menu_bg.pack");
		achievementAtlas = GAssetsManager.loadTextureAtlas("ui/achievement.pack");
		
		// 成就总数与已解锁数目
		achievementCount = Achievement.getCount();
		// Shown as "unlocked/total", for example "3/20".
		unlockedCount = Achievement.countUnlocked();
		// 背景
		Image background = new Image(menuAtlas.findRegion("001"));
		background.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, background);
		Image leftDoor = new Image(planeAtlas.findRegion("003"));
		// A mirrored copy of the right door's region. Each door slides 17 px toward the other over
		// 0.5 s.
		leftDoor.setScaleX(-1);
		leftDoor.setPosition(0, 0);
		leftDoor.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftDoor);
		Image rightDoor = new Image(planeAtlas.findRegion("003"));
		// Ends at x 463 after its 17 px move.
		rightDoor.setPosition(480, 0);
		rightDoor.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightDoor);
		// bgGroup holds both the panel and infoBG, so one 0.5 s move slides them together.
		Image panel = new Image(planeAtlas.findRegion("001"));
		// It starts 168 px below the group origin and the group moves up 168, so the panel ends at
		// y = 0 and infoBG at y = 10.
		panel.setPosition(0, -168);
		bgGroup.addActor(panel);
		Image top = new Image(planeAtlas.findRegion("002"));
		// Starts at y = screenHeight, just above the top edge, before sliding down.
		titleGroup.setPosition(0, GMain.screenHeight);
		titleGroup.addActor(top);
		Image infoBG = new Image(achievementAtlas.findRegion("001"));
		infoBG.setPosition(5, -158);
		bgGroup.addActor(infoBG);
		bgGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		GStage.addToLayer(GLayer.ui, bgGroup);
		// titleGroup starts at screenHeight and comes to rest at screenHeight - 192.
		titleGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		// The title bar and the back button both move down 192 px over 0.5 s, so they arrive
		// together.
		GStage.addToLayer(GLayer.ui, titleGroup);
		// 显示
		infoGroup = new Group();
		Image counterFrame = new Image(achievementAtlas.findRegion("002"));
		counterFrame.setPosition(103, 110f);
		NumberLabel achievement = new NumberLabel(
				achievementAtlas.findRegion("003"), unlockedCount + "/"
						+ achievementCount, "/", -10, 0);
		achievement.setPosition(253, 135f);
		// Kill count and score are read once here and stay fixed until the screen is shown again;
		// only the coin label updates.
		int killCount = GameProgress.getKillCount();
		int coins = GameProgress.getTotalCoins();
		int score = GameProgress.getTotalScore();
		NumberLabel kill = new NumberLabel(achievementAtlas.findRegion("003"),
				killCount, "/", -10, 0);
		// Kept as a field because update() resets it to the coin total every frame, so claimed
		// rewards show at once.
		counter = new NumberLabel(achievementAtlas.findRegion("003"), coins,
				"/", -10, 0);
		// Stacked 25 px apart from y 190: kill, then counter (coins), then total (score).
		NumberLabel total = new NumberLabel(achievementAtlas.findRegion("003"),
				score, "/", -10, 0);
		kill.setPosition(135, 190f);
		counter.setPosition(135, 215f);
		total.setPosition(135, 240f);
		infoGroup.addActor(counterFrame);
		Image star = new Image(achievementAtlas.findRegion("014"));
		star.setPosition(26, 186);
		infoGroup.addActor(achievement);
		infoGroup.addActor(star);
		infoGroup.addActor(kill);
		infoGroup.addActor(counter);
		infoGroup.addActor(total);
		// The stats panel has no slide action, so it appears in place at once.
		GStage.addToLayer(GLayer.ui, infoGroup);
		// 成就列表
		scrollPane.setClipArea(44, 265, 385, 415);
		pageGroup.setPosition(44, 262);
		pageGroup.setHeight(550);
		pageGroup.setWidth(430);
		// Must be sized before addAchievementRows() fills one slot per achievement.
		pageImages = new Image[achievementCount];
		addAchievementRows();
		scrollPane.addActor(pageGroup);
		addScrollListener();
		GStage.addToLayer(GLayer.ui, scrollPane);

		Button backMenu = ButtonFactory.createButton(planeAtlas.findRegion("006"));
		// The end position after the -192 move is screenHeight - 84 + 210 - 192 = screenHeight -
		// 66.
		backMenu.setPosition(15, GMain.screenHeight - 84 + 210);
		backMenu.addListener(new BackToMenuListener(this,backMenu));
		backMenu.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, backMenu);

		GameDialogs.showPopupOnTop();
	}

	@Override
	public final void update() {
		// 惯性滚动，越过上下边界时停止
		pageGroup.moveBy(0, Gdx.graphics.getDeltaTime() * scrollVelocity);
		// Decays by 10% per frame, not per second, for example 500, 450, 405. The decay rate
		// therefore depends on frame rate.
		scrollVelocity = scrollVelocity * 9f / 10;
		// Only the velocity is zeroed at a bound; the position is not clamped. Because moveBy
		// runs first, the group can end up one frame's movement past the bound.
		if(pageGroup.getY() > 200){
			scrollVelocity = 0;
		}else if(pageGroup.getY() < 265-(achievementCount-7)*rowHeight){
			scrollVelocity = 0;
		}		
		counter.setNumber(GameProgress.getTotalCoins());
	}

	@Override
	public final void dispose() {
		// Actors are removed before their atlases are unloaded, since every Image here draws from
		// those atlases.
		GStage.clearLayer(GLayer.ui);
		GMain.setScreenId(-1);
		instance = null;
		GAssetsManager.unload("ui/select_plane.pack");
		GAssetsManager.unload("ui/menu_bg.pack");
		GAssetsManager.unload("ui/achievement.pack");		
	}

	///////////////////////////////////////////////////////////////////////////////////
	final void addAchievementRows() {
		// These variables are reused across iterations, but each pass creates fresh actors.
		Label name;
		Label info;
		Button buy;
		// Row i sits at y = i * 70 inside pageGroup, so index 0 is the bottom row. For example,
		// row 3's background is at y = 216.
		for (int i = 0; i < achievementCount; i++) {
			pageImages[i] = new Image(achievementAtlas.findRegion("015"));
			pageImages[i].setPosition(0, i * rowHeight + 6);
			name = GameDialogs.createLabel(Achievement.getAchieve(i)
					.getTitle(), com.badlogic.gdx.graphics.Color.WHITE, 0.7f);
			// A title taller than 20 px (wrapped) is placed at +28 instead of +39, keeping it
			// inside the 70 px row.
			if (name.getHeight() > 20)
				name.setPosition(65, i * rowHeight + 28);
			else
				name.setPosition(65, i * rowHeight + 33 + 6);
			info = GameDialogs.createLabel(Achievement.getAchieve(i)
					.getKey(), com.badlogic.gdx.graphics.Color.WHITE, 0.8f);
			// The key text sits at x 60, 14 px above the row base, level with the status label.
			info.setPosition(60, i * rowHeight + 8 + 6);
			Label status = GameDialogs.createLabel("("
					+ Achievement.getAchieve(i) .getDescription() + ")",
					com.badlogic.gdx.graphics.Color.ORANGE, 0.6f);
			status.setPosition(300, i * rowHeight +8 + 6);
			// Drops any listeners the status label came with from createLabel.
			status.clearListeners();

			// The background is added before the row's text and icons so they draw over it.
			pageGroup.addActor(pageImages[i]);
			if (Achievement.getAchieve(i).isUnlocked()) {
				// Unlocked rows drop the status line from +14 to +5 to make room for the star or
				// claim button.
				status.setPosition(300, i * rowHeight + 5);
				if (Achievement.getAchieve(i).isRewarded()) {
					// 如果已把金币发出去了就图标显示
					Image star = new Image(
							achievementAtlas.findRegion("017"));
					// A rewarded row shows the star region at the row base in place of a claim
					// button.
					star.setPosition(290, i * rowHeight);
					pageGroup.addActor(star);
				} else {
					// 未发则显示按钮
					buy = ButtonFactory.createButton(achievementAtlas
							.findRegion("018"));
					// The button sits 20 px up the row; its listener claims and then rebuilds the
					// whole page.
					buy.setPosition(295, i * rowHeight + 20);
					// Row index i tells the listener which achievement's reward to claim.
					buy.addListener(new AchievementClaimListener(this,buy,i));
					pageGroup.addActor(buy);
				}
			}
			// The text is added after the background, star and button, so it draws on top of them.
			pageGroup.addActor(name);
			pageGroup.addActor(info);
			pageGroup.addActor(status);
		}
	}

	final void addScrollListener() {
		// The listener receives this scene so it can drive scrolling state.
		pageGroup.addListener(new ScrollGestureListener(this));
	}
}
