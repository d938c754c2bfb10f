/*
 * Drives one bar fill per frame for MagicPlaneScreen. Each act call sets the target's clip area
 * from the elapsed time and moves the effect to the growing edge, horizontally across distance or
 * vertically toward the scene's progress. On the first call the target is made visible. Once
 * elapsed reaches duration, the scene's energyEffect is removed, and a decoration image is built
 * from the scene's frame list, faded in and given the scene's move action. The action works
 * directly on the scene's package fields, so progress, frameNames, selectedIndex, planeBgAtlas and
 * frameGroup must be set before it runs.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.util.ClipGroup;

/**
 * Per-frame driver that reveals a clipped bar and moves its effect along the bar's edge. It returns
 * true once the duration has elapsed.
 */
final class EnergyBarAction implements GSimpleAction.ActInterface {
   /**
    * startY matters only in horizontal mode; in vertical mode distance is the clip width and baseY
    * the clip height.
    */
   EnergyBarAction(MagicPlaneScreen scene, boolean vertical, ClipGroup target, float startX, float baseY, float duration, float distance, EffectActor effect, float startY) {
      this.scene = scene;
      this.vertical = vertical;
      this.target = target;
      this.startX = startX;
      this.baseY = baseY;
      this.duration = duration;
      this.distance = distance;
      this.effect = effect;
      this.startY = startY;
   }

   /**
    * Seconds since the first act call; it stays 0 until the first delta is added, which is how the
    * first frame is recognised.
    */
   float elapsed;
   final MagicPlaneScreen scene;
   private final boolean vertical;
   private final ClipGroup target;
   private final float startX;
   private final float baseY;
   private final float duration;
   private final float distance;
   private final EffectActor effect;
   private final float startY;

   @Override
   public final boolean act(float delta, Actor actor) {
      // Grow the clipped bar over the duration and keep the effect at its edge
      if(this.vertical) {
         // The top edge moves from baseY down to baseY * progress. With baseY 100 and progress
         // 0.4, it sits at 70 halfway through and at 40 at the end.
         this.target.setClipArea(this.startX, this.baseY - this.elapsed * (this.baseY - this.baseY * this.scene.progress) / this.duration, this.distance, this.baseY);
         // Centres the effect on the bar's width at target x + distance / 2, at the same height as
         // the clip's moving edge, offset by the target's position.
         this.effect.setPosition(this.target.getX() + this.distance / 2.0F, this.target.getY() + this.baseY - this.elapsed * (this.baseY - this.baseY * this.scene.progress) / this.duration);
      } else {
         // Width grows linearly. With distance 200 and duration 0.5, it is 100 after 0.25 seconds.
         float progressWidth = this.elapsed * this.distance / this.duration;
         float clampedWidth;
         // Clamp the width to at least 1, so the first frame (elapsed 0) still gets a non-empty
         // clip.
         if(progressWidth <= 1.0F) {
            clampedWidth = 1.0F;
         } else {
            clampedWidth = progressWidth;
         }

         // The clip height is always baseY; only the width changes.
         this.target.setClipArea(this.startX, this.startY, clampedWidth, this.baseY);
         // The effect x is not clamped, so it starts exactly at startX.
         this.effect.setPosition(this.startX + this.elapsed * this.distance / this.duration, this.startY + this.baseY / 2.0F);
      }

      // Bounds are set before the target is shown, so the first visible frame already has its
      // clip.
      if(this.elapsed == 0.0F) {
         this.target.addAction(Actions.visible(true));
      }

      // Time advances after drawing, so each frame is placed with the time before its own delta.
      this.elapsed += delta;
      if(this.elapsed >= this.duration) {
         // The effect is removed only if the scene holds one.
         if(this.scene.energyEffect != null) {
            this.scene.energyEffect.remove();
         }

         // The frame name is offset by 2 from the selected index, so frameNames must hold at least
         // selectedIndex + 3 entries.
         this.scene.decoImage = new Image(this.scene.planeBgAtlas.findRegion(this.scene.frameNames[this.scene.selectedIndex + 2]));
         // Placed at (35, 130) in frameGroup.
         this.scene.decoImage.setPosition(35.0F, 130.0F);
         // Starts fully transparent so the fade-in below starts from nothing.
         this.scene.decoImage.setColor(1.0F, 1.0F, 1.0F, 0.0F);
         // The move action receives the image's centre point: its position plus half its width and
         // height.
         this.scene.decoImage.addAction(Actions.sequence(Actions.fadeIn(0.8F), this.scene.createMoveAction(this.scene.decoImage.getX() + this.scene.decoImage.getWidth() / 2.0F, this.scene.decoImage.getY() + this.scene.decoImage.getHeight() / 2.0F)));
         this.scene.frameGroup.addActor(this.scene.decoImage);
         return true;
      } else {
         return false;
      }
   }
}
