/*
 * Builds the boss-select screen. show loads three UI atlases and reads the saved difficulty as the
 * one-based rank. It then lays out a carousel of 12 rank buttons with badges, a background that
 * moves at 35% of the carousel's speed, header and bottom panels that slide in, page arrows, and a
 * detail panel for that rank. Listener objects created here are handed this screen and work on its
 * package-visible fields. showPopup builds the difficulty popup, whose buttons report through
 * DifficultySelectListener. The static instance and rank expose the live screen to other classes;
 * dispose clears the UI layer, unloads the atlases and nulls instance.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.ColorMask;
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
import com.sg.cyvidex.gameLogic.game.DataLoader;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

/**
 * Boss-select screen for 12 ranks laid out over four pages, three ranks per 480-pixel page. The
 * listener classes in this package read and change pageIndex, carousel and the arrows directly.
 */
public final class BossSelectScreen extends BaseScreen {

	/**
	 * Holds the header image, the page dot and upperBg; it starts above the screen and slides down
	 * in show.
	 */
	Group headerGroup;
	/**
	 * Holds bg2 and btnBg and slides up 168 pixels in show.
	 */
	Group bottomPanel;
	/**
	 * Rank buttons plus the current-rank marker; it lives inside the carousel.
	 */
	Group levelGroup;
	Group badgeGroup;
	/**
	 * Moved in steps of -480 pixels per page and drawn through a ClipGroup.
	 */
	Group carousel;
	/**
	 * The detail panel for the current rank; showDetailPanel fills it, animates it and adds it to
	 * the UI layer.
	 */
	Group detailGroup;
	/**
	 * Background layer that follows the carousel at 35% of its offset.
	 */
	Group backgroundGroup;
	/**
	 * Difficulty popup, replaced on every showPopup call; DifficultySelectListener shrinks it when
	 * the rank is locked.
	 */
	Group popupGroup;
	/**
	 * Built by GameDialogs.createRichButton inside the head group.
	 */
	public Group adGroup;
	/**
	 * Looping arrow effects whose visibility follows pageIndex.
	 */
	EffectActor leftArrow;
	EffectActor rightArrow;
	/**
	 * Page shown. Every listener that changes it keeps it in 0..3.
	 */
	int pageIndex;
	/**
	 * Page dot in the header, placed at x 212 + 13 per page.
	 */
	Image indicator;
	/**
	 * Set by the constructor and cleared in dispose.
	 */
	public static BossSelectScreen instance;
	/**
	 * One-based rank. The per-rank arrays below are indexed with rank - 1.
	 */
	public static int rank;
	/**
	 * Half-transparent black mask reused by each popup.
	 */
	ColorMask overlay;
	
	/**
	 * All three are fetched in show and unloaded in dispose, so images built from them belong to
	 * one show/dispose cycle.
	 */
	TextureAtlas rankAtlas;
	TextureAtlas planeAtlas;
	TextureAtlas bgAtlas;
	
	/**
	 * Per rank: x offset, y offset and scale for the plane in the detail panel.
	 */
	float planeOffsets[][] = { { 40, 0, .65f }, { 30, -10, .8f },
			{ 40, -3, .65f }, { 30, 10, .8f }, { 30, -10, .8f },
			{ 30, 0, .65f }, { 30, -10, .65f }, { 30, -10, .8f },
			{ 30, 0, .65f }, { 40, 10, .6f }, { 30, -10, .6f },
			{ 30, 0, .65f }, };
	/**
	 * Per rank: three rows of star counts. addStars draws one row per entry.
	 */
	byte starCounts[][] = { { 2, 3, 2 }, { 2, 3, 3 }, { 4, 3, 2 }, { 4, 4, 3 },
			{ 4, 3, 4 }, { 5, 4, 3 }, { 4, 4, 5 }, { 5, 4, 4 }, { 5, 4, 5 },
			{ 5, 5, 4 }, { 4, 5, 5 }, { 5, 5, 5 } };
	
