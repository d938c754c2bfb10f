/*
 * Builds and runs the battle HUD: score and coin counters, pause, life and shield buttons, boss
 * and transform health bars, a row of life icons, a tip marker, and a mask shown behind popups.
 * loadPacks names the three UI atlases, init reads them and places everything on the ui layer,
 * update copies GameProgress values into counters and clip widths, and releaseAssets unloads the
 * atlases. Static popup and gift-box methods share the mask, popupGroup, giftGroup and flags with
 * the listeners and BarProgressAction. init must run before update, showPopup or showGiftBox,
 * because the mask, atlases and bars are null until then.
 */
package com.sg.cyvidex.gameLogic.scene.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.ColorMask;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.action.exAction.ShakeAction;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ClipGroup;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.flyer.plane.BombPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.BossPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;

public final class HudPanel {
   /**
    * Set by update on each call: true while GameProgress.getPlaneValue() is above 0, which shows
    * the health icon and bar.
    */
   static boolean showHealthBar;
   /**
    * Set by update: true while GameProgress holds a boss plane.
    */
   static boolean hasBossBar;
   public static NumberLabel scoreCounter;
   public static NumberLabel coinCounter;
   public static NumberLabel shieldCounter;
   public static NumberLabel continueCounter;
   /**
    * Clip group whose clip width shows the boss's hp. It holds bossBarBg or bossIcon depending on
    * the phase.
    */
   ClipGroup bossBar;
   Group bossGroup;
   Image healthIcon;
   ClipGroup healthBar;
   Image warningIcon;
   Image bossIcon;
   Image bossBarBg;
   /**
    * One-shot flag read and cleared by showPopup. When set, the next popup is built in game even
    * if GMessage.isShowPay is false.
    */
   static boolean suppressPopup;
   public static ColorMask mask;
   /**
    * Set by showPopup: true when it built an in-game popup other than type 2, and false on the
    * message path.
    */
   public static boolean popupShown;
   /**
    * Written only by showPopup, which sets it to 1 when type 2 goes through the message path. The
    * local variable of the same name in that method is a different variable.
    */
   public static byte popupType;
   public static Group popupGroup;
   /**
    * Replaced by each successful showGiftBox. BarProgressAction checks it for null before pausing.
    */
   public static Group giftGroup;
   public static Group tipGroup;
   public static BaseScreen callback;
   /**
    * Cleared by GiftCloseListener when the gift box closes.
    */
   public static boolean rewardPending;
   static TextureAtlas supplyAtlas;
   static TextureAtlas playAtlas;
   static TextureAtlas pauseAtlas;
   /**
    * Row of life icons; created in init and rebuilt by refreshIcons.
    */
   static Group iconGroup;
   /**
    * True until update has armed the boss bar for the current boss. update sets it back to true
    * once no boss is present, so the next boss replays the fill animation.
    */
   boolean needsBossReset;
   /**
    * Created eagerly; getInstance returns this one object.
    */
   private static HudPanel instance = new HudPanel();
   /**
    * Indexed by popup type 0 to 4 in showPopup to pick the centred image; types 3 and 4 share an
    * entry.
    */
   static String[] popupRegionNames = {"001", "002", "020", "031", "031"};

   /**
    * Wraps a CountdownAction for the given group so it can be added to an actor as an action.
    */
   public static GSimpleAction createCountdownAction(Group g) {
      return GSimpleAction.create(new CountdownAction(g));
   }

   /**
    * Besides returning the shared instance, this sets GMain.screenId to the play UI id on every
    * call.
    */
   public static HudPanel getInstance() {
      GMain.screenId = GMain.PLAYUI_ID;
      return instance;
   }

