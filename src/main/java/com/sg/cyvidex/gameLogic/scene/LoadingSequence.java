/*
 * Runs start-up loading as a state machine driven by update. Each call runs one step for the
 * current state, and setState resets the per-state clock. The states run in order: -3 builds the
 * logo and progress widgets and queues atlases and sounds, -2 holds the logo briefly, and -1 plays
 * the logo effects until assets finish and at least 2 s have passed, then queues the game data.
 * After that, 0 fades in, 1 reports progress, and 2 fades out and hands off. The widgets live in
 * static fields of LoadingScreen, and returning true ends the service.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GAssetsManager.GDataAssetLoad;
import com.sg.cyvidex.core.util.FileUtil;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GStage.GUpdateService;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.game.DataLoader;
import com.sg.cyvidex.gameLogic.game.EffectLibrary;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.statistics.StatisticsManager;

/**
 * Start-up loading: shows the logo, queues the game assets, displays the
 * progress and finally fades over to the opening screen.
 */
final class LoadingSequence implements GUpdateService {
	private final Image loadIcon;
	private final int centerY;
	GDataAssetLoad dbLoader;
	GDataAssetLoad actionLoader;
	/**
	 * Holds the current step, from -3 to 2. It starts at -3 so that the first update builds the
	 * loading widgets.
	 */
	byte state;
	/**
	 * Seconds spent in the current state.
	 */
	float stateTime;

	LoadingSequence(Image icon, int startY) {
		loadIcon = icon;
		centerY = startY;
		dbLoader = new DbLoader(this);
		actionLoader = new ActionDataLoader(this);
		state = -3;
		stateTime = 0.0f;
	}

	private void setState(byte s) {
		state = s;
		stateTime = 0.0f;
	}

	/** Shows the first progress / 5 of the 20 bar segments (also used by TargetLoader). */
	static void showSegments(int progress) {
		// With progress 37, integer division gives 37 / 5 = 7, so segments 0 to 6 show. At 100 all
		// 20 show.
		for (int i = 0; i < LoadingScreen.progressBar.getChildren().size; i++) {
			LoadingScreen.progressBar.getChildren().get(i).setVisible(i < progress / 5);
		}
	}