	final int originX = 0, originY = 0;
	/**
	 * 405. Every button y is measured from this.
	 */
	int baseY = 750 - 345;
	/**
	 * Button centres for all 12 ranks across the carousel. x / 480 gives the page: 1053 (rank 7)
	 * falls on page 2, matching (7 - 1) / 3.
	 */
	int buttonPositions[][] = { 
			{ 108, baseY + 149},
			{ 248, baseY + 30 }, 
			{ 396, baseY + 178 },
			{ 563, baseY + 62 }, 
			{ 694, baseY + 174 }, 
			{ 855, baseY + 30 },
			{ 1053, baseY + 180 }, 
			{ 1196, baseY + 36 }, 
			{ 1358, baseY + 187 },
			{ 1527, baseY + 33 }, 
			{ 1682, baseY + 207 }, 
			{ 1836, baseY + 30 } };
	
	/**
	 * Registers this object as the static instance, which dispose clears again.
	 */
	public BossSelectScreen() {
		super();
		instance = this;
	}
	/**
	 * Wraps a ScanAction for the effect, group and x so it can run as one step of an action
	 * sequence; showDetailPanel appends it after the scale-up.
	 */
	static GSimpleAction scanAction(final EffectTemplate effect, final float x,
			final Group group) {
		return GSimpleAction.create(new ScanAction(effect, group, x));
	}

	/**
	 * @param rankInt
	 *            从0开始
	 */
	private void addStars(int rankInt, float x, float y) {
		// Nothing is drawn while the shown rank is locked, that is, achievement 3 is not unlocked
		// and rank is beyond the reached stage.
		if (!Achievement.getAchieve(3).isUnlocked() && rank > GameProgress.getStage()) {
			return;
		}

		// Rows step 22 pixels up and stars step 12 pixels right. A row of 5 puts stars at x + 38
		// through x + 86.
		for (int i = 0; i < starCounts[rankInt].length; i++) {
			for (byte j = 0; j < starCounts[rankInt][i]; j++) {
				// Each star is a new image from region "048", added to detailGroup so it scales
				// and fades with the panel.
				Image star = new Image(rankAtlas.findRegion("048"));
				star.setPosition(x + 38 + j * 12, y + 6 + i * 22);
				detailGroup.addActor(star);
			}
		}
	}

	/**
	 * @param whichRank
	 *            0, 1, or 2
	 */
	private void placeButton(Button button, int whichRank) {
		// Difficulty buttons are centred on x = 240, the middle of the 480-wide screen. Ranks 0, 1
		// and 2 go to y 392, 468 and 564.
		button.setPosition(240f - button.getWidth() / 2, whichRank == 0 ? 392
				: (whichRank == 1 ? 468 : 564));
		// The listener receives the same index, which it uses both as the difficulty and as the
		// value checked against the rank's counter.
		button.addListener(new DifficultySelectListener(this, whichRank, button));
	}

	/**
	 * Builds a three-character region name: 4 gives "004" and 15 gives "015". The width stays at
	 * three only for ids 0..99.
	 */
	private static String padNumber(int id) {
		return id >= 10 ? "0" + id : "00" + id;
	}
	
