/*
 * Close handler for the pay popup of StrengthenScene. A click plays a button sound, removes
 * payPopup, and hides maskOverlay and takes it off the ui layer. Pressing and releasing tint the
 * button gray and white. It sends no message, unlike ShieldConfirmListener, which does the same
 * teardown.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;

final class CloseButtonListener extends ClickListener {
    final StrengthenScene screen;
    private final Button closeButton;

    CloseButtonListener(StrengthenScene screen, Button closeButton) {
        this.screen = screen;
        this.closeButton = closeButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("button.ogg");
        screen.payPopup.remove();
        // The mask is both hidden and taken off the ui layer, the same two steps
        // ShieldConfirmListener uses.
        screen.maskOverlay.setVisible(false);
        GStage.removeFromLayer(GLayer.ui, screen.maskOverlay);
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        closeButton.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        closeButton.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
