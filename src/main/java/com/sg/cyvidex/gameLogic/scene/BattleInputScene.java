/*
 * Runs the battle screen. show hooks the map scene, battle manager and HUD to this screen, and
 * update then advances all three each frame. Touch input moves the player plane: touchDown stores
 * a start point for each pointer, and touchDragged turns the change since the last stored point
 * into a clamped plane move and a parallax scroll. dispose releases the battle resources, then
 * loads the loading assets and particles.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.scene.dialog.HudPanel;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

public final class BattleInputScene extends BaseScreen {
   /**
    * Last stored touch position for each pointer id. Pointers 10 and above are ignored. The arrays
    * are static, so every instance shares them.
    */
   private static float[] touchX = new float[10];
   private static float[] touchY = new float[10];
   MapScene sceneManager;
   EffectTemplate assetCache;
   HudPanel controller;
   /**
    * Drops pointer ids that fall outside the arrays, so extra fingers never index out of bounds.
    */
   private static void storeTouch(int pointer, float x, float y) {
      if(pointer < touchX.length) {
         touchX[pointer] = x;
         touchY[pointer] = y;
      }

   }

   @Override
   public final void show() {
      // update uses sceneManager and controller, so show must run before the first update.
      this.sceneManager = MapScene.getInstance();
      this.sceneManager.enterStage(this);
      BattleManager.enterBattle(this);
      this.controller = HudPanel.getInstance();
      this.controller.init(this);
   }

   @Override
   public final boolean touchDown(int x, int y, int pointer) {
      // Rejects touches while the battle isn't ready, layers are paused, or the plane is entering.
      // The event then isn't consumed and no start point is stored.
      if(BattleManager.isReady() && !BattleManager.areLayersPaused() && !BattleManager.getUserPlane().isEntering()) {
         storeTouch(pointer, x, y);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void update() {
      // Paused layers freeze the map, the entities and the HUD.
      if(!BattleManager.areLayersPaused()) {
         this.sceneManager.update();
         BattleManager.updateEntities();
         this.controller.update();
      }
   }

   @Override
   public final void touchDragged(int x, int y, int pointer) {
      if(pointer < touchX.length) {
         // Horizontal drag is scaled by 680/480
         float dx = (x - touchX[pointer]) * 680.0F / 480.0F;
         float dy = y - touchY[pointer];
         // The point is stored before the readiness check. The next delta then starts from here
         // even if this move was rejected, so the plane doesn't jump by the drag that built up
         // while input was blocked.
         storeTouch(pointer, x, y);
         if(BattleManager.isReady() && !BattleManager.areLayersPaused()) {
            PlayerPlane plane = BattleManager.getUserPlane();
            if(!plane.isEntering()) {
               plane.moveClamped(dx, dy);
               // Parallax scrolling follows the plane only while no bonus is active.
               if(!BattleManager.isBonusActive()) {
                  BattleManager.scrollParallax(plane);
               }
            }
         }

      }
   }

   @Override
   public final boolean isTouchEnabled() {
      return true;
   }

   @Override
   public final boolean isPausable() {
      return false;
   }

   @Override
   public final void dispose() {
      BattleManager.getUserPlane().releaseEffects();
      MapScene.unloadStage();
      BattleManager.clearBattle();
      HudPanel.releaseAssets();
      this.assetCache = null;
      System.gc();
      // Heap is read after the first gc, so the printed figure is roughly the kilobytes freed by
      // clearing the effect templates. It uses integer division by 1024.
      long heapBefore = Gdx.app.getJavaHeap();
      EffectTemplate.clearAll();
      System.gc();
      System.out.println("________________heap : " + (heapBefore - Gdx.app.getJavaHeap()) / 1024L);
      BattleManager.loadLoadingAssets();
      BattleManager.loadAllParticles();
   }

   @Override
   public final void applyTouchPosition() {
      if(BattleManager.isReady() && !BattleManager.getUserPlane().isEntering()) {
         // A zero move just reapplies the clamp at the plane's current position.
         BattleManager.getUserPlane().moveClamped(0.0F, 0.0F);
      }

   }

   @Override
   public final void pause() {
      HudPanel.onPause();
      super.pause();
   }

   @Override
   public final void resume() {
      // The base resume runs only when the main menu dialog group exists and is attached to a
      // parent. Otherwise this call does nothing.
      if(MainMenuScreen.dialogGroup != null && MainMenuScreen.dialogGroup.getParent() != null) {
         super.resume();
      }

   }
}