	@Override
	public final void show() {
		// Boss data is queued and the asset manager is told to finish loading before any atlas is
		// fetched below.
		DataLoader.preloadBosses();
		GAssetsManager.finishLoading();
		// Marks this screen as current; dispose sets the id back to -1.
		GMain.setScreenId(GMain.SELECT_BOSS_ID);

		// 材质
		rankAtlas = GAssetsManager.getTextureAtlas("ui/select_rank.pack");
		bgAtlas = GAssetsManager.getTextureAtlas("ui/select_rank_bg.pack"); //bg层
		planeAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");

		//group组-scene添加
		bottomPanel = new Group();
		headerGroup = new Group();
		levelGroup = new Group();// 关卡图标
		badgeGroup = new Group();// 图标
		carousel = new Group(); // 轮播组件
		detailGroup = new Group(); // 详细信息组
		backgroundGroup = new Group();
		popupGroup = new Group();

		// Rank is 1-based, so the page formula maps ranks 1..3 to page 0 and rank 12 to page 3.
		rank = GameProgress.getDifficulty();
		// three ranks per page
		pageIndex = (rank - 1) / 3;

		overlay = new ColorMask();
		overlay.setMaskBounds(0, 0, 480, GMain.screenHeight);
		overlay.setColor(0f, 0f, 0f, .5f);
		// Clicking the dimmed overlay shrinks away the popup it is placed in.
		overlay.addListener(new HidePopupListener(this));

		// Background
		Image bg1 = new Image(bgAtlas.findRegion("002"));

		Image header = new Image(rankAtlas.findRegion("041"));
		//轮播小点
		indicator = new Image(rankAtlas.findRegion("042"));

		header.setPosition(187, 89);
		// 212 + 13 per page, the same formula used by refreshPage and the gesture listeners.
		indicator.setPosition(12 + 200 + pageIndex * 13, 89);
		indicator.setOrigin(indicator.getWidth() / 2, indicator.getHeight() / 2);

		bg1.setPosition(0f, 0f);
		bg1.setScale(2);
		
		backgroundGroup.addActor(bg1);
		headerGroup.addActor(header);
		headerGroup.addActor(indicator);

		// The current-rank marker sits on the centre of the selected rank's button.
		EffectActor curRankEffect = BattleManager.findParticle(
				"ui_current_rank").create(levelGroup,
				this.buttonPositions[rank - 1][0],
				this.buttonPositions[rank - 1][1]);

		// One button and one badge per entry of buttonPositions, so index i stands for rank i + 1.
		for (int i = 0; i < buttonPositions.length; i++) {
			// Rank buttons use regions "016" to "027", one per index.
			Button rankButton = ButtonFactory.createButton(rankAtlas.findRegion("0"
					+ (16 + i)));
			rankButton.setPosition(buttonPositions[i][0]
					- rankButton.getWidth() / 2, buttonPositions[i][1]
					- rankButton.getHeight() / 2);

			// Badge i shows its own region ("004" upward) once stage i + 1 is reached or
			// achievement 3 is unlocked. Otherwise it shows the shared "003".
			String badgeId = Achievement.getAchieve(3).isUnlocked() ? padNumber(4 + i)
					: (GameProgress.getStage() >= i + 1 ? padNumber(4 + i)
							: "003");
			Image badge = new Image(rankAtlas.findRegion(badgeId));

			// Centred on the button's x with its bottom edge on the button's top edge: button
			// centre y plus half the button height.
			badge.setPosition(buttonPositions[i][0] - badge.getWidth() / 2,
					buttonPositions[i][1] + rankButton.getHeight() / 2);

			levelGroup.addActor(rankButton);
			badgeGroup.addActor(badge);

			// Receives the zero-based index and the shared current-rank marker.
			rankButton.addListener(new RankButtonListener(this, i, curRankEffect));
		}
		// The marker goes on top of every rank button.
		levelGroup.addActor(curRankEffect);
		

		// Carousel
		carousel.addActor(levelGroup);
		// Added after levelGroup, so in scene2d draw order the badges appear over the buttons and
		// the marker.
		carousel.addActor(badgeGroup);
		// The carousel starts on the page holding the current rank, one 480-pixel screen per page.
		carousel.addAction(Actions.moveTo(pageIndex * -480, carousel.getY(), 0.2f));

		// The background moves 35% of the carousel distance, which is 168 pixels per page. 480 *
		// 35 / 100 divides exactly in integer math.
		backgroundGroup.addAction(Actions.moveTo(-pageIndex
				* 480 * 35 / 100, backgroundGroup.getY(),
				0.3f));

		GStage.addToLayer(GLayer.ui, backgroundGroup);

		Image fadeIn = new Image(planeAtlas.findRegion("003"));
		// The left copy is mirrored. Both strips slide 17 pixels inward, matching the 17-pixel
		// side margins of the carousel clip.
		fadeIn.setScaleX(-1);
		fadeIn.setPosition(0, 0);
		fadeIn.addAction(Actions.moveBy(17, 0, 0.9f));

		GStage.addToLayer(GLayer.ui, fadeIn);

		fadeIn = new Image(planeAtlas.findRegion("003"));
		fadeIn.setPosition(480, 0);
		fadeIn.addAction(Actions.moveBy(-17, 0, 0.9f));

		GStage.addToLayer(GLayer.ui, fadeIn);

		Image bg2 = new Image(planeAtlas.findRegion("001"));
		// Starts at y -168, below the screen; the 168-pixel slide below brings it to y 0.
		bg2.setPosition(0, -192 + 24);

		bottomPanel.addActor(bg2);

		Image upperBg = new Image(planeAtlas.findRegion("002"));
		upperBg.setTouchable(Touchable.disabled);
		// The header starts just above the screen and slides down 192 over 0.9 s. The bottom panel
		// slides up 168 over the same time.
		headerGroup.setPosition(0, GMain.screenHeight);
		headerGroup.addActor(upperBg);

		Image btnBg = new Image(rankAtlas.findRegion("001"));
		// Ends at y 10 after the same slide.
		btnBg.setPosition(5, -158);
		bottomPanel.addActor(btnBg);

		// Same 0.9 s as the header move, so both panels arrive together.
		bottomPanel.addAction(Actions.moveBy(0, 168, 0.9f));

		GStage.addToLayer(GLayer.ui, bottomPanel);

		// Ends with the header group at screenHeight - 192.
		headerGroup.addAction(Actions.moveBy(0, -168 - 24, 0.9f));

		GStage.addToLayer(GLayer.ui, headerGroup);

		Group head = new Group();
		// At screenHeight - 60, backButton at local y 192 starts off the top of the screen; the
		// 192-pixel drop leaves the group at screenHeight - 252 and backButton at screenHeight -
		// 60.
		head.setPosition(0, GMain.screenHeight - 60);

		Button backButton = ButtonFactory.createButton(planeAtlas.findRegion("006"));
		backButton.setPosition(5, 192);
		backButton.addListener(new BackButtonListener(this, backButton));

		head.addActor(backButton);

		Button cancelButton = ButtonFactory.createButton(planeAtlas.findRegion("005"));
		cancelButton.setPosition(300, 164);
		cancelButton.addListener(new ConfirmButtonListener(this, cancelButton));

		head.addActor(cancelButton);
		head.addAction(Actions.moveBy(0, -192, 0.5f));
		GameDialogs.playButtonEffect(cancelButton, head);

		GStage.addToLayer(GLayer.ui, head);

		adGroup = GameDialogs.createRichButton(head);

		// Stays hidden unless an ad has loaded. It is also hidden when there is no dialog at all.
		if (GMain.dialog == null || !GMain.dialog.isAdLoaded()) {
			adGroup.setVisible(false);
		}

		// Invisible touch area for dragging pages: bounds only, no image.
		Actor dragRegion = new Actor();
		dragRegion.setPosition(15, 370); // 现宽465 高320
		dragRegion.setWidth(465);
		dragRegion.setHeight(320);
		dragRegion.addListener(new BossPageSwipeListener(this));
		// Flings are caught on the carousel itself, while drags go to dragRegion, a separate actor
		// on the UI layer.
		carousel.addListener(new BossPageFlingListener(this));

		GStage.addToLayer(GLayer.ui, dragRegion);

		ClipGroup clip = new ClipGroup();
		clip.setHeight(480);
		clip.setWidth(GMain.screenHeight);
		// Clips 17 pixels on each side, so 446 of the 480 pixels show carousel content.
		clip.setClipArea(17, 0, 480 - 34, GMain.screenHeight);
		clip.addActor(carousel);

		GStage.addToLayer(GLayer.ui, clip);

		// The panel pops in after 0.8 s, near the end of the 0.9 s slides.
		this.showDetailPanel(0.8f);

		// Arrows
		EffectTemplate leftArrowEffect = BattleManager.findParticle("ui_leftarrow");
		EffectTemplate rightArrowEffect = BattleManager.findParticle("ui_rightarrow");

		// Both arrows sit 143 pixels below the top edge, at x 48 and x 432.
		leftArrow = leftArrowEffect.create(45 + 3, GMain.screenHeight - 143);
		leftArrow.setLoop(true);

		rightArrow = rightArrowEffect.create(432, GMain.screenHeight - 143);
		rightArrow.setLoop(true);

		GStage.addToLayer(GLayer.ui, leftArrow);
		GStage.addToLayer(GLayer.ui, rightArrow);

		// The left arrow is hidden on page 0 and the right arrow on page 3. refreshPage and both
		// gesture listeners repeat this rule.
		if (pageIndex == 0) {
			leftArrow.setVisible(false);
		} else {
			leftArrow.setVisible(true);
		}
		if (pageIndex == 3) {
			rightArrow.setVisible(false);
		} else {
			rightArrow.setVisible(true);
		}

		// Arrow buttons
		Actor prevButton = new Actor();
		// Invisible 70 by 80 area covering x 20..90 and y screenHeight - 190 to screenHeight -
		// 110, which contains the left arrow at (48, screenHeight - 143); nextButton mirrors it
		// around the right arrow.
		prevButton.setPosition(20, GMain.screenHeight - 190);
		prevButton.setWidth(70);
		prevButton.setHeight(80);
		prevButton.addListener(new PrevPageListener(this));

		GStage.addToLayer(GLayer.ui, prevButton);

		Actor nextButton = new Actor();
		nextButton.setPosition(390, GMain.screenHeight - 190);
		nextButton.setWidth(70);
		nextButton.setHeight(80);
		nextButton.addListener(new NextPageListener(this));

		GStage.addToLayer(GLayer.ui, nextButton);
		
	}

