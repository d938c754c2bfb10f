/*
 * Builds and runs the main menu scene. show loads three atlases, starts the menu music and stages
 * the background, logo, buttons and a bottom strip that slides in and keeps replaying a shine
 * effect. It then either opens a daily sign-in panel, a teaching dialog, or a delayed action,
 * depending on a day count worked out from the start fields. The static helpers showGuide,
 * showDialog and showIntro share the static dialogGroup, and each one drops or replaces the group
 * shown before it. sharedAtlas must be non-null before showDialog or showIntro run, since both
 * read regions from it. dispose clears the UI layer, unloads the three packs and clears instance.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.ColorMask;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

import java.util.Calendar;

public final class MainMenuScreen extends BaseScreen {
	/**
	 * Static, and reset to null on every show.
	 */
	public static Button pressedButton;
	/**
	 * Set by the constructor and cleared by dispose, so it is null whenever no menu screen exists.
	 */
	public static MainMenuScreen instance;
	public static boolean active = true;
	public static TextureAtlas sharedAtlas;
	/**
	 * Holds the one guide, dialog or intro group currently built; each helper removes the old
	 * group from the stage before putting a new one here.
	 */
	static Group dialogGroup;
	/**
	 * Once true, show skips the sign-in panel; being static, it stays set when the screen is
	 * rebuilt.
	 */
	static boolean bonusShown;
	static boolean isLoaded;
	// 总共获得的天数
	public static int dayCount = 0;

	/**
	 * Taken once when the class loads, so every day check uses that moment, not the time show
	 * runs.
	 */
	public static Calendar today = Calendar.getInstance();
	// 第一天登录时间
	public static int startYear = 2014;
	public static int startMonth = 2;
	public static int startDay = 17;
	TextureAtlas menuAtlas;
	TextureAtlas bgAtlas;
	TextureAtlas getAtlas;
	Group helpGroup;
	GGroup mainLayer;
	static GGroup dialogPanel;
	Group signGroup;
	GGroup buttonLayer;
	Group badgeGroup;

	/**
	 * Half-transparent full-screen mask, shown only behind the sign-in panel and hidden again by
	 * hideBonus.
	 */
	static ColorMask overlay;

	/**
	 * Only registers the instance; all actors and atlases are created in show.
	 */
	public MainMenuScreen() {
		instance = this;
	}

	// 签到图集区域名称一览
	String[] dayRegionNames = new String[] { "005", "006", "007", "008", "009",
			"010", "011" };
	Image[] dayImages;
	/**
	 * Filled once, when the screen object is constructed.
	 */
	String[] rewardNames = new String[] { GStrRes.shield1.get(),
			GStrRes.bomb1.get(), GStrRes.life1.get() };

	// Rough day count since the given date; 100 when it lies too far back
	private static int daysBetween(Calendar date, int y, int m, int d) {
		// Calendar.MONTH counts from zero, so one is added to match m, which counts from 1.
		int currentYear = date.get(Calendar.YEAR);
		int currentMonth = date.get(Calendar.MONTH) + 1;
		int currentDay = date.get(Calendar.DAY_OF_MONTH);
		if (currentYear - y < 2) {
			// Months between the two dates. Example: same year, m = 3, today in month 4 on day 5,
			// d = 17: mixMonth = 1, and month 3 uses 31 days, so the result is 31 + 5 - 17 = 19.
			// When today is before the given date, mixMonth and the result go negative.
			int mixMonth = (currentYear - y) * 12 + currentMonth - m;
			if (mixMonth < 2) {
				// Month length is taken from the given month m, not from the current month.
				if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10
						|| m == 12) {
					return mixMonth * 31 + currentDay - d;
				} else if (m == 4 || m == 6 || m == 8 || m == 9 || m == 11) {
					return mixMonth * 30 + currentDay - d;
				} else
					return mixMonth * 28 + currentDay - d;

			}
		}

		// Gaps of two years or more, or of two months or more, all collapse to 100, which show
		// treats like any gap other than 0 or 1.
		return 100;
	}

	int labelOffset = 22;

	/**
	 * Adds a particle to dialogGroup for the given id, plus an invisible 92x64 touch area centered
	 * on the point that carries the GuideTipListener; dialogGroup must already exist.
	 */
	private static void showTip(int tipX, int tipY, int id, Group actor) {
		EffectActor particle = null;

		// Ids 4 and 5 share one effect and are the only ones set to loop here; ids 8, 9 and 12
		// shift the effect from the touch point.
		if (id == 4 || id == 5) {
			particle = BattleManager.findParticle("tishi").create(
					dialogGroup, tipX, tipY);
			particle.setLoop(true);
		} else if (id == 7)
			particle = BattleManager.findParticle("ui_tishi2").create(
					dialogGroup, tipX, tipY);
		else if (id == 8)
			particle = BattleManager.findParticle("ui_tishi1").create(
					dialogGroup, tipX + 3, tipY + 10);
		else if (id == 9 || id == 12)
			particle = BattleManager.findParticle("ui_tishi3").create(
					dialogGroup, tipX + 8, tipY);

		Actor tipActor = new Actor();
		tipActor.setWidth(92);
		tipActor.setHeight(64);
		// Centers the touch area on the point: for 340, 140 it sits at 294, 108.
		tipActor.setPosition(tipX - tipActor.getWidth() / 2, tipY
				- tipActor.getHeight() / 2);
		tipActor.addListener(new GuideTipListener(id, actor));
		dialogGroup.addActor(tipActor);
		dialogGroup.addActor(particle);
		GStage.addToLayer(GLayer.ui, dialogGroup);
	}

	/**
	 * Replaces dialogGroup with a 0.3-alpha mask plus the tip for the given id; ids outside 4, 5,
	 * 7, 8, 9, 12 get only the mask.
	 */
	static void showGuide(final int id, Group actor) {
		if (dialogGroup != null)
			dialogGroup.remove();
		dialogGroup = new Group();
		ColorMask mask = new ColorMask();
		// The group stays at 0,0 here, so the mask starts at negative coordinates and is oversized
		// to cover the view around it.
		mask.setMaskBounds(-480, -200, 1000, 1500);
		mask.setColor(0, 0, 0, 0.3f);
		dialogGroup.addActor(mask);
		if (id == 9) {
			dialogGroup.addActor(StrengthenScene.instance.detailGroup);
		}
		Actor act = null;
		switch (id) {
		case 4:
			// Guides 4 and 5 pause the battle layers while shown.
			BattleManager.setLayersPaused(true);
			showTip(340, 140, 4, actor);
			break;
		case 5:
			BattleManager.setLayersPaused(true);
			showTip(391, GMain.screenHeight - 42, 5, actor);
			break;
		case 7:
			// In scene2d, addActor detaches the actor from its old parent, so the passed actor is
			// drawn above the mask and receives touches there.
			dialogGroup.addActor(actor);
			showTip(95, GMain.screenHeight - 50, 7, actor);
			break;
		case 8:
			// Hides the second slot group so it does not show through while guide 8 runs.
			StrengthenScene.slotGroups[1].setVisible(false);
			dialogGroup.addActor(actor);
			showTip(370, 147, 8, actor);
			break;
		case 9:
			showTip(350, GMain.screenHeight - 125, 9, actor);
			break;
		case 12:
			// Builds a fresh button from the strengthen scene's atlas to stand in the highlighted
			// spot above the mask.
			act = ButtonFactory.createButton(StrengthenScene.instance.selectPlaneAtlas
					.findRegion("006"));
			act.setPosition(5, GMain.screenHeight - 60);
			dialogGroup.addActor(act);
			showTip(45, GMain.screenHeight - 34, 12, actor);
			break;
		}

		GStage.addToLayer(GLayer.ui, dialogGroup);
	}

	/**
	 * Drops the current dialog first, then returns if id is already unlocked, so an unlocked id
	 * still clears the screen.
	 */
	static void showDialog(BaseScreen screen, int id,
			final String[] str, final Group actor) {
		if (dialogGroup != null)
			dialogGroup.remove();
		if (GameProgress.isUnlocked(id))
			return;
		dialogGroup = new Group();
		ColorMask mask = new ColorMask();
		mask.setMaskBounds(-480, -248, 1000, 1500);
		mask.setColor(0, 0, 0, 0.8f);
		dialogGroup.addActor(mask);
		// The group starts at 480,248, and the mask's -248 offset matches that shift; later the
		// group moves to its final spot.
		dialogGroup.setPosition(480, 248);
		SequenceAction action = Actions.sequence();

		Image dialog = new Image(sharedAtlas.findRegion("014"));
		// Origin at the top-right corner, so the bubble grows out from that corner after a 0.5 s
		// wait.
		dialog.setOrigin(dialog.getWidth(), dialog.getHeight());
		dialog.setScale(0);
		dialog.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.scaleTo(1, 1, 0.2f)));

		Image ear = new Image(sharedAtlas.findRegion("001"));
		ear.setPosition(dialog.getWidth() - 2, 135);
		ear.setOrigin(ear.getWidth(), ear.getHeight());
		ear.setScale(0);
		ear.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.scaleTo(1, 1, 0.2f)));

		Image image = new Image(sharedAtlas.findRegion("003-2"));
		image.setPosition(170, 0);
		dialogGroup.addActor(image);

		dialogGroup.addActor(dialog);

		if (str != null) {
			int len = str.length;
			// Centers the lines around y = 68 with 30 px spacing: three lines give baseY 38 and
			// rows at 38, 68, 98.
			int baseY = 68 - (len - 1) * 15;
			for (int i = 0; i < len; i++) {
				Label label = GameDialogs.createLabel(str[i], Color.WHITE,
						1.0f);
				label.setPosition(25, baseY + i * 30);
				label.setColor(1, 1, 1, 0);
				// Lines fade in at 0.9 s, after the bubble has finished its 0.5 s wait and 0.2 s
				// grow.
				label.addAction(Actions.sequence(Actions.delay(0.9f),
						Actions.fadeIn(0.1f)));
				dialogGroup.addActor(label);
			}
			dialogGroup.addActor(ear);
			// After 0.5 s the group slides to x = 15 with its image touching the top of the
			// screen.
			dialogGroup.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.moveTo(15, GMain.screenHeight - image.getHeight(),
							0.3f), action));

			// The group is staged and made clickable only when str is non-null; a null str leaves
			// it built but off stage.
			GStage.addToLayer(GLayer.ui, dialogGroup);
			dialogGroup.addListener(new GuideDialogListener(id, screen, actor));

		}
	}

	/**
	 * Builds a 0.4-alpha intro for ids 3, 4, 5 and 9; any id pauses the battle layers, and for any
	 * other id nothing changes.
	 */
	public static void showIntro(int id) {
		final String[] strs;
		if (GameProgress.isUnlocked(id))
			return;
		// A known intro replaces the dialog shown; its listeners remove dialogGroup.
		final Group shown = dialogGroup;
		dialogGroup = new Group();
		ColorMask mask = new ColorMask();
		mask.setMaskBounds(-480, -200, 1000, 1500);
		mask.setColor(0, 0, 0, 0.4f);
		dialogGroup.addActor(mask);
		switch (id) {
		case 3:
			// The text key is built from the stage number, e.g. stage 2 reads storyBegin2, and
			// each newline starts its own label.
			String res = GStrRes.valueOf("storyBegin" + GameProgress.getStage())
					.get();
			strs = res.split("\n");
			BattleManager.setLayersPaused(true);

			dialogGroup.addListener(new ClearDialogListener());
			break;
		case 5:
			res = GStrRes.teach8.get();
			strs = new String[] { res };
			// Marks the id unlocked so this teaching intro appears once, and grants one item as it
			// shows.
			GameProgress.incrementContinues();
			BattleManager.setLayersPaused(true);
			GameProgress.setUnlocked(id, true);
			showTip(33, GMain.screenHeight - 32, 5, null);
			break;
		case 4:
			res = GStrRes.teach9.get();
			strs = new String[] { res };
			GameProgress.incrementBombs();
			BattleManager.setLayersPaused(true);
			GameProgress.setUnlocked(id, true);

			showTip(448, GMain.screenHeight - 32, 4, null);
			break;
		case 9:
			res = GStrRes.valueOf("storyEnd" + GameProgress.getStage()).get();
			strs = res.split("\n");
			BattleManager.setLayersPaused(true);
			dialogGroup.addListener(new CloseDialogListener());
			break;
		default:
			// no intro has this id: the dialog shown stays
			dialogGroup = shown;
			return;
		}
		// The old group is removed only once a known id has been picked.
		if (shown != null)
			shown.remove();
		Image img = new Image(sharedAtlas.findRegion("003"));
		img.setPosition(5, -200);
		// The portrait slides up from y = -200 to y = 5 over 0.3 s.
		img.addAction(Actions.moveTo(5, 5, 0.3f));
		dialogGroup.addActor(img);
		int len = strs.length;
		// Rows are 25 px apart from 135 - len*15: two lines give rows at 105 and 130; all appear
		// together after 0.5 s.
		int baseY = 135 - len * 15;
		for (int i = 0; i < len; i++) {
			Label label = GameDialogs.createLabel(strs[i], Color.WHITE, 1.0f);
			label.setPosition(155, baseY + i * 25);
			label.setVisible(false);
			label.addAction(Actions.sequence(Actions.delay(0.5f),
					Actions.visible(true)));
			dialogGroup.addActor(label);
		}
		GStage.addToLayer(GLayer.ui, dialogGroup);
	}

	/**
	 * Adds a count badge to the button strip only when at least one achievement can be claimed.
	 */
	private void showBadge() {
		if (Achievement.countClaimable() == 0)
			return;
		badgeGroup = new Group();
		badgeGroup.setPosition(185, -5);
		badgeGroup.addActor(new Image(menuAtlas.findRegion("1")));
		NumberLabel badgeLabel = new NumberLabel(menuAtlas.findRegion("2"),
				Achievement.countClaimable(), -3, (byte) 4);
		badgeLabel.setPosition(15, 15);
		badgeGroup.addActor(badgeLabel);
		buttonLayer.addActor(badgeGroup);
	}

	@Override
	public final void show() {
		GMain.setScreenId(GMain.MENU_ID);

		menuAtlas = GAssetsManager.getTextureAtlas("ui/menu.pack");
		bgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		getAtlas = GAssetsManager.getTextureAtlas("ui/get.pack");
		mainLayer = new GGroup();
		signGroup = new Group();
		dialogPanel = new GGroup();
		buttonLayer = new GGroup();
		GameDialogs.initImages();

		Image image = new Image(bgAtlas.findRegion("001"));
		image.setPosition(0, 0);
		SoundPlayer.loadMusic("bgm_menu.ogg");
		SoundPlayer.playMusic();
		GStage.addToLayer(GLayer.ui, image);
		Button startButton = ButtonFactory.createButton(menuAtlas
				.findRegion("019"));
		// Right-aligned just below the bottom edge, then moved up by its height plus 10 over 0.5
		// s, ending at y = 10.
		startButton.setPosition(GMain.GAME_WIDTH - startButton.getWidth() - 10, -startButton.getHeight());
		startButton.addAction(Actions.moveBy(0, startButton.getHeight()+10, 0.5f));
		startButton.addListener(new ToastClickListener(this,startButton));
		GStage.addToLayer(GLayer.ui, startButton);

		pressedButton = null;

		mainLayer.setPosition(0, 80);
		Image logo = new Image(menuAtlas.findRegion("002"));
		logo.setPosition(30, 510);
		logo.setColor(1, 1, 1, 0);
		logo.addAction(Actions.fadeIn(0.4f));
		logo.addAction(Actions.moveBy(0, 10, 0.4f));
		GStage.addToLayer(GLayer.ui, logo);

		Button battleButton = ButtonFactory.createButton(menuAtlas
				.findRegion("007"));
		battleButton.setPosition(30, 270);
		battleButton.addListener(new BattleButtonListener(this, battleButton));

		mainLayer.addActor(battleButton);

		Button levelButton = null;
		// The level button's look depends on being at stage 1 or below with achievement 3 still
		// locked.
		if (GameProgress.getStage() <= 1
				&& !Achievement.getAchieve(3).isUnlocked())
			levelButton = ButtonFactory.createButton(menuAtlas.findRegion("009"));
		else
			levelButton = ButtonFactory.createButton(menuAtlas.findRegion("008"));

		levelButton.setPosition(150, 412);

		levelButton.addListener(new LevelSelectListener(this, levelButton));
		mainLayer.addActor(levelButton);
		// The battle and level buttons fade in and settle 5 px lower after a 0.8 s delay.
		mainLayer.addAction(Actions.sequence(Actions.delay(0.8f),
				Actions.sequence(Actions.parallel(Actions.fadeIn(0.4f),
						Actions.moveBy(0, -5, 0.4f)))));
		GStage.addToLayer(GLayer.ui, mainLayer);

		Button button = null;

		Image base = new Image(menuAtlas.findRegion("012"));
		// The strip is centered on x = 240 and starts at the top edge, then slides down by the
		// base image's height.
		buttonLayer.setPosition(240 - base.getWidth() / 2, GMain.screenHeight);
		// The base is added after the buttons, so it is drawn over them; with touch disabled, hits
		// fall through to the buttons.
		base.setTouchable(Touchable.disabled);
		button = ButtonFactory.createButton(menuAtlas.findRegion("013-2"));
		button.setPosition(base.getWidth() / 2 - button.getWidth() / 2, 5);
		button.addListener(new AchievementButtonListener(this, button));
		buttonLayer.addActor(button);
		// The toggle's two region pairs are passed in swapped order when isPaused is true, so the
		// first face reflects that state.
		if (GameProgress.isPaused())
			button = ButtonFactory.createToggleButton(menuAtlas.findRegion("016"),
					menuAtlas.findRegion("016-2"), menuAtlas.findRegion("015"),
					menuAtlas.findRegion("015-2"));
		else
			button = ButtonFactory.createToggleButton(menuAtlas.findRegion("015"),
					menuAtlas.findRegion("015-2"), menuAtlas.findRegion("016"),
					menuAtlas.findRegion("016-2"));
		button.setPosition(23, 25);
		buttonLayer.addActor(button);
		button.addListener(new MusicToggleListener(this));
		button = ButtonFactory.createButton(menuAtlas.findRegion("014"));
		button.setPosition(230, 25);
		button.addListener(new PanelOpenListener(this, button));
		buttonLayer.addActor(button);
		EffectTemplate shineEffect = BattleManager.findParticle("ui_fanguang");

		// After the 0.8 s slide, three shine effects play together, then a 3 s wait, repeated
		// forever.
		buttonLayer.addAction(Actions.sequence(Actions.moveBy(0,
				-base.getHeight(), 0.8f), Actions.repeat(
				RepeatAction.FOREVER,
				Actions.sequence(
						Actions.parallel(GameDialogs.createScaledEffectAction(
								shineEffect, 140, 65, buttonLayer, 0f),
								GameDialogs.createEffectAction(shineEffect, 40,
										80, 0.8f, 0.8f, buttonLayer, 0f),
								GameDialogs.createEffectAction(shineEffect, 245,
										80, 0.8f, 0.8f, buttonLayer, 0f)),
						Actions.delay(3.0f)))));

		showBadge();
		buttonLayer.addActor(base);
		GStage.addToLayer(GLayer.ui, buttonLayer);

		overlay = new ColorMask();
		overlay.setMaskBounds(0, 0, GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		overlay.setVisible(false);
		overlay.setColor(0, 0, 0, 0.5f);
		GStage.addToLayer(GLayer.ui, overlay);

		// A gap of 1 advances the count; from 6 upward it becomes dayCount % 2 + 6, so 6 stays 6,
		// 7 stays 7 and 8 wraps to 6. A gap of 0 marks the bonus as shown; any other gap resets
		// the count to 0.
		if (daysBetween(today, startYear, startMonth, startDay) == 1) {
			dayCount++;
			if (dayCount >= 6)
				dayCount = dayCount % 2 + 6;
		} else {
			if (daysBetween(today, startYear, startMonth, startDay) == 0)
				bonusShown = true;
			dayCount = 0;
		}
		// The panel shows a claimed mark on each of the first dayCount slots (up to six) and
		// highlights slot dayCount as today. Without the panel, a teaching dialog appears from
		// stage 2 while id 13 is locked, and otherwise a delayed action runs on mainLayer.
		if (!bonusShown) {
			overlay.setVisible(true);

			dayImages = new Image[7];
			image = new Image(getAtlas.findRegion("001"));
			image.setPosition(0, 0);

			// Keeps the last claimed-day mark across iterations
			Image bonusBg = null;
			signGroup.setWidth(GMain.GAME_WIDTH);
			signGroup.setHeight(GMain.screenHeight);
			signGroup.setOrigin(signGroup.getWidth() / 2,
					signGroup.getHeight() / 2);
			signGroup.setPosition(0, 0);
			signGroup.addActor(image);
			for (int i = 0; i < dayRegionNames.length; i++) {
				if (i < dayCount) {
					if (i < 6) {
						bonusBg = new Image(getAtlas.findRegion("012"));
						// Three columns 133 px apart and rows 178 px apart: slot 4 sits at 188,
						// 393.
						bonusBg.setPosition(55 + i % 3 * 133, 215 + i / 3 * 178);
					}
				} else if (i <= dayCount) {
					Image todayImage;
					if (i != 6) {
						todayImage = new Image(getAtlas.findRegion("003"));
						todayImage.setPosition(45 + i % 3 * 133 - 5, 180 + i / 3
								* 178 - 10);

					} else {
						todayImage = new Image(getAtlas.findRegion("004"));
						// The seventh slot uses its own region and a fixed x instead of the grid.
						todayImage.setPosition(120, 165 + i / 3 * 178);
					}
					signGroup.addActor(todayImage);

				}
				// Re-adding an actor already in the group moves it to the end, so the last claimed
				// mark is drawn above that pass's today image.
				if (bonusBg != null)
					signGroup.addActor(bonusBg);
			}

			button = ButtonFactory.createButton(getAtlas.findRegion("002"));
			button.setPosition(140, 688);
			button.addListener(new GiftClickListener(this));
			// Grows from nothing to full size over 0.5 s around the center origin set above.
			signGroup.setScale(0);
			signGroup.addActor(button);
			signGroup.addAction(Actions.scaleTo(1, 1, 0.5f));
			// Set right away so coming back to the menu does not reopen the panel.
			bonusShown = true;
			GStage.addToLayer(GLayer.ui, signGroup);
		} else if (!GameProgress.isUnlocked(13) && GameProgress.getStage() >= 2)
			showDialog(this, 13, new String[] { GStrRes.teach6.get() }, null);
		else
			mainLayer.addAction(Actions.sequence(Actions.delay(0.8f),
					GSimpleAction.create(new DialogPanelBlockAction(this))));
		// Hidden 320x448 help and about panel, centered on screen; its close button toggles it
		// through the listener.
		helpGroup = new Group();
		helpGroup.setVisible(false);
		helpGroup.setHeight(448);
		helpGroup.setWidth(320);
		helpGroup.setPosition((GMain.GAME_WIDTH - helpGroup.getWidth()) / 2,
				(GMain.screenHeight - helpGroup.getHeight()) / 2);
		helpGroup.setOrigin(240, GMain.screenHeight / 2);

		image = new Image(menuAtlas.findRegion("020"));
		// The background region is drawn at double size to fill the panel.
		image.setScale(2);
		image.setPosition(0, 0);
		helpGroup.addActor(image);

		image = new Image(menuAtlas.findRegion("023"));
		image.setPosition(40, 3);
		helpGroup.addActor(image);

		Image divider = new Image(menuAtlas.findRegion("021"));
		divider.setPosition((helpGroup.getWidth() - divider.getWidth()) / 2, 38);
		Label textLabel = GameDialogs.createLabel(GStrRes.help.get(),
				Color.WHITE, 0.9f);
		textLabel.setPosition(20, 43);
		helpGroup.addActor(textLabel);

		image = new Image(menuAtlas.findRegion("021"));
		Image image2 = new Image(menuAtlas.findRegion("022"));
		image2.setPosition(40, 192);
		helpGroup.addActor(image2);
		// The second divider reuses the first divider's width, as both come from the same region.
		image.setPosition((helpGroup.getWidth() - divider.getWidth()) / 2, 227);
		textLabel = GameDialogs.createLabel(GStrRes.about.get(), Color.WHITE,
				0.9f);
		textLabel.setPosition(20, 234);
		Button closeButton = ButtonFactory.createButton(sharedAtlas
				.findRegion("006"));
		closeButton.setPosition(helpGroup.getWidth() - closeButton.getWidth(),
				helpGroup.getHeight() - closeButton.getHeight());
		closeButton.addListener(new PanelToggleCloseListener(this, closeButton));
		helpGroup.addActor(closeButton);
		helpGroup.addActor(textLabel);
		helpGroup.addActor(divider);
		helpGroup.addActor(image);

		GStage.addToLayer(GLayer.ui, helpGroup);
		// Runs last, after every menu actor is staged.
		GameDialogs.initPopupGroup();
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void dispose() {
		// Clears the whole UI layer, then unloads only the three packs loaded in show; sharedAtlas
		// and the other statics are kept.
		GStage.clearLayer(GLayer.ui);

		GAssetsManager.unload("ui/menu.pack");
		GAssetsManager.unload("ui/menu_bg.pack");
		GAssetsManager.unload("ui/get.pack");
		GMain.setScreenId(-1);
		instance = null;
	}

	/**
	 * Shrinks and fades the sign-in panel over 0.5 s and hides the overlay at once; the panel
	 * stays in its parent afterwards.
	 */
	final void hideBonus() {
		signGroup.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.5f),
				Actions.alpha(0, 0.5f)));
		dialogPanel.setInputBlocked(true);
		overlay.setVisible(false);
	}

}
