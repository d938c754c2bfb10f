package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sg.cyvidex.core.util.SoundPlayer;

final class SlotSelectListener extends InputListener {
    final ShopScreen screen;
    private final int slotIndex;

    SlotSelectListener(ShopScreen screen, int slotIndex) {
        this.screen = screen;
        this.slotIndex = slotIndex;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        SoundPlayer.playSound("button.ogg");
        // Tapping the slot that is already selected only plays the sound.
        if (ShopScreen.selectedIndex != slotIndex) {
            // -1 means nothing is selected. It is mapped to 0 so the slotGroups index below stays
            // in range for swapActor.
            if (ShopScreen.selectedIndex == -1) {
                ShopScreen.selectedIndex = 0;
            }
            ShopScreen.selectFrame.setVisible(true);
            ShopScreen.selectFrame.setPosition(ShopScreen.slotPositions[slotIndex][0] - 13,
                    ShopScreen.slotPositions[slotIndex][1] - 8);
            // Bring the newly selected slot into the previously selected slot's place in the draw order.
            ShopScreen.pageGroup.swapActor(ShopScreen.slotGroups[ShopScreen.selectedIndex], ShopScreen.slotGroups[slotIndex]);
            // Update the index only after the swap, which still needs the previous index.
            ShopScreen.selectedIndex = slotIndex;
            ShopScreen.slotGroups[slotIndex].setColor(Color.WHITE);
            screen.refreshDetail();
        }
        // Always claims the touch, so this listener also receives touchUp.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
    }
}
