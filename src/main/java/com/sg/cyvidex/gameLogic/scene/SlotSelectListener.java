/*
 * Touch handler for one upgrade slot in StrengthenScene, working through that class's static
 * selectedIndex, selectFrame, slotPositions, pageGroup and slotGroups. Pressing a slot other than
 * the selected one moves the frame onto it, swaps its draw order, records it, whitens it and
 * refreshes the detail panel. Pressing the selected slot only plays the sound.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sg.cyvidex.core.util.SoundPlayer;

final class SlotSelectListener extends InputListener {
    final StrengthenScene screen;
    private final int slotIndex;

    SlotSelectListener(StrengthenScene screen, int slotIndex) {
        this.screen = screen;
        this.slotIndex = slotIndex;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        SoundPlayer.playSound("button.ogg");
        if (StrengthenScene.selectedIndex != slotIndex) {
            // -1 means nothing is selected yet. Mapping it to 0 gives swapActor a valid index, so
            // a first touch on slot 2 swaps slots 0 and 2.
            if (StrengthenScene.selectedIndex == -1) {
                StrengthenScene.selectedIndex = 0;
            }
            StrengthenScene.selectFrame.setVisible(true);
            // Puts the frame 13 units left of and 8 below the stored position of the slot.
            StrengthenScene.selectFrame.setPosition(StrengthenScene.slotPositions[slotIndex][0] - 13,
                    StrengthenScene.slotPositions[slotIndex][1] - 8);
            // Bring the newly selected slot into the previously selected slot's place in the draw order.
            StrengthenScene.pageGroup.swapActor(StrengthenScene.slotGroups[StrengthenScene.selectedIndex], StrengthenScene.slotGroups[slotIndex]);
            StrengthenScene.selectedIndex = slotIndex;
            StrengthenScene.slotGroups[slotIndex].setColor(Color.WHITE);
            screen.refreshDetail();
        }
        // Returning true in every case keeps this listener as touch focus, so touchUp reaches it
        // even on the already selected slot.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
    }
}
