/*
 * Adds particle effects for unlocked plane slots. For each of the first four slots that is not
 * locked, act looks up a particle and adds a scaled effect action to the screen's frame group,
 * centred on the target point given to the constructor.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

final class RemainingSlotsAction implements GSimpleAction.ActInterface {
   RemainingSlotsAction(MagicPlaneScreen scene, float targetX, float targetY) {
      this.scene = scene;
      this.targetX = targetX;
      this.targetY = targetY;
   }

   final MagicPlaneScreen scene;
   private final float targetX;
   private final float targetY;

   @Override
   public final boolean act(float delta, Actor actor) {
      // Assumes lockedPlanes and preloadAtlases each hold at least 4 entries.
      for(int i = 0; i < 4; ++i) {
         // Slot i takes its particle from the preloadAtlases entry at the same index. Locked slots
         // get no effect.
         if(!MagicPlaneScreen.lockedPlanes[i]) {
            this.scene.frameGroup.addAction(GameDialogs.createScaledEffectAction(BattleManager.findParticle(MagicPlaneScreen.preloadAtlases[i]), this.targetX, this.targetY, this.scene.frameGroup, 0.0F));
         }
      }

      return true;
   }
}
