/*
 * Maps a popup click to a result by mode. Mode 2 goes to the menu screen and saves the record;
 * mode 3 with a reward pending swaps in popup 2.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GRecord;

final class ScreenClickListener extends ClickListener {
   private final int mode;

   ScreenClickListener(int mode) {
      this.mode = mode;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      if (this.mode == 2) {
         HudPanel.callback.changeScreen(GMain.menuScreen());
         GRecord.save();
      } else if (this.mode == 3 && HudPanel.rewardPending) {
         HudPanel.popupGroup.remove();
         HudPanel.showPopup(2);
      } else {
         // These are two separate actions, so they run together: the popup shrinks over 0.1 s
         // while the countdown starts at once and removes the popup when it ends.
         HudPanel.popupGroup.addAction(Actions.scaleTo(0.0F, 0.0F, 0.1F));
         HudPanel.popupGroup.addAction(HudPanel.createCountdownAction(HudPanel.popupGroup));
      }
      super.clicked(event, x, y);
   }
}
