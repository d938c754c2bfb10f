/*
 * Touch handler in the pay popup of StrengthenScene that acts on press rather than on click. It
 * returns the default from InputListener.touchDown, which is false, so it receives no later
 * touchUp or drag events.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Clears StrengthenScene.isFreePay so that ShieldConfirmListener sends its slot-based message, and
 * moves the highlight next to the other button.
 */
final class ShieldHighlightOffListener extends InputListener {
    final StrengthenScene screen;
    private final Image shieldHighlight;
    private final Group confirmButton;

    ShieldHighlightOffListener(StrengthenScene screen, Image shieldHighlight, Group confirmButton) {
        this.screen = screen;
        this.shieldHighlight = shieldHighlight;
        this.confirmButton = confirmButton;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Places the highlight 19 units left of and below the origin of this button, whereas the
        // on-listener shifts it 9 units on x only.
        shieldHighlight.setPosition(confirmButton.getX() - 19, confirmButton.getY() - 19);
        StrengthenScene.isFreePay = false;
        return super.touchDown(event, x, y, pointer, button);
    }
}
