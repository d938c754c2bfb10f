/*
 * Runs loading overlays through static state shared by all callers. showSplash and enterLoading
 * both add the lazily built fadeMask to the single static rootGroup and register an update service
 * under the key loadService: a LoadingSequence for the splash and a TargetLoader for later loads.
 * enterLoading also queues the assets for its target type and adds a particle effect.
 * switchToTarget later maps the same type to the next screen through the static instance. fadeMask
 * is created only in showSplash, so showSplash must run before enterLoading.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.ColorMask;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GStage.GUpdateService;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.DataLoader;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

/**
 * Screen displayed while assets are loading.
 */
public final class LoadingScreen
        extends BaseScreen {

    /**
     * Set by the constructor and used by switchToTarget, so a LoadingScreen must exist before that
     * call; dispose sets it back to null.
     */
    static LoadingScreen instance;
    static final Color blackColor = Color.BLACK;
    static GUpdateService loader;
    static ColorMask fadeMask;
    static EffectActor effect;
    static Group progressBar;
    /**
     * One group shared by every loading overlay, created once with the class and returned by both
     * entry methods.
     */
    static Group rootGroup = new Group();
    /**
     * Sound effects that loadSounds registers one by one, in this order.
     */
    static final String[] soundFiles = new String[]{"bomb.ogg", "transform.ogg", "boom_l.ogg", "boom_m.ogg", "boom_s.ogg", "boom_user.ogg", "shield.ogg", "life.ogg", "powerup.ogg", "crystal.ogg", "laser.ogg", "warning.ogg", "rush.ogg", "boss_transform.ogg", "score.ogg", "entry.ogg", "mission_start.ogg", "mission_complete.ogg", "crash.mp3", "levelmax1.ogg", "levelmax2.ogg", "sg.ogg", "bullet1.ogg", "bullet2.ogg", "back.ogg", "sure.ogg", "planebigtosmall.ogg", "select.ogg", "logo.ogg", "button.ogg", "platrate.ogg", "pause.mp3", "word.ogg", "count.ogg", "unlockrank.ogg"};
    static final String[] atlasNames = new String[]{"air", "boss1", "boss10", "boss11", "boss12", "boss1-ef", "boss2", "boss3", "boss4", "boss5", "boss6", "boss7", "boss8", "boss9", "bossair1", "bossair10", "bossair2", "bossair4", "diji02", "liaoji2", "liaoji3", "particleAtlas0", "particleAtlas1", "particleAtlas2", "player1", "player2", "player3", "sparks1", "sucai", "transform1", "transform2", "transform3", "wing1", "zuheji"};
    static NumberLabel percentLabel;
    static EffectTemplate effectA;
    static EffectTemplate effectB;

    /**
     * Builds the splash loading overlay.
     */
    public static Group showSplash() {
        final Image splashImage = new Image(GAssetsManager.getTexture("sp.jpg"));
        // Integer half of screenHeight; an odd height such as 801 rounds down to 400.
        final int centerY = GMain.screenHeight / 2;
        // The mask is built once and reused; later calls only reset its colour.
        if (LoadingScreen.fadeMask == null) {
            (LoadingScreen.fadeMask = new ColorMask()).setMaskBounds(0.0f, 0.0f, GMain.GAME_WIDTH, GMain.screenHeight);
        }
        // Fully transparent black, so the mask starts invisible over the whole game area.
        LoadingScreen.fadeMask.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        LoadingScreen.rootGroup.addActor(LoadingScreen.fadeMask);
        LoadingScreen.loader = new LoadingSequence(splashImage, centerY);
        GStage.registerUpdateService("loadService", LoadingScreen.loader);
        return LoadingScreen.rootGroup;
    }

    /**
     * Enters the loading screen and starts asset loading for the given target type.
     *
     * @param targetType    type of screen being loaded (0=game, 1=boss select, 2=rank select)
     * @param previousScreen the screen handed to the load service
     * @return the root group for the loading overlay
     */
    public static Group enterLoading(int targetType, final BaseScreen previousScreen) {
        final int center = GMain.screenHeight / 2;


        // Replaces the previous static loader; the same targetType later picks the screen in
        // switchToTarget.
        LoadingScreen.loader = new TargetLoader(center, previousScreen, targetType);
        // fadeMask must already exist from showSplash at this point.
        LoadingScreen.fadeMask.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        LoadingScreen.rootGroup.addActor(LoadingScreen.fadeMask);
        GStage.addToLayer(GLayer.top, LoadingScreen.rootGroup);

        // Only types 0 to 2 queue assets; any other value queues nothing but still gets the
        // particle and the load service.
        switch (targetType) {
            case 0:
                MapScene.loadStage();
                HudPanel.loadPacks();
                break;
            case 1:
                DataLoader.preloadBosses();
                GAssetsManager.load("ui/select_rank.pack");
                GAssetsManager.load("ui/select_rank_bg.pack");
                GAssetsManager.load("ui/select_plane.pack");
                break;
            case 2:
                GAssetsManager.load("ui/select_rank.pack");
                GAssetsManager.load("ui/select_rank_bg.pack");
                GAssetsManager.load("ui/select_plane.pack");
                // A stage not divisible by 12 preloads one boss, for example stage 14 gives 14 %
                // 12 = 2 and bossNames[1]; stages 0, 12, 24 and so on preload bossNames[5] through
                // bossNames[11], seven entries.
                if (GameProgress.getStage() % 12 != 0) {
                    DataLoader.preload(new String[]{DataLoader.bossNames[GameProgress.getStage() % 12 - 1]});
                } else {
                    for (int stage = 6; stage <= 12; ++stage) {
                        DataLoader.preload(new String[]{DataLoader.bossNames[stage - 1]});
                    }
                }
                break;
        }
        // Added to rootGroup at x 240 and the vertical centre, so the particle is shown and
        // removed with the overlay.
        BattleManager.spawnParticle("zairu1", LoadingScreen.rootGroup, 240.0f, center, false);
        GStage.registerUpdateService("loadService", LoadingScreen.loader);
        return LoadingScreen.rootGroup;
    }

    /**
     * Switches to the screen selected by the load target type.
     */
    static void switchToTarget(int targetType) {
        // Unknown types leave the current screen in place, but a collection is still requested.
        switch (targetType) {
            case 0:
                instance.changeScreen(GMain.gameScreen());
                break;
            case 1:
                instance.changeScreen(GMain.selectBossScreen());
                break;
            case 2:
                instance.changeScreen(GMain.selectRankScreen());
                break;
            default:
                break;
        }
        // Runs after the switch; the JVM is free to ignore this request.
        System.gc();
    }

    /**
     * Loads every sound effect listed in {@link #soundFiles}.
     */
    static void loadSounds() {
        for (String soundFile : soundFiles) {
            SoundPlayer.loadSound(soundFile);
        }
    }

    public LoadingScreen() {
        instance = this;
    }

    @Override
    public void show() {
        // show() places the shared group on the ui layer, while enterLoading puts it on the top
        // layer.
        GStage.addToLayer(GLayer.ui, LoadingScreen.rootGroup);
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // rootGroup is static, so the group object outlives this screen and is reused by the next
        // overlay.
        GStage.clearLayer(GLayer.ui);
        instance = null;
    }
}
