/*
 * Builds the magic-plane screen on its first entry. show() fetches four atlases, then decides from
 * firstEnter, the stage and GameProgress.threshold whether to build the scene or redirect to plane
 * selection. When it builds, it lays out sliding side panels, three plane slots with particle
 * effects, an energy lane that fills to selectedIndex, and a Next button, all on the ui layer.
 * Animation steps are chained through GSimpleAction wrappers around DelayTimer, EnergyBarAction
 * and TeachContinueAction. The static instance, firstEnter and lockedPlanes are shared with the
 * guide listeners and with plane selection. dispose() clears the ui layer and unloads the atlases.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.ClipGroup;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

/**
 * Magic-plane screen. It shows the slots up to GameProgress.threshold and fills the energy lane,
 * then continues through TeachContinueAction.
 */
public final class MagicPlaneScreen extends BaseScreen {
	/**
	 * Created only for the slot matching selectedIndex, and added to uiGroup only when set.
	 */
	EffectActor energyEffect;
	Group backGroup;
	/**
	 * Three entries, one per plane slot. An entry stays null when that slot's lockedPlanes flag is
	 * true.
	 */
	ClipGroup[] planeSlots;

	Group topGroup;
	Group planeGroup;

	/**
	 * Holds the frame and background images. GuideDialogListener adds a 0.5 s timer action to it.
	 */
	Group frameGroup;
	/**
	 * Parent of the plane slots, energy effect, lane and Next button. It is created with input
	 * blocked.
	 */
	GGroup uiGroup;
	Group slotGroup;
	TextureAtlas menuAtlas;
	TextureAtlas planeAtlas;
	TextureAtlas planeBgAtlas;
	Image decoImage;
	/**
	 * Holds the large plane image that shrinks into its slot. It is rebuilt on every build of the
	 * scene.
	 */
	static GGroup effectLayer;
	/**
	 * Set by the constructor and cleared in dispose(), so listeners reach the current screen
	 * through it.
	 */
	public static MagicPlaneScreen instance;
	TextureAtlas selectAtlas;
	/**
	 * Copied from GameProgress.threshold and used to pick the frame, the energized slot and the
	 * lane length.
	 */
	int selectedIndex;
	/**
	 * Static, so its entries persist across visits. PlaneSelectBackListener reads it by the
	 * current plane index.
	 */
	public static boolean[] lockedPlanes;
	/**
	 * Static flag checked at the start of show(). Other screens set it before switching here.
	 */
	public static boolean firstEnter;
	/**
	 * Indexed by selectedIndex to pick the background region. For example, index 2 gives "002".
	 */
	String[] frameNames = { "001", "001", "002", "003", "004", "004" };
	/**
	 * Fraction used to place the starting energy height. It stays 0 in the code shown.
	 */
	float progress = 0f;
	/**
	 * Particle names per slot, indexed by slot number 0 to 2.
	 */
	String[] magicNames = { "ui_magic_bluepao", "ui_magic_greenpao",
			"ui_magic_redpao" };
	static String[] preloadAtlases = { "ui_magic_blue", "ui_magic_green",
			"ui_magic_red", "ui_magic_start" };
	int[] thresholds = { 25, 50, 75, 100 };
	/**
	 * Number of slots the layout loop builds.
	 */
	int planeCount = 3;
	/**
	 * Lane fraction per step. The lane width is totalLaneW times laneRatio times (selectedIndex +
	 * 1).
	 */
	float laneRatio = 0.25f;

	static {
		// Index 0 starts false and indexes 1 to 3 start true. show() clears every entry up to the
		// selected index.
		lockedPlanes = new boolean[4];
		lockedPlanes[1] = lockedPlanes[2] = lockedPlanes[3] = true;
		firstEnter = true;
	}

	/**
	 * Registers itself as the static instance the listeners use.
	 */
	public MagicPlaneScreen() {
		instance = this;
	}

	/**
	 * Wraps a DelayTimer for this screen in a GSimpleAction. show() uses 1.5 s and
	 * GuideDialogListener uses 0.5 s.
	 */
	Action createTimerAction(float duration) {
		return GSimpleAction.create(new DelayTimer(this, duration));
	}

	private GSimpleAction createEnergyAction(EffectActor effect, ClipGroup clip,
			float x, float y, float w, float h, float duration,
			boolean flag) {
		// EnergyBarAction takes these values in a different order than this method's parameters,
		// so keep the mapping when editing either side.
		return GSimpleAction.create(new EnergyBarAction(this, flag, clip, x,
				h, duration, w, effect, y));
	}

