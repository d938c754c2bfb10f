/*
 * Builds and runs the stage-selection screen. Twelve stage nodes sit on a horizontal strip split
 * into four 480-pixel pages of three, over a background that scrolls more slowly. A detail panel
 * below shows the current stage's boss animation, name, number and dot rows. show() loads three
 * atlases and creates every actor on the ui layer; dispose() clears that layer and unloads the
 * atlases. The static selectedPage is shared with the swipe and page listeners, which change it.
 * The strip, background, page indicator and arrows are then re-aligned from it here in
 * refreshRankView or in RankSwipeListener.touchUp.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.animation.GAnimationActor;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.ClipGroup;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.AnimationConfig;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

public final class RankSelectScreen extends BaseScreen
{
	Group detailGroup;
	Group bottomGroup;
	Group progressGroup;
	Group rankGroup;
	Group iconGroup;
	Group scrollGroup;
	Group backgroundGroup;
	TextureAtlas rankAtlas;
	TextureAtlas bgAtlas;
	TextureAtlas planeAtlas;
	EffectActor leftArrow;
	EffectActor rightArrow;
	Image indicator;
	/**
	 * Set by the constructor and cleared in dispose.
	 */
	public static RankSelectScreen instance;
	/**
	 * Page 0 to 3. Page p holds stages 3p+1 to 3p+3. The swipe listener clamps it to that range.
	 */
	static int selectedPage;
	/**
	 * Reset to false at the end of show().
	 */
	static boolean animating;
	/**
	 * Both offsets are 0; they are added to every entry of rankPositions so the whole node layout
	 * can be shifted at once.
	 */
	final int offsetX;
	final int offsetY;
	/**
	 * Node centre x,y on the strip, one row per stage. The x values fall three per 480-pixel page
	 * (108 to 396, 563 to 855, 1053 to 1358, 1527 to 1836), which is why shifting the strip by
	 * -480 × selectedPage shows one page.
	 */
	int[][] rankPositions;
	/**
	 * Per stage {x shift, y shift, scale} for the boss animation, indexed by rank - 1.
	 */
	float[][] rankOffsets;
	/**
	 * Per stage, three rows of dot counts drawn by addDots, indexed by rank - 1.
	 */
	byte[][] dotPattern;
	public Group adGroup;

	public RankSelectScreen()
	{

		this.rankOffsets = new float[][]
		  {
		{ 40.0F, 0.0F, 0.65f },
		{ 30.0F, -10.0F, 0.8f },
		{ 40.0F, -3.0F, 0.65f },
		{ 30.0F, 10.0F, 0.8f },
		{ 30.0F, -10.0F, 0.8f },
		{ 30.0F, 0.0F, 0.65f },
		{ 30.0F, -10.0F, 0.65f },
		{ 30.0F, -10.0F, 0.8f },
		{ 30.0F, 0.0F, 0.65f },
		{ 40.0F, 10.0F, 0.8f },
		{ 30.0F, -10.0F, 0.8f },
		{ 30.0F, 0.0F, 0.65f } };
		this.dotPattern = new byte[][]
		  {
		{ 2, 3, 2 },
		{ 2, 3, 3 },
		{ 4, 3, 2 },
		{ 4, 4, 3 },
		{ 4, 3, 4 },
		{ 5, 4, 3 },
		{ 4, 4, 5 },
		{ 5, 4, 4 },
		{ 5, 4, 5 },
		{ 5, 5, 4 },
		{ 4, 5, 5 },
		{ 5, 5, 5 } };
		this.offsetX = 0;
		this.offsetY = 0;
		this.rankPositions = new int[][]
		  {
		{ 108 + this.offsetX, 554 + this.offsetY },
		{ 248 + this.offsetX, 435 + this.offsetY },
		{ 396 + this.offsetX, 583 + this.offsetY },
		{ 563 + this.offsetX, 467 + this.offsetY },
		{ 694 + this.offsetX, 579 + this.offsetY },
		{ 855 + this.offsetX, 435 + this.offsetY },
		{ 1053 + this.offsetX, 585 + this.offsetY },
		{ 1196 + this.offsetX, 441 + this.offsetY },
		{ 1358 + this.offsetX, 592 + this.offsetY },
		{ 1527 + this.offsetX, 438 + this.offsetY },
		{ 1682 + this.offsetX, 612 + this.offsetY },
		{ 1836 + this.offsetX, 435 + this.offsetY } };
		instance = this;
	}

	/**
	 * 在细节框内添加指示点
	 * @param rankIndex 关卡索引（0-11）
	 * @param baseX 细节框X坐标
	 * @param baseY 细节框Y坐标
	 */
	private void addDots(int rankIndex, float baseX, float baseY)
	{
		// Rows are stacked 22 pixels apart, and dots within a row are spaced 12 pixels apart,
		// starting 38 right of and 6 above the base. Stage 1's {2, 3, 2} draws 7 dots in total.
		for(int row = 0; row < dotPattern[rankIndex].length; row++)
		{
			for(byte col = 0; col < dotPattern[rankIndex][row]; col++)
			{
				Image dot = new Image(rankAtlas.findRegion("048"));
				dot.setPosition(38.0F + baseX + col * 12, 6.0F + baseY + row * 22);
				detailGroup.addActor(dot);
			}
		}
	}

	/**
	 * 格式化关卡编号为3位字符串
	 * 小于10: "00N"  大于等于10: "0NN"
	 */
	private static String padRank(int stageNum)
	{
		// The callers pass 4 to 15 and 29 to 40, so the result always has three characters here.
		return (stageNum >= 10) ? "0" + stageNum : "00" + stageNum;
	}

	@Override
	public final void show()
	{
		GMain.setScreenId(GMain.SELECT_RANK_ID);
		// These three atlases stay loaded until dispose() unloads the same paths.
		rankAtlas = GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
		bgAtlas = GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
		planeAtlas = GAssetsManager.loadTextureAtlas("ui/select_plane.pack");

		detailGroup = new Group();
		bottomGroup = new Group();
		progressGroup = new Group();
		rankGroup = new Group();
		iconGroup = new Group();
		scrollGroup = new Group();
		backgroundGroup = new Group();
		// Stages 1 to 3 give page 0, and stages 4 to 6 give page 1. For example, stage 5 gives (5
		// - 1) / 3 = 1.
		selectedPage = (GameProgress.getStage() - 1) / 3;

		//=== 顶部区域构建 ===
		// 背景图
		Image bg = new Image(bgAtlas.findRegion("002"));
		bg.setPosition(0.0F, 0.0F);
		bg.setScale(2.0F);

		// 进度条
		Image progressBar = new Image(rankAtlas.findRegion("041"));
		indicator = new Image(rankAtlas.findRegion("042"));
		progressBar.setPosition(187.0F, 89.0F);
		// The indicator moves 13 pixels per page from x = 212, so page 2 puts it at 238.
		indicator.setPosition(selectedPage * 13 + 212, 89.0F);
		indicator.setOrigin(indicator.getWidth() / 2.0F, indicator.getHeight() / 2.0F);

		// 背景添加进backgroundGroup
		backgroundGroup.addActor(bg);

		progressGroup.addActor(progressBar);
		progressGroup.addActor(indicator);

		// === 12关节点图标构建 ===
		for(int index = 0; index < this.rankPositions.length; ++index)
		{
			// 节点底图（透视底板）
			Image nodeBg = new Image(rankAtlas.findRegion("0" + (index + 16)));
			nodeBg.setPosition(this.rankPositions[index][0] - nodeBg.getWidth() / 2.0F, this.rankPositions[index][1] - nodeBg.getHeight() / 2.0F);
			// 正常关卡图标：已解锁显示完整
			String locked = "003";
			String unlocked;
			// A node shows its real icon when achievement 3 is unlocked or the stage is already
			// passed; otherwise it shows the "003" image. The current stage therefore starts with
			// "003", and its real icon waits hidden until the unlock sequence swaps the two.
			if(Achievement.getAchieve(3).isUnlocked())
			{
				unlocked = padRank((index + 4));
			}

			else if(GameProgress.getStage() > index + 1)
			{
				unlocked = padRank(index + 4);
			}
			else
			{
				unlocked = locked;
			}

			// 正常关卡图标
			Image rankIcon = new Image(rankAtlas.findRegion(unlocked));
			// 隐藏图标：未解锁时用于播放解锁动效，默认不可见
			Image hiddenIcon = new Image(rankAtlas.findRegion(padRank(index + 4)));
			hiddenIcon.setVisible(false);

			// Only the current stage's hidden icon is positioned, because it is the only one ever
			// made visible.
			if(GameProgress.getStage() == index + 1)
			{
				hiddenIcon.setPosition(this.rankPositions[index][0] - hiddenIcon.getWidth() / 2.0F, this.rankPositions[index][1] + nodeBg.getHeight() / 2.0F);
			}

			// The icon sits above the node: its y is the node centre plus half the node height.
			rankIcon.setPosition(this.rankPositions[index][0] - rankIcon.getWidth() / 2.0F, this.rankPositions[index][1] + nodeBg.getHeight() / 2.0F);

			// 当前关卡高亮效果和解锁动画
			if(GameProgress.getStage() > 0)
			{
				if(index + 1 == GameProgress.getStage())
				{
					EffectTemplate currentRankEffect = BattleManager.findParticle("ui_current_rank");
					EffectTemplate sparkleEffect = BattleManager.findParticle("ui_rank_suipian");
					EffectTemplate selectEffect = BattleManager.findParticle("ui_choose_text");
					EffectTemplate scanEffect = BattleManager.findParticle("ui_rank_shine");
					float ex = this.rankPositions[index][0];
					float ey = this.rankPositions[index][1];
					float labelOffset = nodeBg.getHeight() / 2.0F + 15.0F;
					GSimpleAction currentRankAction = GameDialogs.createScaledEffectAction(currentRankEffect, ex, ey, rankGroup, 0.0F);
					GSimpleAction sparkleAction = GameDialogs.createScaledEffectAction(sparkleEffect, ex, ey + labelOffset, rankGroup, 0.3F);
					GSimpleAction selectAction = GameDialogs.createScaledEffectAction(selectEffect, ex, ey + labelOffset, rankGroup, 0.4F);
					GSimpleAction iconSwapAction = GSimpleAction.create(new VisibilitySwapAction(this, rankIcon, hiddenIcon));
					Action unlockSoundAction = GameDialogs.createSoundAction("unlockrank.ogg");
					// 第一关没有前一关，不播放前一关的闪光特效
					if(index == 0)
					{
						SequenceAction unlockSequenceNoScan = Actions.sequence(Actions.delay(0.8F), iconSwapAction, unlockSoundAction, sparkleAction, selectAction, currentRankAction);
						rankGroup.addAction(unlockSequenceNoScan);
					}
					else
					{
						GSimpleAction mosaicAction = GSimpleAction.create(new SpawnActorAction(this, scanEffect, index - 1));
						SequenceAction unlockSequenceWithScan = Actions.sequence(Actions.delay(0.8F), mosaicAction, iconSwapAction, unlockSoundAction, sparkleAction, selectAction, currentRankAction);
						rankGroup.addAction(unlockSequenceWithScan);

					}
				}

				rankGroup.addActor(nodeBg);
				iconGroup.addActor(hiddenIcon);
				rankGroup.addActor(rankIcon);
			}
		}

		scrollGroup.addActor(rankGroup);
		scrollGroup.addActor(iconGroup);
		// The strip moves to -480 × page, and the background moves to 0.35 of that for parallax.
		// For page 2 this is -960 and -336.
		scrollGroup.addAction(Actions.moveTo(selectedPage * -480, scrollGroup.getY(), 0.2F));
		backgroundGroup.addAction(Actions.moveTo((-selectedPage * 480 * 0.35f), backgroundGroup.getY(), 0.3F));

		GStage.addToLayer(GLayer.ui, backgroundGroup);
		GStage.addToLayer(GLayer.ui, scrollGroup);

		// An invisible actor spanning x 15 to 480 and y 372 to 672 receives pan and fling gestures
		// for the strip.
		Actor swipeArea = new Actor();
		swipeArea.setPosition(15.0F, 372.0F);
		swipeArea.setWidth(465.0F);
		swipeArea.setHeight(300.0F);
		swipeArea.addListener(new RankSwipeListener(this));
		scrollGroup.addListener(new RankPageFlingListener(this));
		GStage.addToLayer(GLayer.ui, swipeArea);

		// The detail panel indexes its tables with rank - 1. A stage past the last one is played as
		// stage 1 (MapScene.loadStage), so the panel shows stage 1.
		int rank = GameProgress.getStage() >= 13 ? 1 : GameProgress.getStage();

		//=== 底部区域构建 ===
		// 细节框（关卡详情展示区）
		detailGroup.setPosition(25.0F, 124.0F);
		detailGroup.setWidth(433.0F);
		detailGroup.setHeight(248.0F);
		detailGroup.setOrigin(detailGroup.getWidth() / 2.0F, detailGroup.getHeight() / 2.0F);
		// The panel starts at scale 0 and alpha 0; the action added further down fades it in and
		// scales it to 1.
		detailGroup.setScale(0.0F);
		detailGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);

		// 关卡Boss动画
		AnimationConfig aniConfig = AnimationConfig.getBossAni(rank - 1);
		ClipGroup clipGroup = new ClipGroup();
		GAnimationActor anim = new GAnimationActor(aniConfig.getCategory(), aniConfig.getSubName());
		// Stage 1 gives scale 0.65 - 0.1 = 0.55 and position (150, 110).
		anim.setScale(rankOffsets[rank - 1][2] - 0.1f);
		anim.setPosition(110.0F + rankOffsets[rank - 1][0], 110.0F + rankOffsets[rank - 1][1]);
		anim.setOrigin(anim.getWidth() / 2.0F, anim.getHeight() / 2.0F);
		anim.setTouchable(Touchable.disabled);
		if(rank > GameProgress.getStage() && !Achievement.getAchieve(3).isUnlocked())
		{
			anim.setColor(0.1F, 0.1F, 0.1F, 1.0F);
		}
		// 扫描线效果背景框
		Image scanFrame = new Image(rankAtlas.findRegion("00"));

		// 入场动画序列：延迟 -> 缩放展开 -> 扫描特效
		DelayAction delayBeforeScan = Actions.delay(0.2F);
		ScaleToAction scaleIn = Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.swingOut);
		EffectTemplate scanLineEffect = BattleManager.findParticle("ui_rank_scan");
		// The shared scan template is restarted before use so it plays from the beginning each
		// time the screen is shown.
		scanLineEffect.restart();
		SequenceAction scanSequence = Actions.sequence(delayBeforeScan, scaleIn, BossSelectScreen.scanAction(scanLineEffect, detailGroup.getWidth() / 2.0F - 2.0F, detailGroup));

		scanFrame.setOrigin(scanFrame.getWidth() / 2.0F, scanFrame.getHeight() / 2.0F);
		scanFrame.setPosition(0.0F, 0.0F);
		detailGroup.addActor(scanFrame);

		// Boss名字和关卡编号
		String ranknameText;
		String rankIdText;
		String rankLabel;

		// Name regions are padRank(rank + 28), so stage 1 uses "029" and stage 12 uses "040". The
		// number region is the plain stage number.
		if(Achievement.getAchieve(3).isUnlocked())
		{
			ranknameText = padRank(rank - 1 + 29);
			rankIdText = "" + rank;
			rankLabel = "049";
		}
		else if(rank > GameProgress.getStage())
		{
			ranknameText = "047";
			rankIdText = "050";
			rankLabel = "049-1";
		}
		else
		{
			ranknameText = padRank(rank - 1 + 29);
			rankIdText = "" + rank;
			rankLabel = "049";
		}

		Image nameImg = new Image(this.rankAtlas.findRegion(ranknameText));
		Image rankImg = new Image(this.rankAtlas.findRegion(rankIdText));
		Image labelImg = new Image(this.rankAtlas.findRegion(rankLabel));
		nameImg.setPosition(275.0F, 10.0F);
		rankImg.setPosition(265.0F, 60.0F);
		labelImg.setPosition(265.0F, 150.0F);
		detailGroup.addActor(nameImg);
		detailGroup.addActor(rankImg);
		detailGroup.addActor(labelImg);

		clipGroup.setWidth(433.0F);
		clipGroup.setHeight(248.0F);
		// The animation is added to a 433×248 group with a 433×232 clip rectangle starting 8
		// pixels up.
		clipGroup.setClipArea(0.0F, 8.0F, 433.0F, 232.0F);
		clipGroup.addActor(anim);
		detailGroup.addActor(clipGroup);
		// The panel does not take touches, so it does not block input to actors beneath it.
		detailGroup.setTouchable(Touchable.disabled);
		// The 0.1 s fade-in runs alongside the delay, scale-in and scan sequence.
		detailGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1F), scanSequence)));

		// 指示点
		this.addDots(rank - 1, labelImg.getX(), labelImg.getY());
		GStage.addToLayer(GLayer.ui, detailGroup);
		// 装饰飞机
		Image decoPlaneLeft = new Image(this.planeAtlas.findRegion("003"));
		// With the origin at 0, a scaleX of -1 mirrors the image across x = 0 so it extends to the
		// left. Both planes then slide 17 pixels toward the centre over 0.5 s.
		decoPlaneLeft.setScaleX(-1.0F);
		decoPlaneLeft.setPosition(0.0F, 0.0F);
		decoPlaneLeft.addAction(Actions.moveBy(17.0F, 0.0F, 0.5F));
		GStage.addToLayer(GLayer.ui, decoPlaneLeft);

		Image decoPlaneRight = new Image(this.planeAtlas.findRegion("003"));
		decoPlaneRight.setPosition(480.0F, 0.0F);
		decoPlaneRight.addAction(Actions.moveBy(-17.0F, 0.0F, 0.5F));
		GStage.addToLayer(GLayer.ui, decoPlaneRight);

		// === 底部控制板构建 ===
		Image bottomLeft = new Image(this.planeAtlas.findRegion("001"));
		// bottomGroup rises 168 over 0.5 s, bringing these images from -168 and -158 up to 0 and
		// 10.
		bottomLeft.setPosition(0.0F, -168.0F);
		this.bottomGroup.addActor(bottomLeft);

		// 标签页背景
		Image tabBg = new Image(this.planeAtlas.findRegion("002"));
		// This group starts at the top edge and moves down 192 over 0.9 s, ending at screenHeight
		// - 192.
		this.progressGroup.setPosition(0.0F, GMain.screenHeight);
		this.progressGroup.addActor(tabBg);

		Image bottomRight = new Image(this.rankAtlas.findRegion("001"));
		bottomRight.setPosition(5.0F, -158.0F);
		this.bottomGroup.addActor(bottomRight);
		this.bottomGroup.addAction(Actions.moveBy(0.0F, 168.0F, 0.5F));
		GStage.addToLayer(GLayer.ui, this.bottomGroup);

		this.progressGroup.addAction(Actions.moveBy(0.0F, -192.0F, 0.9F));
		GStage.addToLayer(GLayer.ui, this.progressGroup);
		// 开始战斗入口
		Group buttonGroup = new Group();
		// The buttons start 192 above their final places. After the move, back sits at
		// screenHeight - 60 and confirm at screenHeight - 88.
		buttonGroup.setPosition(0.0F, GMain.screenHeight - 60);
		Button backButton = ButtonFactory.createButton(this.planeAtlas.findRegion("006"));
		backButton.setPosition(5.0F, 192.0F);
		backButton.addListener(new RankSelectBackListener(this, backButton));
		buttonGroup.addActor(backButton);
		Button confirmButton = ButtonFactory.createButton(this.planeAtlas.findRegion("005"));
		confirmButton.setPosition(300.0F, 164.0F);
		confirmButton.addListener(new RankSelectConfirmListener(this, confirmButton));
		buttonGroup.addActor(confirmButton);
		buttonGroup.addAction(Actions.moveBy(0.0F, -192.0F, 0.5F));
		GameDialogs.playButtonEffect(confirmButton, buttonGroup);
		GStage.addToLayer(GLayer.ui, buttonGroup);
		this.adGroup = GameDialogs.createRichButton(buttonGroup);
		// The null check comes first, so isAdLoaded is only called on an existing dialog. With no
		// dialog or no loaded ad, the ad button is hidden.
		if(GMain.dialog == null || !GMain.dialog.isAdLoaded())
		{
			this.adGroup.setVisible(false);
		}

		// 左右切换箭头
		EffectTemplate leftArrowEffect = BattleManager.findParticle("ui_leftarrow");
		EffectTemplate rightArrowEffect = BattleManager.findParticle("ui_rightarrow");
		this.leftArrow = leftArrowEffect.create(48.0F, GMain.screenHeight - 143);
		this.leftArrow.setLoop(true);
		this.rightArrow = rightArrowEffect.create(432.0F, GMain.screenHeight - 143);
		this.rightArrow.setLoop(true);
		GStage.addToLayer(GLayer.ui, this.leftArrow);
		GStage.addToLayer(GLayer.ui, this.rightArrow);

		// 根据当前页控制箭头可见性
		if(selectedPage == 0)
		{
			this.leftArrow.setVisible(false);
		}
		else
		{
			this.leftArrow.setVisible(true);
		}

		if(selectedPage == 3)
		{
			this.rightArrow.setVisible(false);
		}
		else
		{
			this.rightArrow.setVisible(true);
		}

		// 翻页点击区域
		Actor leftArea = new Actor();
		leftArea.setPosition(20.0F, GMain.screenHeight - 190);
		leftArea.setWidth(70.0F);
		leftArea.setHeight(80.0F);
		leftArea.addListener(new PrevPageClickListener(this));
		GStage.addToLayer(GLayer.ui, leftArea);

		Actor rightArea = new Actor();
		rightArea.setPosition(390.0F, GMain.screenHeight - 190);
		rightArea.setWidth(70.0F);
		rightArea.setHeight(80.0F);
		rightArea.addListener(new NextPageClickListener(this));
		GStage.addToLayer(GLayer.ui, rightArea);
		animating = false;
	}

	/**
	 * All teardown is done in dispose().
	 */
	@Override
	public final void hide()
	{
	}

	@Override
	public final void dispose()
	{
		// Clearing the ui layer removes every actor that show() added, before their atlases are
		// unloaded.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unload("ui/select_rank.pack");
		GAssetsManager.unload("ui/select_rank_bg.pack");
		GAssetsManager.unload("ui/select_plane.pack");
		GMain.setScreenId(-1);
		instance = null;
	}

	/**
	 * 刷新关卡滑动视图
	 */
	final void refreshRankView()
	{
		// This method reads selectedPage, so the page must be updated before the call. The strip
		// and background animate over 0.3 s, while moveTo without a duration moves the indicator
		// at once.
		scrollGroup.addAction(Actions.moveTo((-selectedPage * 480), scrollGroup.getY(), 0.3F));
		backgroundGroup.addAction(Actions.moveTo((-selectedPage * 480 * 0.35f), backgroundGroup.getY(), 0.3F));
		indicator.addAction(Actions.moveTo(selectedPage * 13 + 212, indicator.getY()));
		// 根据当前关卡位置控制箭头可见性
		if(selectedPage == 0)
		{
			leftArrow.setVisible(false);
		}
		else
		{
			leftArrow.setVisible(true);
		}

		if(selectedPage == 3)
		{
			rightArrow.setVisible(false);
		}
		else
		{
			rightArrow.setVisible(true);
		}
	}
}