	/**
	 * Panel for the current rank. It starts at scale 0 and alpha 0 and only grows after
	 * startDelay.
	 */
	final void showDetailPanel(float startDelay) {
		// At (25, 124), 8 pixels inside the carousel clip's 17-pixel margin.
		detailGroup.setPosition(17 + 8, 116 + 8);
		// 433 by 248: the 417 by 232 image plus an 8-pixel margin on each side.
		detailGroup.setWidth(417 + 16); //i图全长
		detailGroup.setHeight(232 + 16);
		// Centre origin, so the scale-up grows from the middle of the panel.
		detailGroup.setOrigin(detailGroup.getWidth() / 2,
				detailGroup.getHeight() / 2);
		detailGroup.setScale(0f);
		detailGroup.setColor(1, 1, 1, 0);

		// Looked up by zero-based boss index; its category plus "_2" names the plane animation,
		// shown from "g_0".
		final AnimationConfig config = AnimationConfig
				.getBossAni(rank - 1);
		ClipGroup clip = new ClipGroup();

		GAnimationActor planeImg = new GAnimationActor(config.getCategory() + "_2",
				"g_0");
		// The plane is drawn 0.1 smaller than its table scale, so 0.65 becomes 0.55.
		planeImg.setScale(planeOffsets[rank - 1][2] - .1f);
		// Rank 1 puts the plane at (150, 110): 110 plus offset 40, and 110 plus offset 0.
		planeImg.setPosition(110 + planeOffsets[rank - 1][0], 110
				+ planeOffsets[rank - 1][1]);
		planeImg.setOrigin(planeImg.getWidth() / 2, planeImg.getHeight() / 2);
		// The plane ignores touches.
		planeImg.setTouchable(Touchable.disabled);

		// Locked ranks show the plane as a near-black silhouette.
		if(rank > GameProgress.getStage() && !Achievement.getAchieve(3).isUnlocked()) {
			planeImg.setColor(0.1f, 0.1f, 0.1f, 1f);
		}
		
		Image baseImg = new Image(rankAtlas.findRegion("00"));

		DelayAction delay = Actions.delay(startDelay);
		EffectTemplate scanEffect = BattleManager.findParticle("ui_rank_scan");
		scanEffect.restart();

		// Wait, pop to full size with a swing-out ease, then attach the scan effect near the
		// panel's horizontal centre.
		SequenceAction act = Actions.sequence(delay,
				Actions.scaleTo(1.0f, 1.0f, .3f, Interpolation.swingOut),
				scanAction(scanEffect, detailGroup.getWidth() / 2 - 2, detailGroup));

		baseImg.setOrigin(baseImg.getWidth() / 2, baseImg.getHeight() / 2);
		baseImg.setPosition(0, 0);

		detailGroup.addActor(baseImg);

		Image name, nameId, star;

		// With achievement 3, every rank shows its real name. Otherwise ranks past the reached
		// stage get placeholder regions.
		if (Achievement.getAchieve(3).isUnlocked()) {
			// Rank 1 uses "029" and rank 12 uses "040".
			name = new Image(rankAtlas.findRegion(padNumber(29 + rank - 1)));
			nameId = new Image(rankAtlas.findRegion("" + rank));
			star = new Image(rankAtlas.findRegion("049"));
		} else if (rank > GameProgress.getStage()) {
			name = new Image(rankAtlas.findRegion("047"));
			nameId = new Image(rankAtlas.findRegion("050"));
			star = new Image(rankAtlas.findRegion("049-1"));
		} else {
			name = new Image(rankAtlas.findRegion(padNumber(29 + rank - 1)));
			nameId = new Image(rankAtlas.findRegion("" + rank));
			star = new Image(rankAtlas.findRegion("049"));
		}

		
		// Name, rank number and star header sit on the right part of the 433-wide panel, from x
		// 265.
		name.setPosition(275, 10);
		nameId.setPosition(265, 60);
		star.setPosition(265, 150);
		detailGroup.addActor(name);
		detailGroup.addActor(nameId);
		detailGroup.addActor(star);

		// A non-zero counter adds a ribbon: 1 gives "043-0" and 2 gives "044-0".
		if (GameProgress.getCounter(rank - 1) != 0) {
			Image ribbon = new Image(rankAtlas.findRegion("0" + (42 + GameProgress.getCounter(rank - 1)) + "-0"));
			// Top-left corner: x 13, with its top edge 10 pixels below the panel top.
			ribbon.setPosition(15 - 2, detailGroup.getHeight() - 10 - ribbon.getHeight());

			detailGroup.addActor(ribbon);
		}

		// Same size as the panel, so the clip's local coordinates match the panel's.
		clip.setWidth(417 + 16);
		clip.setHeight(232 + 16);
		// Clips the plane to the 232-pixel image height, dropping the 8-pixel margins at top and
		// bottom.
		clip.setClipArea(0, 8, 417 + 16, 232);
		clip.addActor(planeImg);
		detailGroup.addActor(clip);
		// The whole panel ignores touches, so they reach the actors under it.
		detailGroup.setTouchable(Touchable.disabled);
		// Reaches full opacity in 0.1 s while the delayed scale sequence runs alongside.
		detailGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f), act)));

		// Star rows are placed relative to the star header image.
		addStars(rank - 1, star.getX(), star.getY());

		// Added to the UI layer on every call.
		GStage.addToLayer(GLayer.ui, detailGroup);
	}

	@Override
	public final void dispose() {
		// Cleared before the atlases are unloaded, so no actor left on the layer still refers to
		// them.
		GStage.clearLayer(GLayer.ui);

		// Releases the boss data preloaded in show.
		DataLoader.unloadBosses();

		GAssetsManager.unload("ui/select_rank.pack");
		GAssetsManager.unload("ui/select_rank_bg.pack");
		GAssetsManager.unload("ui/select_plane.pack");

		GMain.setScreenId(-1);

		instance = null;
	}

	@Override
	public final void hide() {

	}

	/**
	 * Animates carousel, background and indicator to pageIndex and updates the arrows. Callers
	 * clamp pageIndex to 0..3 first.
	 */
	final void refreshPage() {
		// Takes 0.3 s, slower than the 0.2 s move on first show.
		carousel.addAction(Actions.moveTo(pageIndex * -480,
				carousel.getY(), 0.3f));
		backgroundGroup.addAction(Actions.moveTo(pageIndex
				* -480 * 35 / 100, backgroundGroup.getY(),
				0.3f));
		// moveTo without a duration takes zero time, so the dot jumps to its place while the
		// carousel slides.
		indicator.addAction(Actions.moveTo(212 + pageIndex * 13,
				indicator.getY()));

		// Same arrow rule as in show.
		if (pageIndex == 0) {
			leftArrow.setVisible(false);
		} else {
			leftArrow.setVisible(true);
		}
		if (pageIndex == 3) {
			rightArrow.setVisible(false);
		} else {
			rightArrow.setVisible(true);
		}
	}

	final void showPopup() {
		// Only one popup exists at a time. The old one is removed before the new one is built, and
		// the shared overlay moves into the new group.
		if (popupGroup != null)
			popupGroup.remove();

		// Covers the whole 480-wide screen and starts at scale 0, so nothing shows until the scale
		// action runs.
		popupGroup = new Group();
		popupGroup.setWidth(480);
		popupGroup.setHeight(GMain.screenHeight);
		popupGroup.setOrigin(popupGroup.getWidth() / 2,
				popupGroup.getHeight() / 2);
		popupGroup.setScale(0f);

		popupGroup.addActor(overlay);

		// Two marker images from the same region "046", placed at y 498 and 587 and hidden until
		// the counter check below.
		final Image hard = new Image(rankAtlas.findRegion("046"));

		final Image easy = new Image(rankAtlas.findRegion("046"));
		
		hard.setPosition(240 - hard.getWidth() / 2 + 30, 498);
		easy.setPosition(240 - hard.getWidth() / 2 + 30, 587);

		hard.setVisible(false);
		easy.setVisible(false);

		Button easyButton = ButtonFactory.createButton(rankAtlas.findRegion("043"));
		Button mediumButton = ButtonFactory.createButton(rankAtlas.findRegion("044"));
		Button hardButton = ButtonFactory.createButton(rankAtlas.findRegion("045"));

		// Counter for this rank: 0 greys medium and hard and shows both markers. 1 greys only hard
		// and shows the marker at y 587. 2 or more leaves all buttons untinted with no markers.
		// Tinting changes only colour, not touchability.
		if (GameProgress.getCounter(rank - 1) == 1) {
			mediumButton.setColor(1, 1, 1, 1);
			hardButton.setColor(Color.DARK_GRAY);

			hard.setVisible(false);
			easy.setVisible(true);
		} else if (GameProgress.getCounter(rank - 1) >= 2) {
			hard.setVisible(false);
			easy.setVisible(false);

			mediumButton.setColor(1, 1, 1, 1);
			hardButton.setColor(1, 1, 1, 1);
		} else {
			hard.setVisible(true);
			easy.setVisible(true);

			mediumButton.setColor(Color.DARK_GRAY);
			hardButton.setColor(Color.DARK_GRAY);
		}

		// Each button gets its difficulty index here: hard 2, medium 1, easy 0.
		placeButton(hardButton, 2);
		placeButton(mediumButton, 1);
		placeButton(easyButton, 0);

		popupGroup.addActor(hardButton);
		popupGroup.addActor(mediumButton);
		popupGroup.addActor(easyButton);

		// Markers are added after the buttons, so they draw on top of them.
		popupGroup.addActor(hard);
		popupGroup.addActor(easy);

		// Grows from the centre origin set above.
		popupGroup.addAction(Actions.scaleTo(1f, 1f, 0.2f));

		GStage.addToLayer(GLayer.ui, popupGroup);
	}
}
