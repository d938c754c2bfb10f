/*
 * Buy button on the detail panel of StrengthenScene, acting on the slot in the static
 * StrengthenScene.selectedIndex. With fewer coins than cost, it opens the pay popup of type 3 for
 * that slot. Otherwise it upgrades the slot, adds a bomb and shows a tip when the slot is 4, and
 * refreshes the detail view. Pressing and releasing tint the button gray and white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;

final class ShieldBuyListener extends ClickListener {
    final StrengthenScene screen;
    private final Button buyButton;
    private final int cost;

    ShieldBuyListener(StrengthenScene screen, Button buyButton, int cost) {
        this.screen = screen;
        this.buyButton = buyButton;
        this.cost = cost;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("shield.ogg");
        // Equal coins count as enough: with a cost of 100, 100 coins go to the upgrade branch and
        // 99 open the popup.
        if (GameProgress.getCoins() < cost) {
            // Not enough coins: show the payment popup instead.
            screen.showPayPopup(StrengthenScene.selectedIndex, 3);
        } else {
            screen.upgrade(StrengthenScene.selectedIndex);
            if (StrengthenScene.selectedIndex == 4) {
                GameProgress.incrementBombs();
                GameDialogs.showTip(GStrRes.getShield1.get());
            }
            screen.refreshDetail();
            // super.clicked runs only on the upgrade branch, not after the popup opens.
            super.clicked(event, x, y);
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        buyButton.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        buyButton.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