   /**
    * Takes one of two paths. When GMessage.isShowPay or the one-shot suppressPopup is set, it
    * builds the popup in game; otherwise it sends a GMessage code mapped from type. On both paths
    * the mask is shown and popupGroup is added to the ui layer first.
    */
   public static void showPopup(int type) {
      // Message codes: type 0 gives 3, type 1 keeps this default 2, type 2 gives 4, type 3 gives
      // 12, and type 4 gives 13.
      byte popupType = 2;
      popupShown = false;
      mask.setVisible(true);
      popupGroup = new Group();
      popupGroup.setHeight(262.0F);
      popupGroup.setWidth(384.0F);
      // Centred on x = 240, so x = 240 - 384 / 2 = 48; vertically it is centred on half the screen
      // height.
      popupGroup.setPosition(240.0F - popupGroup.getWidth() / 2.0F, (float)(GMain.screenHeight / 2) - popupGroup.getHeight() / 2.0F);
      popupGroup.setOrigin(popupGroup.getWidth() / 2.0F, popupGroup.getHeight() / 2.0F);
      GStage.addToLayer(GLayer.ui, popupGroup);
      if (GMessage.isShowPay || suppressPopup) {
         // Clearing the flag here limits a single suppressPopup request to this one popup.
         suppressPopup = false;
         popupShown = true;
         // Starts at scale 0 and grows to 1 around the centre origin, using the 0.3-second
         // swingOut action added below.
         popupGroup.setScale(0.0F);
         Image bk = new Image(supplyAtlas.findRegion("027"));
         popupGroup.addActor(bk);
         Image imageLeft = new Image(supplyAtlas.findRegion("030"));
         popupGroup.addActor(imageLeft);
         Image close = new Image(supplyAtlas.findRegion("028"));
         close.setPosition(27.0F, 50.0F);
         imageLeft.setPosition(close.getX() - 9.0F, close.getY());
         // imageLeft sits 9 left of close. It is passed to this listener and also to the right
         // group's listener.
         close.addListener(new ShiftLeftTouchListener(imageLeft, close));
         popupGroup.addActor(close);
         Image imageRight = new Image(supplyAtlas.findRegion(popupRegionNames[type]));
         imageRight.setPosition(popupGroup.getWidth() / 2.0F - imageRight.getWidth() / 2.0F, 5.0F);
         popupGroup.addActor(imageRight);
         Image rt = new Image(supplyAtlas.findRegion("029"));
         Group rtGroup = new Group();
         rtGroup.setWidth(rt.getWidth());
         rtGroup.setHeight(rt.getHeight());
         rtGroup.setPosition(popupGroup.getWidth() - rtGroup.getWidth() - 37.0F, 70.0F);
         rtGroup.addListener(new ShiftRightTouchListener(imageLeft, rtGroup));
         rtGroup.addActor(rt);
         popupGroup.addActor(rtGroup);
         // Region name built from type: type 0 gives "003" and type 4 gives "007".
         Image rtt = new Image(supplyAtlas.findRegion("00" + (3 + type)));
         rtt.setPosition(rtGroup.getWidth() / 2.0F - rtt.getWidth() / 2.0F, 8.0F);
         rtGroup.addActor(rtt);
         bk = new Image(supplyAtlas.findRegion("010"));
         bk.setPosition(22.0F, 71.0F);
         rtGroup.addActor(bk);
         // The price shown is 2 for type 2 and 5 for every other type.
         NumberLabel labPrice = new NumberLabel(MainMenuScreen.sharedAtlas.findRegion("002"), type == 2 ? 2 : 5, -5, (byte)0);
         labPrice.setPosition(55.0F, 70.0F);
         rtGroup.addActor(labPrice);
         Button btn1 = ButtonFactory.createButton(MainMenuScreen.sharedAtlas.findRegion("007"));
         btn1.setPosition(popupGroup.getWidth() - btn1.getWidth() - 10.0F, popupGroup.getHeight() - 5.0F - btn1.getHeight());
         btn1.addListener(new MessageClickListener(type));
         Button btn2 = ButtonFactory.createButton(MainMenuScreen.sharedAtlas.findRegion("006"));
         btn2.setPosition(10.0F, popupGroup.getHeight() - 5.0F - btn2.getHeight());
         btn2.addListener(new ScreenClickListener(type));
         // Type 3 has no right-hand choice: close is centred, rtGroup is hidden, and the two top
         // buttons swap places.
         if (type == 3) {
            close.setPosition(popupGroup.getWidth() / 2.0F - close.getWidth() / 2.0F, 50.0F);
            imageLeft.setPosition(close.getX() - 9.0F, close.getY());
            rtGroup.setVisible(false);
            float pos1x = btn1.getX();
            float pos1y = btn1.getY();
            btn1.setPosition(btn2.getX(), btn2.getY());
            btn2.setPosition(pos1x, pos1y);
         }

         // Type 2 has no close choice: rtGroup is centred, close is hidden, and popupShown stays
         // false.
         if (type == 2) {
            popupShown = false;
            rtGroup.setPosition(popupGroup.getWidth() / 2.0F - rtGroup.getWidth() / 2.0F, 70.0F);
            close.setVisible(false);
            imageLeft.setPosition(rtGroup.getX() - 19.0F, rtGroup.getY() - 19.0F);
         }

         popupGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.swingOut));
         popupGroup.addActor(btn1);
         popupGroup.addActor(btn2);
      } else {
         if (type != 1) {
            if (type == 2) {
               popupType = 4;
               HudPanel.popupType = 1;
            } else if (type == 3) {
               popupType = 12;
            } else if (type == 4) {
               popupType = 13;
            } else {
               popupType = 3;
            }
         }

         // Reached only when the popup was not built in game.
         GMessage.send(popupType);
      }

   }

   /**
    * init reads these three atlases with getTextureAtlas, so they must be loaded before init runs.
    */
   public static void loadPacks() {
      GAssetsManager.loadTextureAtlas("ui/supply.pack");
      GAssetsManager.loadTextureAtlas("ui/pause.pack");
      GAssetsManager.loadTextureAtlas("ui/play.pack");
   }

   /**
    * Apart from the sound, the call does nothing while BombPlane.isExploding() is true. With a
    * continue left it spends one, triggers bombs and records the slot. With none it opens popup
    * type 1 and pauses battle and music.
    */
   public static void useLife() {
      SoundPlayer.playSound("sure.ogg");
      if (!BombPlane.isExploding()) {
         if (GameProgress.getContinues() > 0) {
            // Spending the last continue after stage 1 shows the tip. This matches init's check
            // for zero continues after stage 1.
            if (GameProgress.getContinues() == 1 && GameProgress.getStage() > 1) {
               tipGroup.setVisible(true);
            }

            GameProgress.setContinues(GameProgress.getContinues() - 1);
            BombPlane.triggerBombs();
            GameProgress.recordSlot();
         } else {
            showPopup(1);
            BattleManager.setLayersPaused(true);
            SoundPlayer.pauseMusic();
         }
      }

   }

   /**
    * With bombs left it spends one, shakes the sprite layer, hides the map layers, sets a 1-second
    * skill timer on the player plane, refreshes its shield and spawns the "useshield" particle at
    * the plane. With none it pauses battle and music and opens popup type 0.
    */
   public static void useShield() {
      SoundPlayer.playSound("shield.ogg");
      if (GameProgress.getBombs() > 0) {
         GameProgress.decrementBombs();
         ShakeAction shake = ShakeAction.create(GLayer.sprite);
         PlayerPlane plane = BattleManager.getUserPlane();
         MapScene.setLayersVisible(false);
         plane.addAction(shake);
         plane.setSkillTimer(1.0F);
         plane.updateShield();
         BattleManager.spawnParticle("useshield", BattleManager.getCrystalLayer(), plane.getX(), plane.getY(), false);
      } else {
         BattleManager.setLayersPaused(true);
         SoundPlayer.pauseMusic();
         showPopup(0);
      }

   }

   public static void showMissionResult() {
      // For a screen height of 800 the centre is 350, so the particle sits at y 350 and the label
      // starts at y 200.
      int scrCenter = GMain.screenHeight / 2 - 50;
      Group layer = BattleManager.getHitLayer();
      BattleManager.spawnParticle("mission", layer, 240.0F, (float)scrCenter, false);
      // The number shown is the stage in map mode 0 and the difficulty in any other mode.
      int nPasscount = MapScene.getMode() == 0 ? GameProgress.getStage() : GameProgress.getDifficulty();
      NumberLabel nLab = new NumberLabel(playAtlas.findRegion("14"), nPasscount, -15);
      nLab.setScale(0.2F);
      nLab.centerOrigin();
      nLab.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      nLab.setPosition(340.0F, (float)(scrCenter - 150));
      layer.addActor(nLab);
      // Timeline: a 0.1 s delay, then 0.5 s rising 150 back to the centre while fading in and
      // growing from 0.2 to full scale. It then holds for 1.1 s, slides 300 to the right for 0.5 s
      // and removes itself, 2.2 s in all.
      SequenceAction act = Actions.sequence();
      act.addAction(Actions.delay(0.1F));
      act.addAction(Actions.parallel(Actions.moveBy(0.0F, 150.0F, 0.5F, Interpolation.pow3Out), Actions.fadeIn(0.5F), Actions.scaleTo(1.0F, 1.0F, 0.5F)));
      act.addAction(Actions.delay(1.1F));
      act.addAction(Actions.moveBy(300.0F, 0.0F, 0.5F));
      act.addAction(Actions.removeActor());
      nLab.addAction(act);
   }

   /**
    * Returns whether the box opened.
    */
   public static boolean showGiftBox() {
      // Opens only when the layers are not paused and the player still has hp.
      if (!BattleManager.areLayersPaused() && BattleManager.getUserPlane().getHp() > 0) {
         // A new group is built on every open and replaces the static field.
         giftGroup = new Group();
         if (giftGroup.getActions().size > 0) {
            giftGroup.remove();
         } else {
            giftGroup.setPosition(0.0F, 150.0F);
            giftGroup.setWidth(GMain.GAME_WIDTH);
            giftGroup.setHeight(415.0F);
            giftGroup.setOrigin(giftGroup.getWidth() / 2.0F, giftGroup.getHeight() / 2.0F);
            giftGroup.setScale(0.0F);
            Button close = ButtonFactory.createButton(pauseAtlas.findRegion("007"));
            close.setPosition(240.0F - close.getWidth() / 2.0F, 0.0F);
            close.addListener(new GiftCloseListener(close));
            giftGroup.addActor(close);
            GameDialogs.playEffectAt(close, "ui_libao", giftGroup);

            // Five buttons are stacked from y 100 in steps of 80 (100, 180, 260, 340, 420), using
            // regions "001" to "005". Each gets a ConfirmClickListener with its index.
            for(int i = 0; i < 5; ++i) {
               Button btn;
               // Only index 2 is a toggle. Its four regions are passed in one order when
               // GameProgress.isPaused() and in the swapped order otherwise, so which pair comes
               // first depends on that flag.
               if (i != 2) {
                  btn = ButtonFactory.createButton(pauseAtlas.findRegion("00" + (1 + i)));
               } else if (GameProgress.isPaused()) {
                  btn = ButtonFactory.createToggleButton(pauseAtlas.findRegion("00" + (1 + i)), pauseAtlas.findRegion("00" + (1 + i) + "-2"), pauseAtlas.findRegion("00" + (1 + i) + "-3"), pauseAtlas.findRegion("00" + (1 + i) + "-4"));
               } else {
                  btn = ButtonFactory.createToggleButton(pauseAtlas.findRegion("00" + (1 + i) + "-3"), pauseAtlas.findRegion("00" + (1 + i) + "-4"), pauseAtlas.findRegion("00" + (1 + i)), pauseAtlas.findRegion("00" + (1 + i) + "-2"));
               }
               btn.setPosition(240.0F - btn.getWidth() / 2.0F, 100 + i * 80);
               btn.addListener(new ConfirmClickListener(i, btn));
               giftGroup.addActor(btn);
            }

            // After the scale-in is queued, battle and music are paused and the mask is shown. The
            // box is added to the ui layer after the mask, and showFullScreenAd is called only
            // when GMain.dialog exists.
            giftGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.elasticOut));
            mask.setVisible(true);
            BattleManager.setLayersPaused(true);
            SoundPlayer.pauseMusic();
            GStage.addToLayer(GLayer.ui, giftGroup);
            if (GMain.dialog != null) {
               GMain.dialog.showFullScreenAd();
            }
            return true;
         }
      }
      return false;
   }

   /**
    * The app is paused in battle: the pause box opens, as from the pause button.
    */
   public static void onPause() {
      // Does nothing when the layers are already paused or the player's hp is 0, since showGiftBox
      // checks both.
      showGiftBox();
   }

   /**
    * Does nothing before init or after releaseAssets, since iconGroup and playAtlas must both be
    * set. Otherwise it clears the row and adds one icon per life, each placed its width plus 2 to
    * the right of the previous one.
    */
   public static void refreshIcons() {
      if (iconGroup != null && playAtlas != null) {
         if (iconGroup.getChildren().size > 0) {
            iconGroup.clear();
         }

         // The row sits at y 50, or at y 80 while a boss plane exists. update calls this when a
         // boss appears or leaves so the row moves.
         iconGroup.setPosition(10.0F, 50.0F + (float)(GameProgress.getPlane() != null ? 30 : 0));

         for(int i = 0; i < GameProgress.getLives(); ++i) {
            // The icon region follows the active slot: slot 0 gives "022-2" and slot 1 gives
            // "023-2".
            Image ico = new Image(playAtlas.findRegion("0" + (22 + GameProgress.getActiveSlot()) + "-2"));
            ico.setPosition((float)i * (ico.getWidth() + 2.0F), 0.0F);
            ico.setOrigin(ico.getWidth() / 2.0F, ico.getHeight() / 2.0F);
            iconGroup.addActor(ico);
         }
      }

   }

   /**
    * Clears the ui layer, unloads the three packs and calls finishLoading. It also forgets the
    * boss plane and nulls playAtlas, so later refreshIcons calls do nothing, and resets the screen
    * id to -1.
    */
   public static void releaseAssets() {
      GStage.clearLayer(GLayer.ui);
      GAssetsManager.unload("ui/supply.pack");
      GAssetsManager.unload("ui/pause.pack");
      GAssetsManager.unload("ui/play.pack");
      GAssetsManager.finishLoading();
      GameProgress.setPlane(null);
      playAtlas = null;
      GMain.setScreenId(-1);
   }

   /**
    * Must run after the three packs have loaded. It also unpauses the battle layers and stores the
    * screen callback in a static field.
    */
   public void init(BaseScreen callback) {
      supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
      pauseAtlas = GAssetsManager.getTextureAtlas("ui/pause.pack");
      playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");
      // Makes the first update that sees a boss start the bar's fill animation.
      this.needsBossReset = true;
      iconGroup = new Group();
      BattleManager.setLayersPaused(false);
      HudPanel.callback = callback;
      Image score = new Image(playAtlas.findRegion("10"));
      Image label2 = new Image(playAtlas.findRegion("9"));
      Button btnPause = ButtonFactory.createButton(playAtlas.findRegion("13-2"));
      Button lifeButton = ButtonFactory.createButton(playAtlas.findRegion("5"));
      Button shieldButton = ButtonFactory.createButton(playAtlas.findRegion("7"));
      scoreCounter = new NumberLabel(playAtlas.findRegion("12"), GameProgress.getTotalScore(), -3);
      coinCounter = new NumberLabel(playAtlas.findRegion("12"), GameProgress.getTotalCoins(), -3);
      continueCounter = new NumberLabel(playAtlas.findRegion("11"), GameProgress.getContinues(), 0, (byte)0);
      shieldCounter = new NumberLabel(playAtlas.findRegion("11"), GameProgress.getBombs(), 0, (byte)6);
      score.setPosition(1.0F, 0.0F);
      // Counters are placed relative to their labels at y 5: the score count 80 right of its label
      // and the coin count 90 right of its label.
      scoreCounter.setPosition(score.getX() + 80.0F, 5.0F);
      label2.setPosition(171.0F, 0.0F);
      coinCounter.setPosition(label2.getX() + 90.0F, 5.0F);
      btnPause.setPosition(426.0F, 0.0F);
      // Life and shield buttons sit 65 below the top of the screen, and their counts sit 25 below
      // the top.
      lifeButton.setPosition(6.0F, GMain.screenHeight - 65);
      shieldButton.setPosition(383.0F, GMain.screenHeight - 65);
      continueCounter.setPosition(lifeButton.getX() + 65.0F, GMain.screenHeight - 25);
      shieldCounter.setPosition(shieldButton.getX() + 25.0F, GMain.screenHeight - 25);
      GStage.addToLayer(GLayer.ui, score);
      GStage.addToLayer(GLayer.ui, label2);
      GStage.addToLayer(GLayer.ui, scoreCounter);
      GStage.addToLayer(GLayer.ui, coinCounter);
      GStage.addToLayer(GLayer.ui, btnPause);
      GStage.addToLayer(GLayer.ui, lifeButton);
      GStage.addToLayer(GLayer.ui, shieldButton);
      GStage.addToLayer(GLayer.ui, continueCounter);
      GStage.addToLayer(GLayer.ui, shieldCounter);
      btnPause.addListener(new PauseButtonListener(this, btnPause));
      lifeButton.addListener(new LifeButtonListener(this));
      shieldButton.addListener(new ShieldButtonListener(this));
      // The mask covers the whole game area in 80% black and stays hidden until a popup or the
      // gift box shows it.
      mask = new ColorMask();
      mask.setMaskBounds(0.0F, 0.0F, GMain.GAME_WIDTH, GMain.screenHeight);
      mask.setColor(0.0F, 0.0F, 0.0F, 0.8F);
      mask.setVisible(false);
      // bossIcon and bossBar share position 66, 47, and the bar takes the background image's size,
      // so a clip as wide as the bar shows the whole image. BarProgressAction and update move
      // bossIcon in and out of the bar.
      this.bossGroup = new Group();
      this.warningIcon = new Image(playAtlas.findRegion("1"));
      this.warningIcon.setPosition(11.0F, 46.0F);
      this.warningIcon.setVisible(false);
      this.bossBarBg = new Image(playAtlas.findRegion("2-2"));
      this.bossIcon = new Image(playAtlas.findRegion("2"));
      this.bossIcon.setPosition(66.0F, 47.0F);
      this.bossIcon.setVisible(false);
      this.bossBar = new ClipGroup();
      this.bossBar.setPosition(66.0F, 47.0F);
      this.bossBar.setWidth(this.bossBarBg.getWidth());
      this.bossBar.setHeight(this.bossBarBg.getHeight());
      this.bossBar.setVisible(false);
      this.bossGroup.addActor(this.bossIcon);
      this.bossGroup.addActor(this.bossBar);
      GStage.addToLayer(GLayer.ui, this.warningIcon);
      this.healthIcon = new Image(playAtlas.findRegion("3"));
      this.healthIcon.setPosition(110.0F, (float)(GMain.screenHeight - 30));
      Image reg = new Image(playAtlas.findRegion("4"));
      this.healthBar = new ClipGroup();
      this.healthBar.setVisible(false);
      this.healthBar.setPosition(163.0F, (float)(GMain.screenHeight - 27));
      this.healthBar.setWidth(reg.getWidth());
      this.healthBar.setHeight(reg.getHeight());
      this.healthBar.addActor(reg);
      GStage.addToLayer(GLayer.ui, this.healthIcon);
      GStage.addToLayer(GLayer.ui, this.healthBar);
      refreshIcons();
      GStage.addToLayer(GLayer.ui, this.bossGroup);
      GStage.addToLayer(GLayer.ui, iconGroup);
      tipGroup = new Group();
      // Same rule as in useLife: no continues left after stage 1 shows the tip marker.
      if (GameProgress.getContinues() == 0 && GameProgress.getStage() > 1) {
         tipGroup.setVisible(true);
      } else {
         tipGroup.setVisible(false);
      }

      Image tishi = new Image(playAtlas.findRegion("026"));
      tishi.setPosition(3.0F, (float)(GMain.screenHeight - 105));
      EffectActor effact = BattleManager.findParticle("tishi").create(tipGroup, 33.0F, (float)(GMain.screenHeight - 32));
      effact.setLoop(true);
      tipGroup.addActor(effact);
      tipGroup.addActor(tishi);
      GStage.addToLayer(GLayer.ui, tipGroup);
      // Added after every other HUD piece in the ui layer.
      GStage.addToLayer(GLayer.ui, mask);
      GameDialogs.showPopupOnTop();
   }

   /**
    * Reads GameProgress on each call to set the counters and the clip widths of the boss bar and
    * the transform health bar.
    */
   public void update() {
      scoreCounter.setNumber(GameProgress.getTotalScore());
      coinCounter.setNumber(GameProgress.getCoins());
      continueCounter.setNumber(GameProgress.getContinues());
      shieldCounter.setNumber(GameProgress.getBombs());
      hasBossBar = GameProgress.getPlane() != null;
      showHealthBar = GameProgress.getPlaneValue() > 0.0F;
      // Health width = bar width * plane value / transform time, so a 120-wide bar at value 3 of 6
      // is clipped to 60. Widths under 1 become 1.
      float healthWidth = this.healthBar.getWidth() * GameProgress.getPlaneValue() / GameProgress.getTransformTime();
      if (healthWidth < 1.0F) {
         healthWidth = 1.0F;
      }

      if (hasBossBar) {
         // On the first frame with a boss, the icon returns hidden to the boss group and the
         // background leaves the bar. A 4-second delay followed by BarProgressAction is queued on
         // the bar, and the life icons move up.
         if (this.needsBossReset) {
            this.bossIcon.setPosition(66.0F, 47.0F);
            this.bossIcon.setVisible(false);
            this.bossGroup.addActor(this.bossIcon);
            this.bossBar.removeActor(this.bossBarBg);
            ClipGroup bar = this.bossBar;
            DelayAction delay = Actions.delay(4.0F);
            ClipGroup target = this.bossBar;
            bar.addAction(Actions.sequence(delay, GSimpleAction.create(new BarProgressAction(this, target))));
            refreshIcons();
            this.needsBossReset = false;
         }

         this.bossBar.setVisible(true);
         BossPlane boss = GameProgress.getPlane();
         float bossWidth;
         // above the threshold the bar shows the remaining hp of the upper segment only
         if (boss.getHp() > boss.getLastDamage()) {
            // With max hp 1000, last damage 300 and hp 650, width = 350 * W / 700, which is half
            // the bar.
            bossWidth = (boss.getHp() - boss.getLastDamage()) * this.bossBar.getWidth() / (boss.getMaxHp() - boss.getLastDamage());
            if (bossWidth < 1.0F) {
               bossWidth = 1.0F;
            }

            this.bossBar.setClipArea(0.0F, 0.0F, bossWidth, this.bossBar.getHeight());
         } else {
            // At or below last damage the bar measures hp against that value: hp 150 of 300 gives
            // half the bar. The boss icon is also moved into the bar at its origin.
            bossWidth = boss.getHp() * this.bossBar.getWidth() / boss.getLastDamage();
            if (bossWidth < 1.0F) {
               bossWidth = 1.0F;
            }

            if (this.bossIcon.getParent() != this.bossBar) {
               this.bossIcon.setPosition(0.0F, 0.0F);
               this.bossBar.addActor(this.bossIcon);
            }

            this.bossBar.setClipArea(0.0F, 0.0F, bossWidth, this.bossBar.getHeight());
         }
      } else {
         // Icons are refreshed only on the first frame after the boss leaves, so the row drops
         // back to y 50 once.
         if (!this.needsBossReset) {
            refreshIcons();
         }

         this.warningIcon.setVisible(false);
         this.bossBar.setVisible(false);
         this.needsBossReset = true;
      }

      if (showHealthBar) {
         this.healthIcon.setVisible(true);
         this.healthBar.setClipArea(0.0F, 0.0F, healthWidth, this.healthBar.getHeight());
         this.healthBar.setVisible(true);
      } else {
         this.healthIcon.setVisible(false);
         this.healthBar.setVisible(false);
      }

   }
}
