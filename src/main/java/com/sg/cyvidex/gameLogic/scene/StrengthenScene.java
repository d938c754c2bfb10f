/*
 * Builds the upgrade screen and carries out level purchases. show loads four texture atlases and
 * slides the background panels and a button bar in over 0.9 seconds. It then calls showGemEffect
 * for the gem balance and buildSlots, which builds each slot with buildLevelBars and ends with
 * refreshDetail for the selected slot's panel. Most state is static (selectedIndex, slotGroups,
 * levelBars, pageGroup, effectGroup) and is read by the package's listeners; dispose does not
 * reset it, so the selection carries into the next show. upgrade and upgradeToMax change the
 * Upgrade data and reveal bars in place, and update rewrites the gem label from GameProgress.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.ColorMask;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.Upgrade;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;
import com.sg.cyvidex.gameLogic.statistics.StatisticsManager;

/**
 * 升級畫面：六個欄框，每個欄框顯示一項升級及其等級條，
 * 可用寶石逐級升級，或經付款彈窗購買，並顯示所選升級的詳情。
 */
 public final class StrengthenScene extends BaseScreen {

    /** 升級畫面實例，靜態引用供外部存取 */
    public static StrengthenScene instance;
    /** 付款彈窗是否顯示兩個可選項（payType 0 或 3 時為 true） */
    static boolean isFreePay;
    /** 是否來自評估畫面（返回時回到評估畫面） */
    static boolean fromEvaluation;
    /** 寶石群組，包含當前寶石餘額標籤與寶石特效 */
    static Group effectGroup;
    /** 當前寶石餘額標籤 */
    static NumberLabel gemEffect;
    /** 選中欄框的外框圖 */
    static Image selectFrame;
    /** 包含所有欄框與詳情面板的群組 */
    static Group pageGroup;
    /** 六個欄框的位置 [x, y]；3 行 2 列佈局 */
    static int[][] slotPositions = new int[][] { { 20, 70 }, { 320, 70 }, { 20, 240 }, { 320, 240 }, { 20, 400 },
            { 320, 400 } };
    /** 選中的欄框索引（0-5）；-1 表示未選中 */
    public static int selectedIndex = -1;
    /** 每個欄框的容器 Group */
    static Group[] slotGroups = new Group[6];
    /** 等級條圖標：每個欄框 5 個；升級時設為可見 */
    static Image[][] levelBars = new Image[6][5];

    // Navigation/button UI elements / 導航及按鈕UI元素
    Group bottomGroup;
    /**
     * Replaced on every upgrade call; it carries the level-up particle action and is attached to
     * the upgraded slot's group.
     */
    Group upgradeGroup;
    /**
     * Same role as upgradeGroup, but for upgradeToMax, which attaches it again for each bar it
     * reveals.
     */
    Group maxUpgradeGroup;
    /**
     * Made by GameDialogs.createRichButton in show and hidden when GMain.dialog is null or reports
     * no ad loaded.
     */
    public Group adGroup;
    /**
     * Top bar that starts at screenHeight, just above the visible area, and slides down 192 pixels
     * in show.
     */
    Group readyGroup;
    /**
     * Black mask at 0.8 alpha over the whole 480 by screenHeight area, added just before the pay
     * popup so it lies beneath it.
     */
    ColorMask maskOverlay;
    /**
     * Reassigned for every slot in buildLevelBars, so after buildSlots it refers only to slot 5's
     * bars.
     */
    Group levelGroup;
    /**
     * Created once in show before buildSlots; refreshDetail empties and refills it on every call.
     */
    Group detailGroup;
    Group payPopup;
    /**
     * The four atlases are loaded in show before any findRegion call and are unloaded by the same
     * paths in dispose.
     */
    TextureAtlas selectPlaneAtlas;
    TextureAtlas strengthenAtlas;
    TextureAtlas strengthenBgAtlas;
    TextureAtlas supplyAtlas;
    /**
     * Only created when progress flag 8 is not set; it uses slot 1's icon region and position for
     * the teaching dialog.
     */
    Group teachGroup;
    /** 每個欄框的圖示 Image actor */
	Image[] slotImages = new Image[6];

    public StrengthenScene() {
        // Exposes the most recently constructed scene; dispose sets it back to null.
        instance = this;
    }

    /**
     * 為指定欄框建構 5 個等級條圖標，依當前等級隱藏尚未達到的等級條。
     *
     * @param slotIndex 欄框索引（0-5），用於 levelBars[slotIndex] 和 Upgrade 查詢
     */
    private void buildLevelBars(int slotIndex) {
        // A new group is made on each call; the bars are added to slotGroups[slotIndex], so that
        // group must already exist.
        levelGroup = new Group();
        int upgradeLevel = Upgrade.getUpgrade(slotIndex).getLevel();

        // Bars stack 21 pixels apart, from y 32 (index 0) to y 116 (index 4), so higher indices
        // sit higher on the slot.
        for (int barIndex = 4; barIndex >= 0; barIndex--) {
            levelBars[slotIndex][barIndex] = new Image(strengthenAtlas.findRegion("062"));
            levelBars[slotIndex][barIndex].setPosition(109, barIndex * 21 + 32);
            // Only the top upgradeLevel bars stay visible: at level 2, indices 0 to 2 are hidden
            // and 3 and 4 show; at level 0 all five hide, and at level 5 none do.
            if (barIndex <= 4 - upgradeLevel) {
    			levelBars[slotIndex][barIndex].setVisible(false);
            }
            levelGroup.addActor(levelBars[slotIndex][barIndex]);
        }
        slotGroups[slotIndex].addActor(levelGroup);
    }

    /**
     * 檢查升級成就：
     *   - 成就 19：任意升級時解鎖
     *   - 成就 20-25：對應欄框等級達到 5 時解鎖
     *   - 成就 26：六個欄框全部達到等級 5 時解鎖
     *
     * @param upgradedIndex 剛升級的欄框索引
     */
    private static void checkAchievements(int upgradedIndex) {
        // Unlocked on every call, whatever level was reached.
        Achievement.unlockAt(19);
        if (Upgrade.upgrades[upgradedIndex].getLevel() >= 5) {
            // Slot 0 maps to achievement 20 and slot 5 to achievement 25.
            Achievement.unlockAt(upgradedIndex + 20);
        }
        // The loop stops at the first slot below level 5, so i reaches 5 inside the body only when
        // all six slots are at level 5; for example, slot 3 at level 4 ends the loop at i = 3.
        for (int i = 0; i < 6 && Upgrade.upgrades[i].getLevel() >= 5; i++) {
            if (i == 5) {
                Achievement.unlockAt(26);
            }
        }
    }

    /**
     * 建構六個欄框 Group（圖示、框架、角標、等級條），尺寸 109x144。
     * 若已選中欄框，則顯示選框並將該欄框放在最上層。
     * pageGroup 以 0.9 秒淡入，並更新詳情面板。
     */
    private void buildSlots() {
        // One shared frame image, shown only around the selected slot.
        selectFrame = new Image(strengthenAtlas.findRegion("050"));

        for (int i = 0; i < slotPositions.length; i++) {
            float slotX = slotPositions[i][0];
            float slotY = slotPositions[i][1];
            slotGroups[i] = new Group();
            // Region names are built from the index: slot 0 uses "035" for its icon and "035-2"
            // for its frame, and slot 5 uses "040".
            Image frameImage = new Image(strengthenAtlas.findRegion("0" + (i + 35) + "-2"));
            // The frame lies over the icon; touches go through it to the icon's listener.
            frameImage.setTouchable(Touchable.disabled);
            Image cornerImage = new Image(strengthenAtlas.findRegion("061"));
            slotImages[i] = new Image(strengthenAtlas.findRegion("0" + (i + 35)));
            slotImages[i].setOrigin(slotImages[i].getWidth() / 2, slotImages[i].getHeight() / 2);
            // The icon sits 27 pixels up inside the 109 by 144 slot, and the corner image lies
            // against its right edge at y 25.
            slotImages[i].setPosition(0, 27);
            slotGroups[i].setPosition(slotX, slotY);
            slotGroups[i].setWidth(109);
            slotGroups[i].setHeight(144);
            // A centered origin lets the 1.15 scale in selectSlotOne grow the slot around its
            // middle.
            slotGroups[i].setOrigin(slotGroups[i].getWidth() / 2, slotGroups[i].getHeight() / 2);
            cornerImage.setPosition(slotImages[i].getWidth(), 25);
            slotImages[i].addListener(new SlotSelectListener(this, i));
            slotGroups[i].addActor(slotImages[i]);
            slotGroups[i].addActor(frameImage);
            slotGroups[i].addActor(cornerImage);
            buildLevelBars(i);
            // The selected slot is held back here and added after selectFrame, so it draws above
            // the frame and every other slot.
            if (i != selectedIndex) {
                pageGroup.addActor(slotGroups[i]);
            }
        }

        if (selectedIndex != -1) {
            // The frame sits 13 pixels left of and 8 pixels below the slot's corner, and pops from
            // 0.8 to full scale over 0.2 seconds.
            selectFrame.setPosition(slotPositions[selectedIndex][0] - 13, slotPositions[selectedIndex][1] - 8);
            selectFrame.setScale(0.8f);
            selectFrame.addAction(Actions.scaleTo(1.0f, 1, 0.2f, Interpolation.swingOut));
        } else {
            selectFrame.setVisible(false);
        }

        if (selectedIndex != -1) {
            pageGroup.addActor(selectFrame);
            pageGroup.addActor(slotGroups[selectedIndex]);
        }

        // The page starts transparent and fades in over 0.9 seconds, the same time as the
        // slide-ins in show.
        pageGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        pageGroup.addAction(Actions.fadeIn(0.9f));
        // Builds the detail panel into pageGroup before pageGroup is placed on the UI layer.
        refreshDetail();
        GStage.addToLayer(GLayer.ui, pageGroup);
    }

    @Override
    public final void show() {
        GMain.setScreenId(GMain.STRENGHTEN_PLANE_ID);
        // The atlases must be loaded before any of the findRegion calls below and in buildSlots.
        selectPlaneAtlas = GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
        strengthenBgAtlas = GAssetsManager.loadTextureAtlas("ui/strenthen_plane_bg.pack");
        strengthenAtlas = GAssetsManager.loadTextureAtlas("ui/strenthen_plane.pack");
        supplyAtlas = GAssetsManager.loadTextureAtlas("ui/supply.pack");
        bottomGroup = new Group();
        readyGroup = new Group();
        pageGroup = new Group();
        // Origin x 240 is half of the 480 width used for the pay mask, so the 0.9 scale shrinks
        // the page toward the screen's center.
        pageGroup.setOriginX(240.0f);
        pageGroup.setOriginY(GMain.screenHeight / 2);
        pageGroup.setScale(0.9f);
        detailGroup = new Group();
        // With either progress flag set, slot 0 is preselected; otherwise selectedIndex keeps its
        // static value, which starts at -1.
        if (GameProgress.isUnlocked(12) || GameProgress.isUnlocked(8)) {
            selectedIndex = 0;
        }
        // 為畫面各部分創建並添加 Image actor
        Image topBg = new Image(strengthenBgAtlas.findRegion("024"));
        topBg.setPosition(0, 164);
        GStage.addToLayer(GLayer.ui, topBg);
        EffectTemplate particleEffect = BattleManager.findParticle("ui_strenth_dianci");
        particleEffect.showAt(240, 350);
        Image leftBg = new Image(selectPlaneAtlas.findRegion("003"));
        // Flipping with scaleX -1 around the default origin places the image left of x 0; moving
        // it 17 pixels right brings its edge on screen, mirroring rightBg, which starts at 480 and
        // moves left.
        leftBg.setScaleX(-1);
        leftBg.setPosition(0, 0);
        leftBg.addAction(Actions.moveBy(17, 0, 0.9f));
        GStage.addToLayer(GLayer.ui, leftBg);
        Image rightBg = new Image(selectPlaneAtlas.findRegion("003"));
        rightBg.setPosition(480, 0);
        rightBg.addAction(Actions.moveBy(-17, 0, 0.9f));
        GStage.addToLayer(GLayer.ui, rightBg);
        Image bottomLeftPanel = new Image(selectPlaneAtlas.findRegion("001"));
        // The panel starts 168 pixels below the screen; bottomGroup moves up 168, so the panel
        // ends at y 0.
        bottomLeftPanel.setPosition(0, -168);
        bottomGroup.addActor(bottomLeftPanel);
        Image bottomBar = new Image(selectPlaneAtlas.findRegion("002"));
        readyGroup.setPosition(0, GMain.screenHeight);
        readyGroup.addActor(bottomBar);
        Image planeBg = new Image(strengthenAtlas.findRegion("001"));
        planeBg.setPosition(5, -158);
        bottomGroup.addActor(planeBg);
        // The plane picture's region comes from PlaneSelectScreen.currentPlane; plane 0 gives
        // "010".
        Image planeImage = new Image(selectPlaneAtlas.findRegion("0" + (10 + PlaneSelectScreen.currentPlane)));
        planeImage.setPosition(180, -122);
        bottomGroup.addActor(planeImage);
        bottomGroup.addAction(Actions.moveBy(0, 168, 0.9f));
        GStage.addToLayer(GLayer.ui, bottomGroup);
        readyGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        GStage.addToLayer(GLayer.ui, readyGroup);
        // The gem group waits 0.9 seconds, until the slide-ins finish, then fades in over 0.3
        // seconds.
        showGemEffect(0.9f, 0.3f);
        // buildSlots needs pageGroup and detailGroup, both created above.
        buildSlots();
        Group buttonGroup = new Group();
        // The group ends 192 pixels lower, at screenHeight - 252, which puts the back button at
        // screenHeight - 60 and the crystal button at screenHeight - 84.
        buttonGroup.setPosition(0, GMain.screenHeight - 60);
        Button backBtn = ButtonFactory.createButton(selectPlaneAtlas.findRegion("006"));
        backBtn.setPosition(5, 192);
        backBtn.addListener(new BackClickListener(this, backBtn));
        buttonGroup.addActor(backBtn);
        Button checkinBtn = ButtonFactory.createButton(strengthenAtlas.findRegion("049"));
        checkinBtn.setPosition(300, 168);
        checkinBtn.addListener(new CrystalClickListener(this, checkinBtn));
        buttonGroup.addActor(checkinBtn);
        GameDialogs.playButtonEffect(checkinBtn, buttonGroup);
        buttonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        GStage.addToLayer(GLayer.ui, buttonGroup);
        adGroup = GameDialogs.createRichButton(buttonGroup);
        // The null check comes first, so isAdLoaded is never called without a dialog.
        if (GMain.dialog == null || !GMain.dialog.isAdLoaded()) {
            adGroup.setVisible(false);
        }
        // Until flag 8 is set, a teaching group placed on slot 1 is handed to
        // MainMenuScreen.showDialog along with the lines of teach13.
        if (!GameProgress.isUnlocked(8)) {
            teachGroup = new Group();
            Button unlockButton = ButtonFactory.createButton(strengthenAtlas.findRegion("036"));
            unlockButton.setPosition(0, 27);
            Image highlightImage = new Image(strengthenAtlas.findRegion("036-2"));
            teachGroup.setPosition(slotPositions[1][0], slotPositions[1][1]);
            teachGroup.setWidth(109);
            teachGroup.setHeight(144);
            teachGroup.setOrigin(240, 424);
            teachGroup.addActor(unlockButton);
            teachGroup.addActor(highlightImage);
            MainMenuScreen.showDialog(this, 8, GStrRes.teach13.get().split("\n"), teachGroup);
        }
        // Once flag 8 is set, flag 12 is set too, so later visits take the preselect branch above.
        if (GameProgress.isUnlocked(8)) {
            GameProgress.setUnlocked(12, true);
        }
        // Called last, so its popup is added after every actor built above.
        GameDialogs.showPopupOnTop();
    }

    /**
     * 重建寶石顯示群組：
     *   - 寶石餘額標籤，位於 [437, 10]，由 1.5 倍縮回原尺寸（elasticOut）
     *   - 寶石圖標，位於標籤左側，並在其中心播放 "ui_baoshi" 特效
     * 群組在延遲後淡入。
     *
     * @param delay 淡入前的延遲秒數
     * @param fadeInDuration 淡入及標籤縮放的秒數
     */
    public final void showGemEffect(float delay, float fadeInDuration) {
        // Removing the old group keeps repeated calls from stacking labels and particles on the
        // layer.
        if (effectGroup != null) {
            effectGroup.remove();
        }

        effectGroup = new Group();
        gemEffect = new NumberLabel(strengthenAtlas.findRegion("002"), GameProgress.getCoins(), -8, (byte) 6);
        gemEffect.setPosition(437, 10);
        gemEffect.setOrigin(gemEffect.getWidth() / 2, gemEffect.getHeight() / 2);
        // The label shrinks from 1.5 to 1 with elasticOut over fadeInDuration; upgrade passes 0,
        // so the label snaps to size.
        gemEffect.setScale(1.5f);
        gemEffect.addAction(Actions.scaleTo(1.0f, 1, fadeInDuration, Interpolation.elasticOut));
        effectGroup.addActor(gemEffect);

        Image gemImage = new Image(strengthenAtlas.findRegion("052"));
        // Right-aligns the gem icon against the label's left edge: x = 437 minus the label width
        // minus the icon width.
        gemImage.setPosition(437 - gemEffect.getWidth() - gemImage.getWidth(), 3);
        EffectTemplate gemParticle = BattleManager.findParticle("ui_baoshi");
        // Restarted so the particle plays from the beginning on every rebuild.
        gemParticle.restart();
        effectGroup.addAction(GameDialogs.createScaledEffectAction(gemParticle, gemImage.getX() + gemImage.getWidth() / 2,
                gemImage.getY() + gemImage.getHeight() / 2, effectGroup, 0.0f));
        effectGroup.addActor(gemImage);
        effectGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        // The group stays invisible for delay seconds, then fades to full alpha over
        // fadeInDuration.
        effectGroup.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1.0f, fadeInDuration)));
        GStage.addToLayer(GLayer.ui, effectGroup);
    }

    /**
     * 顯示付款彈窗：0.8 透明度黑色遮罩 + 面板，面板含有：
     *   - 標題（依 payType 而定）
     *   - payType 1：所選欄框圖示、當前等級指示及說明圖
     *   - payType 0 或 3：兩個可切換的選項
     *   - 確認按鈕（右上角）與關閉按鈕（左上角）
     * 面板以 exp10Out 從 0 縮放到 1。
     *
     * payType 1 且等級已達 5 時不做任何事；
     * GMessage.isShowPay 為 false 時改為發送消息（5/6/14）。
     *
     * @param selectedPlane 欄框索引
     * @param payType 付款類型
     */
    final void showPayPopup(int selectedPlane, int payType) {
        int level = Upgrade.getUpgrade(selectedPlane).getLevel();
        // A payType of 1 on a slot already at level 5 does nothing at all.
        if (payType != 1 || level < 5) {
            if (GMessage.isShowPay) {
                maskOverlay = new ColorMask();
                maskOverlay.setMaskBounds(0.0f, 0.0f, 480.0f, GMain.screenHeight);
                maskOverlay.setColor(0.0f, 0.0f, 0.0f, 0.8f);
                GStage.addToLayer(GLayer.ui, maskOverlay);
                payPopup = new Group();
                payPopup.setHeight(262.0f);
                payPopup.setWidth(384.0f);
                // Centers the 384 by 262 panel: x = 240 - 192 = 48, and y = screenHeight / 2 -
                // 131.
                payPopup.setPosition(240.0f - payPopup.getWidth() / 2, GMain.screenHeight / 2 - payPopup.getHeight() / 2);
                payPopup.setOrigin(payPopup.getWidth() / 2, payPopup.getHeight() / 2);
                // Scale 0 here, together with the scaleTo at the end, grows the panel from its
                // center over 0.2 seconds.
                payPopup.setScale(0.0f);
                Image popupBg = new Image(supplyAtlas.findRegion("027"));
                payPopup.addActor(popupBg);
                // The title region is "008" for payType 1 and "007" for every other type.
                Image payTypeLabel = new Image(supplyAtlas.findRegion("00" + (payType == 1 ? 8 : 7)));
                payTypeLabel.setPosition(payPopup.getWidth() / 2 - payTypeLabel.getWidth() / 2, 5.0f);
                payPopup.addActor(payTypeLabel);
                // confirmImage is positioned by the payType branches below; for a type other than
                // 0, 1 and 3 it stays at 0, 0.
                Image confirmImage = new Image(supplyAtlas.findRegion("030"));
                payPopup.addActor(confirmImage);
                if (payType == 1) {
                    isFreePay = false;
                    confirmImage.setPosition(10, 54);
                    Image levelImage = new Image(supplyAtlas.findRegion("029"));
                    levelImage.setPosition(30, 70);
                    payPopup.addActor(levelImage);
                    Image planeIcon = new Image(strengthenAtlas.findRegion("0" + (35 + selectedPlane)));
                    planeIcon.setPosition(30, 70);
                    payPopup.addActor(planeIcon);
                    // One pip per current level, 14 pixels apart starting at x 58; level 3 places
                    // them at 58, 72 and 86.
                    for (int i = 0; i < level; i++) {
                        Image levelPip = new Image(strengthenAtlas.findRegion("041"));
                        levelPip.setPosition(58 + i * 14, 155.0f);
                        payPopup.addActor(levelPip);
                    }
                    // The slot's picture comes from a region built from the index, where slot 0
                    // uses "012"; it is placed one of its own widths right of x 30, and
                    // confirmIcon two of its own widths right.
                    Image levelBarImage = new Image(supplyAtlas.findRegion("0" + (12 + selectedPlane)));
                    levelBarImage.setPosition(30 + levelBarImage.getWidth(), 105.0f);
                    payPopup.addActor(levelBarImage);
                    Image confirmIcon = new Image(supplyAtlas.findRegion("054"));
                    confirmIcon.setPosition(30 + confirmIcon.getWidth() + confirmIcon.getWidth(), 105.0f);
                    payPopup.addActor(confirmIcon);
                }
                if (payType == 0 || payType == 3) {
                    isFreePay = true;
                    Image buyButton = new Image(supplyAtlas.findRegion("028"));
                    buyButton.setPosition(27, 50);
                    confirmImage.setPosition(buyButton.getX() - 9, buyButton.getY());
                    // Both option listeners receive confirmImage, which starts 9 pixels left of
                    // the buy option.
                    buyButton.addListener(new ShieldHighlightOnListener(this,confirmImage,  buyButton));
                    payPopup.addActor(buyButton);
                    Image rechargeImage = new Image(supplyAtlas.findRegion("029"));
                    Group rechargeGroup = new Group();
                    rechargeGroup.setWidth(rechargeImage.getWidth());
                    rechargeGroup.setHeight(rechargeImage.getHeight());
                    // Right-aligned 37 pixels in from the panel's right edge.
                    rechargeGroup.setPosition(payPopup.getWidth() - rechargeGroup.getWidth() - 37, 70);
                    rechargeGroup.addListener(new ShieldHighlightOffListener(this,confirmImage, rechargeGroup));
                    rechargeGroup.addActor(rechargeImage);
                    payPopup.addActor(rechargeGroup);
                    Image coinIcon = new Image(supplyAtlas.findRegion("009"));
                    coinIcon.setPosition(rechargeGroup.getWidth() / 2 - coinIcon.getWidth() / 2, 8.0f);
                    rechargeGroup.addActor(coinIcon);
                    Image coinLabel = new Image(supplyAtlas.findRegion("010"));
                    coinLabel.setPosition(0.0f, 70.0f);
                    rechargeGroup.addActor(coinLabel);
                    // The amount shown is a fixed 10000, not read from GameProgress.
                    NumberLabel coinAmount = new NumberLabel(MainMenuScreen.sharedAtlas.findRegion("002"), 10000, -10,
                            (byte) 0);
                    coinAmount.setScale(0.95f);
                    coinAmount.setPosition(15.0f, 70.0f);
                    rechargeGroup.addActor(coinAmount);
                }
                Button submitButton = ButtonFactory.createButton(MainMenuScreen.sharedAtlas.findRegion("007"));
                submitButton.setPosition(payPopup.getWidth() - submitButton.getWidth() - 10.0f,
                        payPopup.getHeight() - 5.0f - submitButton.getHeight());
                // The confirm listener receives payType, so the chosen purchase is decided there.
                submitButton.addListener(new ShieldConfirmListener(this,submitButton, payType));
                payPopup.addActor(submitButton);
                Button cancelButton = ButtonFactory.createButton(MainMenuScreen.sharedAtlas.findRegion("006"));
                cancelButton.setPosition(10.0f, payPopup.getHeight() - 5.0f - cancelButton.getHeight());
                cancelButton.addListener(new CloseButtonListener(this,cancelButton));
                payPopup.addActor(cancelButton);
                payPopup.addAction(Actions.scaleTo(1.0f, 1, 0.2f, Interpolation.exp10Out));
                GStage.addToLayer(GLayer.ui, payPopup);
            } else {
                // Without a pay popup the request goes out as a message: payType 0 sends 5, 1
                // sends 6, and any other type, 3 included, sends 14.
                GMessage.send(payType == 0 ? 5 : payType == 1 ? 6 : 14);
            }
        }
    }

    // 刷新寶石餘額標籤 / Refreshes the gem count label
    @Override
    public final void update() {
        // gemEffect is the label built by the latest showGemEffect call, so that call must have
        // run first, as it does in show.
        gemEffect.setNumber(GameProgress.getCoins());
    }

    // 以寶石將選中欄框升一級 / Upgrades the selected slot by one level, paid with gems
    final void upgrade(int selectedIndex) {
        // The guard tests the static StrengthenScene.selectedIndex, while slotGroups and levelBars
        // below are indexed by the parameter.
        if (StrengthenScene.selectedIndex != -1) {
            upgradeGroup = new Group();
            // Unlocked before the level check, so it also fires when the slot is already at level
            // 5.
            Achievement.unlockAt(19);
            Upgrade upgrade = Upgrade.getUpgrade(StrengthenScene.selectedIndex);
            int level = upgrade.getLevel();
            if (level < 5) {
                // Reports the level being bought, one above the current one.
                StatisticsManager.setUpgradeEvent(StrengthenScene.selectedIndex, level + 1);
                EffectTemplate upgradeEffect = BattleManager.findParticle("ui_strenth_uplevel");
                upgradeGroup.addAction(
                        GameDialogs.createScaledEffectAction(upgradeEffect, 122, (4 - level) * 21 + 45, upgradeGroup, 0.0f));
                slotGroups[selectedIndex].addActor(upgradeGroup);
                // Reveals index 4 - level: the first purchase shows bar 4 at the top, and the last
                // shows bar 0.
                levelBars[selectedIndex][4 - level].setVisible(true);
                // The price is read at the current level, before upgrade() is called below, so it
                // is the cost of the level being bought.
                GameProgress.deductCoins(upgrade.getValue(upgrade.getLevel()));
                effectGroup.remove();
                // Zero delay and zero duration make the new balance appear at once.
                showGemEffect(0.0f, 0.0f);
                upgrade.upgrade();
                // Runs after upgrade(), so the level 5 checks see the new level.
                checkAchievements(selectedIndex);
            }
        }
    }

    // 將選中欄框直接升到最高等級 / Raises the selected slot to the maximum level
    public final void upgradeToMax(int selectedIndex) {
        if (StrengthenScene.selectedIndex != -1) {
            maxUpgradeGroup = new Group();
            Upgrade upgrade = Upgrade.getUpgrade(StrengthenScene.selectedIndex);
            int level = upgrade.getLevel();
            if (level < 5) {
                StatisticsManager.setUpgradeMaxEvent(StrengthenScene.selectedIndex);
                EffectTemplate upgradeEffect = BattleManager.findParticle("ui_strenth_uplevel");
                // Walks from bar 4 down to the current level, revealing index 4 - i on each pass:
                // from level 2 it reveals bars 0, 1 and 2, with effects at y 45, 66 and 87. Bars 3
                // and 4 were already visible, so all five end visible. Unlike upgrade, no coins
                // are deducted and the gem group is not rebuilt.
                for (int i = 4; i >= level; i--) {
                    maxUpgradeGroup.addAction(
                            GameDialogs.createScaledEffectAction(upgradeEffect, 122, (4 - i) * 21 + 45, maxUpgradeGroup, 0.0f));
                    slotGroups[selectedIndex].addActor(maxUpgradeGroup);
                    levelBars[selectedIndex][4 - i].setVisible(true);
                    upgrade.maxOut();
                    checkAchievements(selectedIndex);
                    refreshDetail();
                }
            }
        }
    }

    @Override
    public final void dispose() {
        // The UI layer is cleared before the atlases are unloaded, so no actor left on it still
        // draws their regions.
        GStage.clearLayer(GLayer.ui);
		GAssetsManager.unload("ui/select_plane.pack");
		GAssetsManager.unload("ui/strenthen_plane_bg.pack");
		GAssetsManager.unload("ui/strenthen_plane.pack");
		GAssetsManager.unload("ui/supply.pack");
        // Static fields such as selectedIndex are not reset here; the next show starts from their
        // current values.
        GMain.setScreenId(-1);
        instance = null;
    }

    /**
     * 選中欄框 1：隱藏選框、顯示 slotGroups[1] 並播放按鈕聲音。
     * 若原先未選中欄框 1，則將其他欄框縮放重設為 1.0、
     * 把 slotGroups[1] 放大到 1.15 倍並刷新詳情面板。
     */
    final void selectSlotOne() {
        // The shared selection frame is hidden even when slot 1 was already selected; in that case
        // only the sound plays.
        selectFrame.setVisible(false);
        slotGroups[1].setVisible(true);
        SoundPlayer.playSound("button.ogg");
        if (selectedIndex != 1) {
            selectedIndex = 1;
            // The other slots drop back to normal scale, undoing an earlier 1.15 enlargement.
            for (int i = 0; i < slotPositions.length; i++) {
                if (i != selectedIndex) {
                    slotGroups[i].setScale(1.0f);
                }
            }
            slotGroups[1].setColor(1.0f, 1.0f, 1.0f, 1.0f);
            // Grows slot 1 around the center origin set in buildSlots.
            slotGroups[1].addAction(Actions.scaleTo(1.15f, 1.15f, 0.1f, Interpolation.swingOut));
            refreshDetail();
        }
    }

    final void refreshDetail() {
        // Clearing removes the previous panel's children, so each call rebuilds the panel from
        // scratch.
        if (detailGroup != null) {
            detailGroup.clear();
        }
        if (selectedIndex != -1) {
            detailGroup.setPosition(15.0f, GMain.screenHeight - 750);
            detailGroup.setOrigin(290.0f, 610.0f);
            // The panel starts at scale 0 and grows to full size over 0.3 seconds at the end.
            detailGroup.setScale(0.0f);
            Image titleImage = new Image(strengthenAtlas.findRegion("060"));
            titleImage.setPosition(10.0f, 517.0f);
            // Clamped so that a slot at level 5 shows the level 4 value; getValue is only asked
            // for indexes 0 to 4.
            int newLevel = Math.min(4, Upgrade.getUpgrade(selectedIndex).getLevel());
            int upgradeValue = Upgrade.getUpgrade(selectedIndex).getValue(newLevel);
            detailGroup.addActor(titleImage);
            Image planeImg;
            // Slots 1 and 2 switch to the "-2" picture on odd levels: slot 1 uses "043-2" at level
            // 3 and "043" at level 2.
            if (selectedIndex != 1 && selectedIndex != 2) {
                planeImg = new Image(strengthenAtlas.findRegion("0" + (42 + selectedIndex)));
            } else if (newLevel % 2 != 0) {
                planeImg = new Image(strengthenAtlas.findRegion("0" + (42 + selectedIndex) + "-2"));
            } else {
                planeImg = new Image(strengthenAtlas.findRegion("0" + (42 + selectedIndex)));
            }
            planeImg.setPosition(34.0f, 532.0f);
            detailGroup.addActor(planeImg);
            // Shows upgradeValue, the same number passed to the buy button's listener.
            NumberLabel levelText = new NumberLabel(strengthenAtlas.findRegion("025"), upgradeValue, -5, (byte) 0);
            levelText.setPosition(74.0f, 610.0f);
            Image coinIcon = new Image(strengthenAtlas.findRegion("059"));
            coinIcon.setPosition(44.0f, 600.0f);
            detailGroup.addActor(coinIcon);
            detailGroup.addActor(levelText);
            // A slot at level 5 gets a badge in place of the buy button.
            if (Upgrade.getUpgrade(selectedIndex).getLevel() >= 5) {
                Image maxBadge = new Image(strengthenAtlas.findRegion("056"));
                maxBadge.setPosition(235.0f, 600.0f);
                detailGroup.addActor(maxBadge);
            } else {
                Button upgradeBtn = ButtonFactory.createButton(strengthenAtlas.findRegion("048"));
                upgradeBtn.setPosition(300.0f, 600.0f);
                upgradeBtn.addListener(new ShieldBuyListener(this, upgradeBtn, upgradeValue));
                detailGroup.addActor(upgradeBtn);
                GameDialogs.playEffectAt(upgradeBtn, "ui_strengthen", detailGroup);
            }

            NumberLabel damageText;
            NumberLabel livesText = null;
            // One above the current level, from 1 to 6; it is 6 only when the slot is at level 5.
            int newUpgradeLevel = Upgrade.getUpgrade(selectedIndex).getLevel() + 1;
            switch (selectedIndex) {
                case 0:
                    livesText = new NumberLabel(strengthenAtlas.findRegion("013"),
                            GameProgress.calcBonusRate(newUpgradeLevel) + "%", "%", -5, 0);
                    livesText.setPosition(214, 550.0f);
                    damageText = null;
                    break;
                case 1:
                    // For slot 1, an even next level shows calcAttackBonus with a percent sign,
                    // except 6, which shows calcShotPower; an odd one shows calcShotPower. At
                    // level 3 the next level is 4, so the attack bonus appears at x 190.
                    if (newUpgradeLevel % 2 == 0) {
                        if (newUpgradeLevel != 6) {
                            livesText = new NumberLabel(strengthenAtlas.findRegion("013"),
                                    GameProgress.calcAttackBonus(newUpgradeLevel) + "%", "%", -5, 0);
                            livesText.setPosition(190, 527.0f);
                            damageText = null;
                        } else {
                            livesText = new NumberLabel(strengthenAtlas.findRegion("013"),
                                    GameProgress.calcShotPower(newUpgradeLevel), "%", -5, 0);
                            livesText.setPosition(240, 527.0f);
                            damageText = null;
                        }
                    } else {
                        damageText = new NumberLabel(strengthenAtlas.findRegion("013"),
                                GameProgress.calcShotPower(newUpgradeLevel), "%", -5, 0);
                        damageText.setPosition(240, 527.0f);
                    }
                    break;
                case 2:
                    // Slot 2 follows the same pattern: even levels below 6 show calcHpBonus, level
                    // 6 shows a fixed 4, and odd levels show calcMaxWeapon plus 1.
                    if (newUpgradeLevel % 2 == 0) {
                        if (newUpgradeLevel != 6) {
                            livesText = new NumberLabel(strengthenAtlas.findRegion("013"),
                                    GameProgress.calcHpBonus(newUpgradeLevel) + "%", "%", -8, 0);
                            livesText.setPosition(190, 527.0f);
                            damageText = null;
                        } else {
                            livesText = new NumberLabel(strengthenAtlas.findRegion("013"), 4, "%", -5, 0);
                            livesText.setPosition(260, 530.0f);
                            damageText = null;
                        }
                    } else {
                        damageText = new NumberLabel(strengthenAtlas.findRegion("013"),
                                GameProgress.calcMaxWeapon(newUpgradeLevel) + 1, "%", -5, 0);
                        damageText.setPosition(260, 530.0f);
                    }
                    break;
                case 3:
                    // Slot 3 always shows a fixed 1.
                    livesText = new NumberLabel(strengthenAtlas.findRegion("013"), 1, "%", -5, 0);
                    livesText.setPosition(240, 527.0f);
                    damageText = null;
                    break;
                // Slot 4, and slot 5 through default, get no stat label.
                case 4:
                    damageText = null;
                    break;
                default:
                    damageText = null;
                    break;
            }

            // In each case at most one of the two labels is set.
            if (livesText != null) {
                detailGroup.addActor(livesText);
            }
            if (damageText != null) {
                detailGroup.addActor(damageText);
            }

            detailGroup.addAction(Actions.scaleTo(1.0f, 1, 0.3f, Interpolation.swingOut));
            // libgdx's addActor first detaches an actor from its current parent, so re-adding on
            // every call keeps one copy and moves it above the slots.
            pageGroup.addActor(detailGroup);
        }
    }
}
