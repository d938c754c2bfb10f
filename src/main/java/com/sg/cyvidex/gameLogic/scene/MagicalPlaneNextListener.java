/*
 * Handles the Next button on the magic-plane screen. A click plays the button sound and fades to
 * plane selection over 0.5 s, and touchDown and touchUp tint the button gray and back to white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.FadeTransition;
import com.sg.cyvidex.core.util.SoundPlayer;

final class MagicalPlaneNextListener extends ClickListener {
   /**
    * scene is the screen switched away from. button is the actor whose tint changes.
    */
   MagicalPlaneNextListener(MagicPlaneScreen scene, Button button) {
      this.scene = scene;
      this.button = button;
   }

   /**
    * Screen whose changeScreen starts the fade.
    */
   final MagicPlaneScreen scene;
   private final Button button;

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      // Plays the sound before the transition starts.
      SoundPlayer.playSound("button.ogg");
      // The 0.5 s fade goes to plane selection every time, whatever the stage.
      this.scene.changeScreen(GMain.selectPlaneScreen(), FadeTransition.create(0.5F));
      // Cleared after the switch call, so the first-enter state is off for later entries.
      MagicPlaneScreen.firstEnter = false;
      super.clicked(event, x, y);
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // Greyed while pressed and restored to white on release, as press feedback.
      this.button.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // Restores the tint set to gray in touchDown.
      this.button.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, button);
   }
}
