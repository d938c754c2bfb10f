/*
 * On touch down, moves an image 9 units left of an anchor image, at the anchor's height. It also
 * sets HudPanel.popupShown, which makes MessageClickListener skip its actions.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ShiftLeftTouchListener extends InputListener {
   private final Image image;
   private final Image anchor;

   ShiftLeftTouchListener(Image image, Image anchor) {
      this.image = image;
      this.anchor = anchor;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.image.setPosition(this.anchor.getX() - 9.0F, this.anchor.getY());
      HudPanel.popupShown = true;
      // By default InputListener returns false here, so this listener gets no touchUp for the
      // touch.
      return super.touchDown(event, x, y, pointer, button);
   }
}
