/*
 * On click, sends a GMessage code chosen by its action, but only while HudPanel.popupShown is
 * false. Message 13 is sent on every click. Actions 2 and 3 also close the popup and hide the
 * mask.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GMessage;

final class MessageClickListener extends ClickListener {
   private final int action;

   MessageClickListener(int action) {
      this.action = action;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      // ShiftLeftTouchListener sets this flag and ShiftRightTouchListener clears it, so their
      // touches decide whether the switch runs.
      if (!HudPanel.popupShown) {
         switch (action) {
            case 0:
               GMessage.send(3);
               break;
            case 1:
               GMessage.send(2);
               break;
            case 2:
               HudPanel.mask.setVisible(false);
               if (HudPanel.popupGroup != null)
                  HudPanel.popupGroup.remove();
               HudPanel.popupType = 1;
               GMessage.send(4);
               break;
            case 3:
               HudPanel.popupGroup.remove();
               HudPanel.mask.setVisible(false);
               GMessage.send(12);
               break;
         }
      }
      GMessage.send(13);
      super.clicked(event, x, y);
   }
}
