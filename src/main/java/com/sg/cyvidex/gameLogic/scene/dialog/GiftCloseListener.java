/*
 * Handles the gift box's close button built by HudPanel.showGiftBox. The button turns grey on
 * press and white on release. A click removes the box and opens popup type 4, while battle stays
 * paused and the mask stays shown.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GiftCloseListener extends ClickListener {
   private final Button button;

   GiftCloseListener(Button button) {
      this.button = button;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      HudPanel.rewardPending = false;
      HudPanel.showPopup(4);
      BattleManager.setLayersPaused(true);
      HudPanel.giftGroup.remove();
      HudPanel.mask.setVisible(true);
      super.clicked(event, x, y);
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, button);
   }
}
