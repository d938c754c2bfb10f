/*
 * Handles the HUD's pause button. A click plays the pause sound and, if HudPanel agrees to show
 * the gift box, scales the box in, shows the mask, pauses the battle layers and pauses the music.
 * touchDown and touchUp tint the button grey only while it is pressed.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.SoundPlayer;

final class PauseButtonListener extends ClickListener {
   final HudPanel owner;
   /**
    * The button that touchDown and touchUp tint.
    */
   private final Button button;

   PauseButtonListener(HudPanel owner, Button button) {
      this.owner = owner;
      this.button = button;
   }

   /**
    * Opens the gift box over a mask with the layers paused, and pauses music until CountdownAction
    * resumes it.
    */
   @Override
   public final void clicked(InputEvent event, float x, float y) {
      SoundPlayer.playSound("pause.mp3");
      // If showGiftBox returns false, only the sound plays: no mask, no layer pause, no music
      // pause, and super.clicked is skipped.
      if (!HudPanel.showGiftBox())
         return;
      // Scales the box from its current size up to full over 0.3s with elastic easing.
      HudPanel.giftGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.elasticOut));
      HudPanel.mask.setVisible(true);
      // The mask is shown before the layers are paused, and both stay that way until other code
      // undoes them.
      BattleManager.setLayersPaused(true);
      SoundPlayer.pauseMusic();
      super.clicked(event, x, y);
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // Greys the button while held; touchUp restores white.
      this.button.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, button);
   }
}