	/**
	 * Centres img horizontally on x a, with its bottom edge at y b, inside slotGroup.
	 */
	private void addSlotImage(int a, int b, Image img) {
		img.setPosition(a - img.getWidth() / 2, b);
		slotGroup.addActor(img);
	}

	/**
	 * Wraps a RemainingSlotsAction for this screen and target point in a GSimpleAction.
	 */
	Action createMoveAction(float x, float y) {
		return GSimpleAction.create(new RemainingSlotsAction(this, x, y));
	}

	@Override
	public void show() {
		// Records this screen's id in GMain, and dispose() resets it to -1.
		GMain.setScreenId(GMain.MAGIC_PALNE_ID);
		// Fetched on every show(), including redirects. dispose() unloads all four.
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		menuAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		planeAtlas = GAssetsManager.getTextureAtlas("ui/magic_plane.pack");
		planeBgAtlas = GAssetsManager.getTextureAtlas("ui/magic_plane_bg.pack");
		// Only the first show() since startup builds the screen. firstEnter is cleared at the end
		// either way, so every later call redirects to selectPlaneScreen.
		boolean ok = firstEnter
				&& (GameProgress.getStage() == 1
						|| (GameProgress.threshold == 1 && lockedPlanes[1])
						|| (GameProgress.threshold == 2 && lockedPlanes[2]) || (GameProgress.threshold == 3 && lockedPlanes[3]));
		if (!ok) {
            changeScreen(GMain.selectPlaneScreen());
		} else {
			// threshold must index frameNames, so it must be 0 to 5. At 3 or more no slot is the
			// selected one, and energyEffect stays null.
			selectedIndex = GameProgress.threshold;
			for (int i = 0; i < lockedPlanes.length; i++) {
				if (i <= selectedIndex) {
					lockedPlanes[i] = false;
				}
			}
			// Input is blocked on the whole ui group while the intro animations run.
			uiGroup = new GGroup();
			uiGroup.setInputBlocked(true);
			topGroup = new Group();
			backGroup = new Group();
			// Full-screen menu background drawn first, at the origin.
			Image img = new Image(menuAtlas.findRegion("001"));
			img.setPosition(0, 0);
			GStage.addToLayer(GLayer.ui, img);
			img = new Image(selectAtlas.findRegion("003"));
			// Both side panels use region 003. The left one is mirrored about x 0, and each slides
			// 17 px inward over 0.5 s.
			img.setScaleX(-1);
			img.setPosition(0, 0);
			img.addAction(Actions.moveBy(17, 0, 0.5f));
			GStage.addToLayer(GLayer.ui, img);
			img = new Image(selectAtlas.findRegion("003"));
			img.setPosition(480, 0);
			img.addAction(Actions.moveBy(-17, 0, 0.5f));
			GStage.addToLayer(GLayer.ui, img);

			img = new Image(selectAtlas.findRegion("001"));
			img.setPosition(0, -168);
			backGroup.addActor(img);
			// topGroup starts at the top edge, so its image sits just above the screen until it
			// drops in.
			topGroup.setPosition(0, GMain.screenHeight);
			img = new Image(selectAtlas.findRegion("002"));
			topGroup.addActor(img);
			img = new Image(planeAtlas.findRegion("029"));
			img.setPosition(5, -158);
			backGroup.addActor(img);
			// Over 0.5 s, backGroup rises 168 px to y 0 while topGroup drops 192 px from the top
			// edge.
			backGroup.addAction(Actions.moveBy(0, 168, 0.5f));
			topGroup.addAction(Actions.moveBy(0, -192, 0.5f));
			GStage.addToLayer(GLayer.ui, topGroup);
			GStage.addToLayer(GLayer.ui, backGroup);

			// Frame region 007 is placed at (25, 124), with the plane background 10 px right and 6
			// px up from it.
			frameGroup = new Group();
			img = new Image(selectAtlas.findRegion("007"));
			img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
			img.setPosition(25, 124);
			frameGroup.addActor(img);
			Image bgImage = new Image(
					planeBgAtlas.findRegion(frameNames[selectedIndex]));
			bgImage.setOrigin(bgImage.getWidth() / 2,
					bgImage.getHeight() / 2);
			bgImage.setPosition(35, 130);
			frameGroup.addActor(bgImage);
			GStage.addToLayer(GLayer.ui, frameGroup);

			// slotGroup is the first child of planeGroup, so slot bases draw beneath the slot
			// clips and plane images.
			slotGroup = new Group();
			planeSlots = new ClipGroup[3];
			planeGroup = new Group();
			planeGroup.addActor(slotGroup);
			for (int i = 0; i < planeCount; i++) {
				img = new Image(planeAtlas.findRegion("005"));
				// Slot centres are i * 150 + 90, which gives 90, 240 and 390.
				addSlotImage(i * 150 + 90, 371, img);
				// Plane regions are "010", "011" and "012" for slots 0 to 2.
				img = new Image(planeAtlas.findRegion("0" + (i + 10)));
				Image slotImage = null;
				// A true entry draws the plane region (010 to 012) at half brightness and gets no
				// slot image or magic effect.
				if (lockedPlanes[i]) {
					img.setColor(0.5f, 0.5f, 0.5f, 1.0f);
				} else {
					// Unlocked slots get region "006", "007" or "008".
					slotImage = new Image(planeAtlas.findRegion("00" + (i + 6)));
				}
				if (slotImage != null) {
					int x = i * 150 + 90;
					planeSlots[i] = new ClipGroup();
					// Slot size, truncated to whole pixels, is used for the effect centre and the
					// energy travel height.
					int w = (int) slotImage.getWidth();
					int h = (int) slotImage.getHeight();
					if (i == selectedIndex) {
						EffectTemplate slotEffect = BattleManager
								.findParticle(magicNames[i]);
						EffectTemplate energyTemplate = BattleManager
								.findParticle("ui_magic_porengergy");
						// The slot's particle effect is centred at (w/2, h/2) in the clip group's
						// own coordinates.
						GSimpleAction action = GameDialogs.createScaledEffectAction(slotEffect, w / 2, h / 2, planeSlots[i], 0);
						planeSlots[i].setPosition(x - w / 2, 375);
						planeSlots[i].addActor(slotImage);
						planeSlots[i].addAction(action);
						// The energy effect is created at (-100, -100), and the energy action
						// below drives it.
						energyEffect = energyTemplate.create(-100, -100);
						// progress is 0 here, so the energy starts at y = h.
						planeGroup.addAction(createEnergyAction(energyEffect,
								planeSlots[i], 0, h - progress * h, w, h, 0.9f,
								true));
					} else {
						// Non-selected unlocked slots get only their particle effect and no energy
						// action.
						GSimpleAction action = GameDialogs.createScaledEffectAction(BattleManager
								.findParticle(magicNames[i]), w / 2, h / 2, planeSlots[i], 0);
						planeSlots[i].setPosition(x - w / 2, 375);
						planeSlots[i].addActor(slotImage);
						planeSlots[i].addAction(action);
					}
					planeGroup.addActor(planeSlots[i]);
				}
				// The plane image row sits at y 485, above the slot bases at y 371.
				addSlotImage(i * 150 + 90, 485, img);
				// Planes before the selected one show their small -2 image at i * 150 + 30, 500.
				// This is the same spot the large image below moves to.
				if (i < selectedIndex) {
					Image smallImage = new Image(planeAtlas.findRegion("0" + (i + 10)
							+ "-2"));
					smallImage.setPosition(i * 150 + 30, 500f);
					planeGroup.addActor(smallImage);
				}
			}
			// planeGroup starts fully transparent and fades in over 1.5 s.
			planeGroup.setColor(1f, 1f, 1f, 0f);
			Action sa = Actions.fadeIn(1.5f);
			planeGroup.addAction(sa);
			uiGroup.addActor(planeGroup);
			if (energyEffect != null) {
				uiGroup.addActor(energyEffect);
			}
			// Lane parts: back (013) and frame (015) in group, with fill (014) moved into
			// clipGroup.
			Group group = new Group();
			Image laneFrame = new Image(planeAtlas.findRegion("015"));
			laneFrame.setPosition(53f, 620f);
			Image laneBack = new Image(planeAtlas.findRegion("013"));
			laneBack.setPosition(63f, 625f);
			group.addActor(laneBack);
			Actor laneFill = new Image(planeAtlas.findRegion("014"));
			laneFill.setPosition(63f, 625f);
			group.addActor(laneFill);
			ClipGroup clipGroup = new ClipGroup();
			clipGroup.setVisible(false);
			// addActor moves laneFill out of group, so it is drawn only through the hidden
			// clipGroup.
			clipGroup.addActor(laneFill);
			group.addActor(laneFrame);
			// The lane back's width is the full lane length. For example, selectedIndex 0 fills
			// 0.25 of it.
			float totalLaneW = laneBack.getWidth();
			EffectTemplate laneEffect = BattleManager
					.findParticle("ui_magic_lanenergy");
			Group effectGroup = new Group();
			effectGroup.addActor(group);
			effectGroup.addActor(clipGroup);
			// The lane particle starts at x -947, far left of the lane, at the lane's y.
			EffectActor ea = laneEffect.create(effectGroup,
					-947f, 620f);
			// The lane fills a quarter of its width per step: selectedIndex 1 gives half and 3
			// gives the full width. The sequence waits 0.9 s, fills for 0.8 s, pauses 1 s, then
			// runs TeachContinueAction.
			effectGroup.addAction(Actions.sequence(Actions.delay(0.9f),
					createEnergyAction(ea, clipGroup, 63f, 620f,
							totalLaneW * laneRatio * (selectedIndex + 1),
							laneFill.getHeight(), 0.8f, false), Actions.delay(1f),
					GSimpleAction.create(new TeachContinueAction(this))));
			SequenceAction fadeAction = Actions.sequence(Actions.fadeIn(0.7f));
			// effectGroup starts transparent and fades in over 0.7 s, alongside its delayed fill
			// sequence.
			effectGroup.setColor(1, 1, 1, 0);
			effectGroup.addAction(fadeAction);
			uiGroup.addActor(effectGroup);
			// The Next button sits at y 192 inside a group placed 94 px below the top. The 192 px
			// drop over 0.9 s leaves it 94 px below the top edge.
			group = new Group();
			group.setPosition(0, GMain.screenHeight - 94);
			Button button = ButtonFactory.createButton(MainMenuScreen.sharedAtlas
					.findRegion("028"));
			button.setPosition(326, 192);
			button.addListener(new MagicalPlaneNextListener(this, button));
			group.addActor(button);
			group.addAction(Actions.moveBy(0, -192, 0.9f));
			uiGroup.addActor(group);
			GStage.addToLayer(GLayer.ui, uiGroup);
			// effectLayer is created even when selectedIndex is 3, but it is added to the stage
			// only inside the branch below.
			effectLayer = new GGroup();
			// The large copy starts at scale 2.3 and shrinks while it moves to its small slot,
			// both over 0.6 s. The sound plays when the move ends.
			if (selectedIndex != 3) {
				img = new Image(planeAtlas.findRegion("0" + (selectedIndex + 10)
						+ "-2"));
				// The large copy starts at x 140 minus half its width, y 200. For selectedIndex 1
				// it then moves to (180, 500).
				img.setPosition(240f - img.getWidth() / 2 - 100f, 200f);
				img.setScale(2.3f);
				sa = Actions.sequence(Actions.moveTo(selectedIndex * 150 + 30,
						500f, 0.6f), GameDialogs.createSoundAction("planebigtosmall.ogg"));
				img.addAction(sa);
				img.addAction(Actions.scaleTo(1f, 1f, 0.6f));
				effectLayer.addActor(img);
				effectLayer.setInputBlocked(true);
				GStage.addToLayer(GLayer.ui, effectLayer);
			}
			// On the first visit the teach dialog is shown and the flag is set. Otherwise the 1.5
			// s timer releases input.
			if (GameProgress.isUnlocked(1)) {
				frameGroup.addAction(createTimerAction(1.5f));
			} else {
				MainMenuScreen
						.showDialog(this, 1, new String[] { GStrRes.teach3.get() }, null);
				GameProgress.setUnlocked(1, true);
			}
		}
		firstEnter = false;
	}

	/**
	 * Nothing is released on hide. All cleanup happens in dispose().
	 */
	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Clears everything show() put on the ui layer, including effectLayer, then unloads the
		// four atlases fetched there.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unload("ui/select_plane.pack");
		GAssetsManager.unload("ui/menu_bg.pack");
		GAssetsManager.unload("ui/magic_plane.pack");
		GAssetsManager.unload("ui/magic_plane_bg.pack");
		// Screen id -1 marks that no magic-plane screen is active.
		GMain.setScreenId(-1);
		// Cleared so listeners stop reaching a disposed screen through instance.
		instance = null;
	}
}
