/*
 * Two-page cutscene. show loads the cg and button atlases and builds a left panel with image "1",
 * a particle and white cg1 text. It also builds a hidden, transparent right panel with image "0",
 * cg2 text and a particle, then adds both panels and a skip button to the ui layer. The button's
 * CgNextListener reads both panels directly: the first click cross-fades to the right panel and
 * the second leaves for the magical-plane screen. dispose clears the ui layer and unloads the same
 * two atlas paths.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

public final class CgFadeScreen extends BaseScreen {
    GGroup leftPanel;
    GGroup rightPanel;
    TextureAtlas cgAtlas;
    TextureAtlas buttonAtlas;

    @Override
    public final void show() {
        cgAtlas = GAssetsManager.loadTextureAtlas("ui/cg.pack");
        buttonAtlas = GAssetsManager.loadTextureAtlas("ui/cgbutton.pack");
        rightPanel = new GGroup();
        // The right panel starts input-blocked while hidden, and CgNextListener unblocks it when
        // it fades in.
        rightPanel.setInputBlocked(true);
        leftPanel = new GGroup();
        Button skipButton = ButtonFactory.createButton(buttonAtlas.findRegion("skin"));
        // Places the button 10 units in from the right edge and 60 below the top of the screen.
        skipButton.setPosition(GMain.GAME_WIDTH - (skipButton.getWidth() + 10.0F), GMain.screenHeight - 60);
        skipButton.addListener(new CgNextListener(this, skipButton));
        Image leftImage = new Image(cgAtlas.findRegion("1"));
        leftPanel.addActor(leftImage);
        BattleManager.findParticle("ui_ruqin").create(leftPanel, 240.0F, GMain.screenHeight / 2);
        Image rightImage = new Image(cgAtlas.findRegion("0"));
        GameDialogs.typeText(GStrRes.cg1.get().split("\n"), Color.WHITE, leftPanel, GMain.screenHeight - 200);
        rightPanel.addActor(rightImage);
        GameDialogs.typeText(GStrRes.cg2.get().split("\n"), Color.WHITE, rightPanel, GMain.screenHeight - 180);
        BattleManager.findParticle("ui_fanji").create(rightPanel, 240.0F, GMain.screenHeight / 2);
        // Hidden at alpha 0 so the visible-then-fadeIn sequence in CgNextListener starts from
        // transparent, and so that listener can use isVisible() to tell which page is showing.
        rightPanel.setVisible(false);
        rightPanel.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        GStage.addToLayer(GLayer.ui, leftPanel);
        GStage.addToLayer(GLayer.ui, rightPanel);
        GStage.addToLayer(GLayer.ui, skipButton);
        MainMenuScreen.active = false;
    }

    @Override
    public final void update() {

    }

    @Override
    public final void dispose() {
        GStage.clearLayer(GLayer.ui);
        GAssetsManager.unload("ui/cg.pack");
        GAssetsManager.unload("ui/cgbutton.pack");
        GMain.setScreenId(-1);
    }
}
