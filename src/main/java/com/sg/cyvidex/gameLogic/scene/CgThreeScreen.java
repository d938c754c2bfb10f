/*
 * Single-page cutscene. show loads the cg and button atlases and puts image "3", a skip button
 * with CgThreeSkipListener and black typed cg3 text into one group, which it adds to the ui layer.
 * dispose clears that layer and unloads both atlases. Unlike CgFadeScreen, it has no second page,
 * no particle and no screen-id reset.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;

public final class CgThreeScreen extends BaseScreen {
    TextureAtlas cgAtlas;
    TextureAtlas buttonAtlas;

    @Override
    public final void show() {
        cgAtlas = GAssetsManager.loadTextureAtlas("ui/cg.pack");
        buttonAtlas = GAssetsManager.loadTextureAtlas("ui/cgbutton.pack");
        // A plain Group lets the image, button and text go onto the ui layer in one call and be
        // removed together by clearLayer.
        Group group = new Group();
        Image cgImage3 = new Image(cgAtlas.findRegion("3"));
        group.addActor(cgImage3);

        Button skipButton = ButtonFactory.createButton(buttonAtlas.findRegion("skin"));
        // Same placement as in CgFadeScreen: 10 units in from the right edge and 60 below the top.
        skipButton.setPosition(GMain.GAME_WIDTH - (skipButton.getWidth() + 10.0F), GMain.screenHeight - 60);
        skipButton.addListener(new CgThreeSkipListener(this, skipButton));

        group.addActor(skipButton);
        // Black text starting at height 200, whereas CgFadeScreen places white text measured down
        // from the top of the screen.
        GameDialogs.typeText(GStrRes.cg3.get().split("\n"), Color.BLACK, group, 200);
        GStage.addToLayer(GLayer.ui, group);
    }

    @Override
    public final void update() {

    }

    @Override
    public final void dispose() {
        // Unloads exactly the two atlas paths loaded in show; the strings must match.
        GStage.clearLayer(GLayer.ui);
        GAssetsManager.unload("ui/cg.pack");
        GAssetsManager.unload("ui/cgbutton.pack");
    }
}
