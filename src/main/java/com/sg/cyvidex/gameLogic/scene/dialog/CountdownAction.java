/*
 * Drives a three-second countdown one frame at a time. When elapsed is still zero it spawns a
 * particle and plays a sound, and each call dims the mask further. At the end it hides the mask,
 * unpauses the battle layers and resumes audio, then removes the group and the target.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.SoundPlayer;

final class CountdownAction implements GSimpleAction.ActInterface {
   float elapsed;
   private final float duration;
   private final Group group;

   CountdownAction(Group group) {
      this.duration = 3.0F;
      this.group = group;
   }

   @Override
   public final boolean act(float delta, Actor target) {
      if (this.elapsed == 0.0F) {
         BattleManager.spawnParticle("ui_countdown", GLayer.ui.getGroup(), 240, GMain.screenHeight / 2, false);
         SoundPlayer.playSound("count.ogg");
      }
      // fade the mask out over the countdown
      HudPanel.mask.setColor(0.0F, 0.0F, 0.0F, 0.8F - this.elapsed / this.duration / 2.0F);
      this.elapsed += delta;
      if (this.elapsed < this.duration)
         return false;
      // Resets the alpha so the mask is 0.8 opaque the next time it is shown.
      HudPanel.mask.setColor(0.0F, 0.0F, 0.0F, 0.8F);
      HudPanel.mask.setVisible(false);
      BattleManager.setLayersPaused(false);
      SoundPlayer.resume();
      if (this.group != null)
         this.group.remove();
      target.remove();
      return true;
   }
}
