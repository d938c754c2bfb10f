/*
 * Runs one of five HUD actions, chosen by an option code, when its button is clicked. Option 0
 * shrinks the gift box and then starts the shared countdown. Option 2 toggles the paused state.
 * Options 3 and 4 open popup 0 or 1, pause the battle layers, drop the gift box and show the mask;
 * the countdown later undoes these steps. A confirm sound follows every option, and the button
 * turns gray while pressed.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;

final class ConfirmClickListener extends ClickListener {
   /**
    * Picks the case in clicked; a code outside 0 to 4 runs no case and only plays the sound.
    */
   private final int option;
   private final Button button;

   ConfirmClickListener(int option, Button button) {
      this.option = option;
      this.button = button;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      switch (option) {
         case 0:
            // Shrinks the gift box to zero over 0.3s, and only then runs the countdown, since the two
            // are chained in a sequence.
            HudPanel.giftGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3F, Interpolation.elasticOut),
                  HudPanel.createCountdownAction(HudPanel.giftGroup)));
            break;
         case 1:
            GameDialogs.showExitDialog(1);
            break;
         case 2:
            // The mute calls read the new paused flag, so pausing mutes both music and sound and
            // unpausing restores them.
            GameProgress.setPaused(!GameProgress.isPaused());
            SoundPlayer.setMusicMuted(GameProgress.isPaused());
            SoundPlayer.setSoundMuted(GameProgress.isPaused());
            break;
         case 3:
            HudPanel.showPopup(0);
            BattleManager.setLayersPaused(true);
            HudPanel.giftGroup.remove();
            HudPanel.mask.setVisible(true);
            break;
         case 4:
            HudPanel.showPopup(1);
            HudPanel.giftGroup.remove();
            BattleManager.setLayersPaused(true);
            HudPanel.mask.setVisible(true);
            break;
      }
      // Plays after every option, including codes that no case matches.
      SoundPlayer.playSound("sure.ogg");
      super.clicked(event, x, y);
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // Option 2 keeps its colour; other buttons dim to gray on press, and touchUp sets them back
      // to white.
      if (option != 2)
         this.button.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      if (option != 2) {
         this.button.setColor(Color.WHITE);
      }
      super.touchUp(event, x, y, pointer, button);
   }
}
