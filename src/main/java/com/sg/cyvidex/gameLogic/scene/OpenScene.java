/*
 * Builds the opening title screen. show loads the atlases and sets music from the current setting.
 * It then queues timed scene2d actions: the artwork slides in, the logo assembles with particles
 * and sound, and a touch-to-continue effect appears at 1.2 s. A click listener on topLayer leads
 * to the menu. dispose clears the ui layer and unloads the atlases that show loaded.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

/**
 * 游戏开场画面：播放开场动画，点击后进入主菜单
 */
public final class OpenScene extends BaseScreen {
	GGroup topLayer;
	GGroup bottomLayer;
	TextureAtlas openAtlas;
	TextureAtlas openBgAtlas;
	TextureAtlas menuAtlas;
	TextureAtlas payAtlas;

	/**
	 * Moves an actor to x 0 at targetY after the delay, over 0.5 s with exp5In easing, so it
	 * starts slowly and snaps into place; callers start each image at x = -width so it enters from
	 * off-screen left.
	 */
	private static Action slideIn(float delay, float targetY) {
		return Actions.sequence(Actions.delay(delay), Actions.moveTo(0.0F, targetY, 0.5F, Interpolation.exp5In));
	}

	@Override
	public final void show() {
		// The public UI atlas is stored on MainMenuScreen, and dispose leaves it loaded.
		MainMenuScreen.sharedAtlas = GAssetsManager.loadTextureAtlas("ui/ui_public.pack");
		this.openAtlas = GAssetsManager.loadTextureAtlas("ui/open.pack");
		this.openBgAtlas = GAssetsManager.loadTextureAtlas("ui/openbg.pack");
		this.menuAtlas = GAssetsManager.loadTextureAtlas("ui/menu.pack");
		GameDialogs.initPopupGroup();
		// When a dialog exists, the paused flag mirrors its music setting: music off means paused,
		// and the branch below then stops the music instead of starting the menu track.
		if (GMain.dialog != null) {
			GameProgress.setPaused(!GMain.dialog.isMusicEnable());
		}
		if (GameProgress.isPaused()) {
			SoundPlayer.stopMusic();
			SoundPlayer.pauseMusic();
		} else {
			SoundPlayer.loadMusic("bgm_menu.ogg");
			SoundPlayer.playMusic();
		}
		Image openbg = new Image(this.openBgAtlas.findRegion("001"));
		GStage.addToLayer(GLayer.ui, openbg);
		this.topLayer = new GGroup();
		this.bottomLayer = new GGroup();
		this.topLayer.addActor(openbg);
		Image beijing = new Image(
				this.openAtlas.findRegion("001"));
		beijing.setPosition(-beijing.getWidth(), 150.0F);
		// Delays of 0.7, 1.0 and 1.3 s bring the three images in one after another.
		beijing.addAction(slideIn(0.7F, 180.0F));

		Image baifa = new Image(this.openAtlas
				.findRegion("002"));
		baifa.setPosition(-baifa.getWidth(), 260.0F);
		// The target height follows the screen; for a height of 800, baifa stops at 432 and
		// feitian at 392.
		baifa.addAction(slideIn(1.0F, GMain.screenHeight - 368));

		Image feitian = new Image(this.openAtlas
				.findRegion("003"));
		feitian.setPosition(-feitian.getWidth(), 240.0F);
		feitian.addAction(slideIn(1.3F, GMain.screenHeight - 408));
		// Add order sets draw order, so feitian is drawn behind baifa, which is behind beijing.
		this.topLayer.addActor(feitian);
		this.topLayer.addActor(baifa);
		this.topLayer.addActor(beijing);

		this.topLayer.addListener(new OpenSceneListener(this));
		GStage.addToLayer(GLayer.ui, this.topLayer);

		this.bottomLayer.setPosition(25.0F, 27.0F);
		this.bottomLayer.setInputBlocked(true);

		Image logoUp = new Image(
				this.menuAtlas.findRegion("logo012"));
		logoUp.setPosition(0.0F, 1.0F);
		// Alpha starts at 0, so each logo half stays hidden until its fadeIn runs: the lower half
		// at 0.5 s, the upper at 0.7 s, while the upper also slides to x 100.
		logoUp.setColor(1.0F, 1.0F, 1.0F, 0.0F);
		logoUp.addAction(Actions.sequence(Actions.delay(0.7F),
				Actions.parallel(Actions.fadeIn(0.1F),
						Actions.moveTo(100.0F, 0.0F, 0.2F))));

		Image logoDown = new Image(
				this.menuAtlas.findRegion("logo011"));
		logoDown.setPosition(-1.0F, -1.0F);
		logoDown.setColor(1.0F, 1.0F, 1.0F, 0.0F);
		logoDown.addAction(Actions.sequence(Actions.delay(0.5F), Actions.fadeIn(0.1F)));

		EffectTemplate logoEffect = BattleManager.findParticle("ui_logo");
		EffectTemplate logoEffect1 = BattleManager.findParticle("ui_guangyun");
		logoEffect1.restart();
		logoUp.addAction(GameDialogs.createScaledEffectAction(logoEffect1, 295.0F, 120.0F, null, 0.0F));
		GSimpleAction action = GameDialogs.createScaledEffectAction(logoEffect, 240.0F, 400.0F, null, 0.0F);

		Image leftArm = new Image(
				this.menuAtlas.findRegion("logo006"));
		leftArm.setPosition(-198.0F, 38.0F);
		// Both arms bounce in over 0.5 s, the left from x -198 to 64 and the right from 458 to
		// 198.
		leftArm.addAction(Actions.moveTo(64.0F, 38.0F, 0.5F, Interpolation.bounceOut));
		leftArm.addAction(GameDialogs.createSoundAction("logo.ogg"));
		leftArm.addAction(action);
		Image rightArm = new Image(
				this.menuAtlas.findRegion("logo007"));
		rightArm.setPosition(458.0F, 20.0F);
		rightArm.addAction(Actions.moveTo(198.0F, 20.0F, 0.5F, Interpolation.bounceOut));
		// The logo stays on the title, so it gets its own group at bottomLayer's offset:
		// bottomLayer hides itself at 1.21 s.
		Group logoGroup = new Group();
		logoGroup.setPosition(25.0F, 27.0F);
		// Disabled touch lets clicks on the logo reach the actors beneath.
		logoGroup.setTouchable(Touchable.disabled);
		logoGroup.addActor(logoDown);
		logoGroup.addActor(logoUp);
		logoGroup.addActor(leftArm);
		logoGroup.addActor(rightArm);
		GStage.addToLayer(GLayer.ui, logoGroup);

		Group touchActor = new Group();
		// After 1.2 s the touch prompt is spawned, and 0.01 s later bottomLayer itself is hidden.
		this.bottomLayer.addAction(Actions.sequence(Actions.delay(1.2F),
				GSimpleAction.create(new TouchContinueAction(this, touchActor)), Actions.delay(0.01F),
				Actions.visible(false)));
		GStage.addToLayer(GLayer.ui, this.bottomLayer);

		// Called last so the popup group sits above everything added before it.
		GameDialogs.showPopupOnTop();
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void dispose() {
		// Removes the actors show added, then releases the three atlases this scene loaded.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unload("ui/open.pack");
		GAssetsManager.unload("ui/openbg.pack");
		GAssetsManager.unload("ui/menu.pack");
		if (this.payAtlas != null)
			GAssetsManager.unload("ui/pay.pack");
		GMain.setScreenId(-1);
	}
}
