package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Pressing the shield highlight sets StrengthenScene.isFreePay to true, which ShieldConfirmListener
 * reads to pick its message, and moves the highlight onto the confirm button.
 */
final class ShieldHighlightOnListener extends InputListener {
    final StrengthenScene screen;
    private final Image shieldHighlight;
    private final Image confirmButton;

    ShieldHighlightOnListener(StrengthenScene screen, Image shieldHighlight, Image confirmButton) {
        this.screen = screen;
        this.shieldHighlight = shieldHighlight;
        this.confirmButton = confirmButton;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Offset 9 px left of the confirm button, at the same height.
        shieldHighlight.setPosition(confirmButton.getX() - 9, confirmButton.getY());
        StrengthenScene.isFreePay = true;
        return super.touchDown(event, x, y, pointer, button);
    }
}
