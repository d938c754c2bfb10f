/*
 * Calls HudPanel.useShield as soon as the shield button is pressed, not after a completed click.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShieldButtonListener extends ClickListener {
   final HudPanel hud;

   ShieldButtonListener(HudPanel hudPanel) {
      this.hud = hudPanel;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      HudPanel.useShield();
      return true;
   }
}
