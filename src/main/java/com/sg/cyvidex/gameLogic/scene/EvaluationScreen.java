/*
 * Builds a scene2d results screen on the ui layer. show() loads three texture atlases and slides
 * edge strips, a panel, a header and a two-button bar into place. It then pops in a group of icons
 * with a scale and fade and, after a one-second delay, runs a SpawnCountersAction. It also shows
 * tutorial dialogs based on GameProgress unlock flags 6 and 7, saves the record once both are
 * unlocked, and switches to menu music. The back and confirm buttons pass control to
 * EvaluationBackListener and SureClickListener, which receive this screen; the static instance is
 * set by the constructor and cleared in dispose, which also unloads the atlases show() fetched.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;

public final class EvaluationScreen
        extends BaseScreen {
    /**
     * Set by the constructor and reset to null in dispose, so it is null between disposal and the
     * next construction.
     */
    public static EvaluationScreen instance;
    /**
     * Read only in show(): when true the spawned counters get a duration of 1.5, otherwise 0.
     */
    public static boolean fastEntry;
    TextureAtlas evaluationAtlas;
    TextureAtlas selectPlaneAtlas;
    Group headerGroup;
    Group contentGroup;
    Group buttonGroup;
    /**
     * Starts below its resting place: its background sits at y -168 and the group rises by 168, so
     * the background ends at y 0.
     */
    Group slidePanel;
    TextureAtlas menuBgAtlas;
    /**
     * Created only when flag 6 is unlocked and flag 7 is not; otherwise it stays null.
     */
    Group teachGroup;

    public EvaluationScreen() {
        instance = this;
    }

    /**
     * Wraps a CountUpAction built from the target, duration and label in a GSimpleAction so it can
     * be added to an actor like any scene2d action; how the count uses these values is up to
     * CountUpAction.
     */
    public static Action createCounterAction(final NumberLabel label, final int target, final float duration) {
        return GSimpleAction.create(new CountUpAction(target, duration, label));
    }

    @Override
    public void show() {
        // These three atlases are the ones dispose() unloads; the back button's region comes from
        // MainMenuScreen.sharedAtlas, which this screen does not unload.
        this.selectPlaneAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
        this.evaluationAtlas = GAssetsManager.getTextureAtlas("ui/evaluation.pack");
        this.menuBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
        this.slidePanel = new Group();
        this.headerGroup = new Group();
        final Image backgroundImage = new Image(this.menuBgAtlas.findRegion("001"));
        GStage.addToLayer(GLayer.ui, backgroundImage);
        final Image topInterlace = new Image(this.selectPlaneAtlas.findRegion("003"));
        // With the default origin at 0, a scale of -1 mirrors the strip so it is drawn left of x
        // 0; moving it by +17 brings 17 units into view, while the right strip starts at
        // GAME_WIDTH and moves 17 left.
        topInterlace.setScaleX(-1.0f);
        topInterlace.setPosition(0.0f, 0.0f);
        topInterlace.addAction(Actions.moveBy(17.0f, 0.0f, 0.5f));
        GStage.addToLayer(GLayer.ui, topInterlace);
        final Image bottomInterlace = new Image(this.selectPlaneAtlas.findRegion("003"));
        bottomInterlace.setPosition(GMain.GAME_WIDTH, 0.0f);
        bottomInterlace.addAction(Actions.moveBy(-17.0f, 0.0f, 0.5f));
        GStage.addToLayer(GLayer.ui, bottomInterlace);
        final Image panelBackground = new Image(this.selectPlaneAtlas.findRegion("001"));
        panelBackground.setPosition(0.0f, -168.0f);
        this.slidePanel.addActor(panelBackground);
        final Image headerImage = new Image(this.selectPlaneAtlas.findRegion("002"));
        // The header starts at the top edge and moves down 192 over 0.5 s, ending at screenHeight
        // - 192.
        this.headerGroup.setPosition(0.0f, GMain.screenHeight);
        this.headerGroup.addActor(headerImage);
        final Image infoIcon = new Image(this.evaluationAtlas.findRegion("001"));
        infoIcon.setPosition(5.0f, -158.0f);
        this.slidePanel.addActor(infoIcon);
        this.slidePanel.addAction(Actions.moveBy(0.0f, 168.0f, 0.5f));
        GStage.addToLayer(GLayer.ui, this.slidePanel);
        this.headerGroup.addAction(Actions.moveBy(0.0f, -192.0f, 0.5f));
        GStage.addToLayer(GLayer.ui, this.headerGroup);
        this.buttonGroup = new Group();
        // Buttons sit at y 168 inside this group, so they start at screenHeight + 108; after the
        // group moves down 192 they rest at screenHeight - 84, the same y used for the tutorial
        // upgrade button below.
        this.buttonGroup.setPosition(0.0f, GMain.screenHeight - 60);
        final Button backButton = ButtonFactory.createButton(MainMenuScreen.sharedAtlas.findRegion("029"));
        backButton.setPosition(300.0f, 168.0f);
        backButton.addListener(new EvaluationBackListener(this, backButton));
        this.buttonGroup.addActor(backButton);
        GameDialogs.playButtonEffect(backButton, this.buttonGroup);
        final Button confirmButton = ButtonFactory.createButton(this.evaluationAtlas.findRegion("006"));
        confirmButton.setPosition(20.0f, 168.0f);
        confirmButton.addListener(new SureClickListener(this, confirmButton));
        this.buttonGroup.addActor(confirmButton);
        this.buttonGroup.addAction(Actions.moveBy(0.0f, -192.0f, 0.5f));
        GameDialogs.playButtonEffect(confirmButton, this.buttonGroup);
        GStage.addToLayer(GLayer.ui, this.buttonGroup);
        this.contentGroup = new Group();
        this.contentGroup.setPosition(25.0f, 250.0f);
        this.contentGroup.setWidth(433.0f);
        this.contentGroup.setHeight(248.0f);
        // A centred origin makes the scale-from-0 animation grow outward from the middle of the
        // 433x248 box instead of from its bottom-left corner.
        this.contentGroup.setOrigin(this.contentGroup.getWidth() / 2.0f, this.contentGroup.getHeight() / 2.0f);
        // Scale 0 and alpha 0 keep the content invisible until the fade and scale actions added
        // below run.
        this.contentGroup.setScale(0.0f);
        this.contentGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        final Image planeIcon = new Image(this.selectPlaneAtlas.findRegion("007"));
        // A zero-length delay, so it adds no wait in either sequence that uses it.
        final DelayAction delay1 = Actions.delay(0.0f);
        final SequenceAction scaleIn = Actions.sequence(delay1, Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
        planeIcon.setOrigin(planeIcon.getWidth() / 2.0f, planeIcon.getHeight() / 2.0f);
        planeIcon.setPosition(0.0f, 0.0f);
        this.contentGroup.addActor(planeIcon);
        final Image thumbnail = new Image(this.selectPlaneAtlas.findRegion("019"));
        thumbnail.setOrigin(thumbnail.getWidth() / 2.0f, thumbnail.getHeight() / 2.0f);
        thumbnail.setPosition(10.0f, 6.0f);
        this.contentGroup.addActor(thumbnail);
        final Image starLabel = new Image(this.evaluationAtlas.findRegion("002"));
        starLabel.setPosition(103.0f, -80.0f);
        this.contentGroup.addActor(starLabel);
        final Image killIcon = new Image(this.evaluationAtlas.findRegion("003"));
        killIcon.setPosition(72.0f, 55.0f);
        this.contentGroup.addActor(killIcon);
        final Image coinIcon = new Image(this.evaluationAtlas.findRegion("004"));
        coinIcon.setPosition(72.0f, 110.0f);
        this.contentGroup.addActor(coinIcon);
        final Image scoreIcon = new Image(this.evaluationAtlas.findRegion("005"));
        scoreIcon.setPosition(72.0f, 165.0f);
        this.contentGroup.addActor(scoreIcon);
        this.contentGroup.addActor(starLabel);
        final AlphaAction fadeIn = Actions.fadeIn(0.1f);
        final DelayAction delay2 = Actions.delay(1.0f);
        float duration;
        // Picks the duration handed to SpawnCountersAction: 1.5 when fastEntry is set, 0
        // otherwise.
        if (EvaluationScreen.fastEntry) {
            duration = 1.5f;
        } else {
            duration = 0.0f;
        }
        // The 0.1 s fade and the 0.3 s scale run in parallel with a 1 s delay, so
        // SpawnCountersAction starts about 1 s after show(), once the content has finished popping
        // in.
        this.contentGroup.addAction(Actions.sequence(Actions.parallel(fadeIn, scaleIn, Actions.sequence(delay1, delay2, GSimpleAction.create(new SpawnCountersAction(this, duration))))));
        GStage.addToLayer(GLayer.ui, this.contentGroup);
        // Cleared on every show and set again only when flag 6 is still locked.
        MagicPlaneScreen.firstEnter = false;
        // Flag 6 locked: show the first tutorial dialog with no extra group and set threshold to
        // 1.
        if (!GameProgress.isUnlocked(6)) {
            MagicPlaneScreen.firstEnter = true;
            GameProgress.threshold = 1;
            MainMenuScreen.showDialog(this, 6, new String[]{ GStrRes.teach1.get() }, null);
        }
        // Flag 6 unlocked but 7 locked: the second dialog gets teachGroup, whose button sits where
        // the confirm button ends its slide and is handled by TeachUpgradeListener.
        if (!GameProgress.isUnlocked(7) && GameProgress.isUnlocked(6)) {
            this.teachGroup = new Group();
            final Button upgradeButton = ButtonFactory.createButton(this.evaluationAtlas.findRegion("006"));
            upgradeButton.setPosition(20.0f, GMain.screenHeight - 84);
            upgradeButton.addListener(new TeachUpgradeListener(this));
            this.teachGroup.addActor(upgradeButton);
            GameDialogs.playButtonEffect(upgradeButton, this.teachGroup);
            MainMenuScreen.showDialog(this, 7, new String[]{ GStrRes.teach2.get() }, this.teachGroup);
        }
        // The record is saved only when both tutorial flags are unlocked.
        if (GameProgress.isUnlocked(7) && GameProgress.isUnlocked(6)) {
            GRecord.save();
        }
        SoundPlayer.stopMusic();
        SoundPlayer.playMusic("bgm_menu.ogg");
        // Set last in show(); dispose resets it to -1.
        GMain.setScreenId(GMain.EVALUATION_ID);
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Clearing the ui layer removes the actors show() added before the atlases behind their
        // regions are unloaded.
        GStage.clearLayer(GLayer.ui);
        GAssetsManager.unload("ui/select_plane.pack");
        GAssetsManager.unload("ui/evaluation.pack");
        GAssetsManager.unload("ui/menu_bg.pack");
        GMain.setScreenId(-1);
        instance = null;
    }
}
