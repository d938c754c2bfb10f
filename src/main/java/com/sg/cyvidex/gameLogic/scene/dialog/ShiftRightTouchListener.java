/*
 * On touch down, places an image 19 units left of and 19 units below a group's position. It clears
 * HudPanel.popupShown, which undoes ShiftLeftTouchListener's flag, so MessageClickListener acts on
 * clicks again.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ShiftRightTouchListener extends InputListener {
   private final Image image;
   private final Group group;

   ShiftRightTouchListener(Image image, Group group) {
      this.image = image;
      this.group = group;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.image.setPosition(this.group.getX() - 19.0F, this.group.getY() - 19.0F);
      HudPanel.popupShown = false;
      return super.touchDown(event, x, y, pointer, button);
   }
}
