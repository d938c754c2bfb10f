/*
 * Animates the boss health bar filling up over two seconds, then decides whether battle should
 * pause for a stage-end message or an out-of-bombs popup. HudPanel.update queues it on the boss
 * bar after a 4-second delay. Each act call adds delta to elapsed, moves the boss icon and bar
 * background between HudPanel's boss group and the clip bar, and widens the clip area. It reads
 * and sets HudPanel's static popup, gift and suppress flags, which it shares with the rest of the
 * HUD.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.core.util.ClipGroup;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GameProgress;

final class BarProgressAction implements ActInterface {
   final HudPanel hud;
   private final float duration;
   /**
    * Seconds since the last reset; it goes back to 0 when the run completes, so a repeated run
    * starts from zero.
    */
   float elapsed;
   private final ClipGroup bar;

   BarProgressAction(HudPanel hud, ClipGroup clpBossBar) {
      this.hud = hud;
      this.duration = 2.0F;
      this.bar = clpBossBar;
   }

   @Override
   public final boolean act(float delta, Actor actor) {
      boolean result = false;
      this.elapsed += delta;
      float clipWidth;
      // first half fills the bar with the boss icon, second half fills it with the background
      if (this.elapsed <= duration / 2.0F) {
         // Runs on the first frame of the first half: the icon is moved into the bar at its
         // origin, so the clip area below reveals it from the left.
         if (this.hud.bossIcon.getParent() != this.bar) {
            this.hud.warningIcon.setVisible(true);
            this.hud.bossIcon.setVisible(true);
            this.hud.bossIcon.setPosition(0.0F, 0.0F);
            HudPanel.refreshIcons();
            this.bar.addActor(this.hud.bossIcon);
         }

         // With duration 2 each half is 1 second, so for a 200-wide bar at elapsed 0.5 the clip is
         // 0.5 * 200 / 1 = 100.
         clipWidth = this.elapsed * this.bar.getWidth() / (duration / 2.0F);
         this.bar.setClipArea(0.0F, 0.0F, clipWidth, this.bar.getHeight());
      } else {
         // On the first second-half frame the icon returns to the boss group at 66, 47 and the
         // background image goes into the bar. The swap then puts the bar after the icon in draw
         // order.
         if (this.hud.bossIcon.getParent() == this.bar) {
            this.hud.bossIcon.setPosition(66.0F, 47.0F);
            this.hud.bossGroup.addActor(this.hud.bossIcon);
            this.bar.addActor(this.hud.bossBarBg);
            this.hud.bossGroup.swapActor(this.hud.bossIcon, this.bar);
         }

         clipWidth = (this.elapsed - duration / 2.0F) * this.bar.getWidth() / (duration / 2.0F);
         // Just past elapsed 1.0 the width is near 0; clamping it to 1 keeps the clip area
         // non-empty.
         if (clipWidth < 1.0F) {
            clipWidth = 1.0F;
         }

         this.bar.setClipArea(0.0F, 0.0F, clipWidth, this.bar.getHeight());
      }

      if (this.elapsed < duration) {
         result = false;
      } else {
         // True is returned only on the frame elapsed reaches 2 seconds, after it has been reset.
         this.elapsed = 0.0F;
         if (GameProgress.getStage() == 12) {
            if (HudPanel.popupGroup != null || BattleManager.areLayersPaused() || HudPanel.giftGroup != null) {
               result = true;
            } else {
               BattleManager.setLayersPaused(true);
               SoundPlayer.pauseMusic();
               GMessage.send(15);
               result = true;
            }
         } else if (GameProgress.getBombs() <= 0 && HudPanel.popupGroup == null && !BattleManager.areLayersPaused() && HudPanel.giftGroup == null) {
            // This flag makes showPopup build the in-game popup instead of sending a message.
            HudPanel.suppressPopup = true;
            HudPanel.showPopup(0);
            BattleManager.setLayersPaused(true);
            SoundPlayer.pauseMusic();
            result = true;
         } else {
            result = true;
         }
      }

      return result;
   }
}