	@Override
	public boolean update(float delta) {
		switch (state) {
		case -3:
			// Centres the icon on x = 240 and on centerY.
			loadIcon.setPosition(240 - loadIcon.getWidth() / 2, centerY - loadIcon.getHeight() / 2);
			BattleManager.loadLoadingAssets();
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/load_num.pack");
			LoadingScreen.percentLabel = new NumberLabel(atlas.findRegion("3"), "0%", "%", -5, 4);
			LoadingScreen.progressBar = new Group();

			for (int i = 0; i < 20; i += 1){
				Image img = new Image(atlas.findRegion("0"));
				LoadingScreen.progressBar.addActor(img);
				img.setPosition(i * 4, 0);
				// Lowers green by 0.57 - 0.03 * i. Segment 0 loses 0.57 and segment 19 loses
				// nothing, so the tint shifts along the bar.
				img.getColor().sub(0, -i * 0.03f + 0.57f, 0, 0);
				img.setVisible(false);
			}

			SoundPlayer.loadSound("sg.ogg");
			LoadingScreen.effectA = new EffectTemplate("logo/ui_songge_logo1.p");
			LoadingScreen.effectB = new EffectTemplate("logo/ui_songge_logo2.p");

			for(String name:LoadingScreen.atlasNames){
				GAssetsManager.loadTextureAtlas(name + ".pack");
			}

			for(String s:LoadingScreen.soundFiles){
				GAssetsManager.loadSound(s);
			}

			LoadingScreen.rootGroup.addActor(loadIcon);
			setState((byte) -2);
			break;
		case -2:
			GAssetsManager.update();
			// Holds the logo for 0.1 s while the queued atlases and sounds keep loading.
			if( stateTime >= 0.1f ){
				setState((byte) -1);
				loadIcon.remove();
				GAssetsManager.unload("sp.jpg");
				SoundPlayer.playSound("sg.ogg");
				LoadingScreen.effectA.create(LoadingScreen.rootGroup, 247.0f,(centerY-40));
				LoadingScreen.effectB.create(LoadingScreen.rootGroup, 240.0f, centerY * 2 - 20);
				LoadingScreen.fadeMask.setColor(Color.BLACK);
			}
			break;
		case -1:
			GAssetsManager.update();
			// Waits for both the 2 s logo display and the first batch of queued assets.
			if( stateTime >= 2.0f && GAssetsManager.isFinished() ){
				loadIcon.remove();
				GAssetsManager.unload("sp.jpg");
				LoadingScreen.fadeMask.setColor(Color.BLACK);

				// The logo effects are disposed and nulled here, so later states must not use
				// effectA or effectB.
				LoadingScreen.effectA.dispose();
				LoadingScreen.effectB.dispose();
				LoadingScreen.effectA = null;
				LoadingScreen.effectB = null;
				GAssetsManager.unload("sg.ogg");

				setState((byte) 0);
				LoadingScreen.rootGroup.addActor(LoadingScreen.percentLabel);
				LoadingScreen.percentLabel.setPosition(240, centerY);
				LoadingScreen.rootGroup.addActor(LoadingScreen.progressBar);
				LoadingScreen.progressBar.setPosition(373, centerY + 55);

				BattleManager.spawnParticle("zairu1", LoadingScreen.rootGroup, 240, centerY, false);
				GAssetsManager.loadFont("zx.fnt");
				GAssetsManager.loadMusic("bgm_menu.ogg");
				// This second batch is what state 1 polls with isFinished. eScript.json goes
				// through actionLoader and the db data through dbLoader.
				GAssetsManager.loadData(FileUtil.toActionPath("eScript.json"), actionLoader);
				BattleManager.loadAssets();


				EffectLibrary.prepareLoad();
				GAssetsManager.loadData(FileUtil.getDataPath("db"), dbLoader);
				DataLoader.preload(DataLoader.imageNames);
				EffectLibrary.queueLoad();

			}
			break;
		case 0:
			if( stateTime < 1.0f ){
				// Alpha rises linearly over 1 s. At a stateTime of 0.5 the mask is half opaque.
				LoadingScreen.fadeMask.setColor(0, 0, 0, stateTime / 1.0f);
			} else {
				setState((byte) 1);
				// This looping particle stays in LoadingScreen.effect until state 1 finishes it
				// once loading completes.
				LoadingScreen.effect = BattleManager.spawnParticle("zairu2", LoadingScreen.rootGroup, 240, centerY, true);
				LoadingScreen.fadeMask.setColor(Color.BLACK);
			}
			break;
		case 1:
			GAssetsManager.update();
			// Progress is truncated to a whole percentage before it is shown as text and as bar
			// segments.
			int progress = (int) GAssetsManager.getProgress();
			LoadingScreen.percentLabel.setText(progress + "%");
			showSegments(progress);
			if( GAssetsManager.isFinished() ){
				setState((byte) 2);
				LoadingScreen.effect.finish();
				BattleManager.spawnParticle("zairu3", LoadingScreen.rootGroup, 240, centerY, false);
				// The percent label stays for 0.8 s and then removes itself, while the bar is
				// removed at once.
				SequenceAction action = Actions.sequence();
				action.addAction(Actions.delay(0.8f));
				action.addAction(Actions.removeActor());
				LoadingScreen.percentLabel.addAction(action);
				LoadingScreen.progressBar.remove();
			}
			break;
		case 2:
			if( stateTime < 1.2f ){
				// Alpha falls by stateTime / 1.0, but the state lasts 1.2 s. At 0.5 s the alpha is
				// 0.5, and from 1.0 s on it is clamped to 0.
				LoadingScreen.fadeMask.setColor(0, 0, 0, 1.0f - stateTime / 1.0f);
			} else {
				// Each step here reads assets that earlier states loaded, so the steps run only
				// after isFinished held in state 1.
				EffectLibrary.finishLoad();
				BattleManager.loadAllParticles();
				DataLoader.loadActionSet("eScript.json");
				BattleManager.createUserPlane();
				GameDialogs.font = GAssetsManager.getFont("zx.fnt");
				// The boolean from loading the record tells statistics whether to report a
				// registration or a login.
				boolean isRegistered = GRecord.loadRecord();
				GameProgress.loadLevel();
				StatisticsManager.setRegisterOrLogin(isRegistered);
				LoadingScreen.loadSounds();
				EffectLibrary.afterScreensCreated();
				// Switches to the opening screen. Returning true right after ends the service
				// without advancing stateTime.
				LoadingScreen.instance.changeScreen(GMain.openScreen());
				// touches GoodsEnum so that its static setup has run
				GoodsEnum.goods.getClass();
				return true;
			}
			break;
		}
		// Runs for every state that did not return, so the clock counts from the latest setState.
		stateTime += delta;
		return false;
	}
}
