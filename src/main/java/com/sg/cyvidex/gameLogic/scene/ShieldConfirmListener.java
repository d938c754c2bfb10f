/*
 * Confirm handler of the pay popup of StrengthenScene, paired with the two highlight listeners
 * that set StrengthenScene.isFreePay before this click. Pressing and releasing tint the confirm
 * button gray and white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;

/**
 * Confirms the pay popup. It tears the popup down first, then sends one message chosen by the
 * static StrengthenScene.isFreePay flag and this slot.
 */
final class ShieldConfirmListener extends ClickListener {
    final StrengthenScene screen;
    private final Button confirmButton;
    private final int slotIndex;

    ShieldConfirmListener(StrengthenScene screen, Button confirmButton, int slotIndex) {
        this.screen = screen;
        this.confirmButton = confirmButton;
        this.slotIndex = slotIndex;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("shield.ogg");
        // The popup and mask are already removed when the message is sent.
        screen.payPopup.remove();
        screen.maskOverlay.setVisible(false);
        GStage.removeFromLayer(GLayer.ui, screen.maskOverlay);
        // isFreePay is static, so it holds whatever the last highlight touch set, possibly during
        // an earlier popup.
        if (StrengthenScene.isFreePay) {
            GMessage.send(14);
        } else {
            // Slots 0 and 3 share message 5 and slot 1 sends 6. Any other slot sends nothing when
            // isFreePay is false.
            if (slotIndex == 0 || slotIndex == 3) {
                GMessage.send(5);
            }

            if (slotIndex == 1) {
                GMessage.send(6);
            }
        }
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        confirmButton.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        confirmButton.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
