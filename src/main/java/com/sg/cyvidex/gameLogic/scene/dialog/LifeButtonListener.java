/*
 * Calls HudPanel.useLife as soon as the life button is pressed, not on release. touchDown returns
 * true so this listener receives the rest of that touch.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class LifeButtonListener extends ClickListener {
   final HudPanel hud;

   LifeButtonListener(HudPanel hudPanel) {
      this.hud = hudPanel;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      HudPanel.useLife();
      return true;
   }
}
