/*
 * Builds and runs the plane-selection screen. show loads the atlases, animates the backdrop, title
 * and info frame in, and applies the current plane to the shared user plane from BattleManager. It
 * then calls buildSelectUi, which lays out four plane images on a rotating carousel plus three
 * buttons. The carousel angle, currentPlane and focusedSlot are static fields shared with
 * PlaneSelectGestureListener, which drives setCarouselAngle and createRotateAction. update steps
 * the weapon level shown on the user plane while the focused slot equals the current plane. The
 * constructor must run before show, and show before any carousel call, since they fill instance,
 * planeImages and depthComparator.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Sort;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.ButtonFactory;
import com.sg.cyvidex.core.util.ClipGroup;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.plane.PlayerPlane;
import com.sg.cyvidex.gameLogic.game.Achievement;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.game.Upgrade;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

import java.util.Comparator;

/**
 * 飞机选择界面：旋转展示可选飞机
 */
public final class PlaneSelectScreen extends BaseScreen {

    /**
     * Stores this instance for applyChosenPlane, which reads idleTimer through it, so a screen
     * must be constructed before show runs.
     */
    public PlaneSelectScreen() {
        instance = this;
    }

    // --- 静态数据 ---
    static Group priceGroup;
    /**
     * Set in show. setCarouselAngle orders the carousel's children with it.
     */
    static Comparator depthComparator;
    static NumberLabel gemCounter;
    static NumberLabel priceLabel;
    /**
     * Replaced on each showGemBadge call, which first removes the previous group from the stage.
     */
    static Group gemGroup;
    /**
     * Blocks a second back click from starting another transition. It is cleared at the end of
     * show().
     */
    static boolean backPressed;
    static float[] tmpRgb = new float[3];
    /**
     * Carousel rotation in degrees, kept in [0, 360) by setCarouselAngle. Slot n is in front at 90
     * * n + 90 (mod 360).
     */
    static float angle;

    // --- 数据区 ---
    // 当前选中飞机 与 转盘聚焦的飞机
    public static int currentPlane, focusedSlot;
    String[] planeRegionNames = {"010", "011", "012", "013"};
    /**
     * Regions for the four carousel images; its length sizes planeImages.
     */
    String[] slotRegionNames = {"015", "016", "017", "018"};
    /**
     * Read when the screen is constructed. touchUp shows the entry for a focused slot whose
     * lockedPlanes flag is set.
     */
    String[] rankNames = {GStrRes.rank1.get(), GStrRes.rank2.get(), GStrRes.rank6.get(), GStrRes.rank10.get()};

    // --- 纹理区 ---
    TextureAtlas selectAtlas, menuBgAtlas, supplyAtlas, evaluationAtlas, strengthenAtlas;
    // 主容器 分组
    Group backdropGroup, titleGroup, planeHolder, carouselGroup;

    // --- UI 按钮 ---
    Button leftButton, rightButton;
    /**
     * Started by refreshSelection and cleared by the gesture listener on touch down. dispose drops
     * the reference.
     */
    EffectTemplate chooseEffect;
    Image selectedImage, ringImage, centerImage;
    Image[] planeImages;

    public static float getAngle() {
        return PlaneSelectScreen.angle;
    }

    /**
     * 创建旋转到目标角度的动作
     */
    final GSimpleAction createRotateAction(float targetAngle) {
        // While the returned action is attached to carouselGroup, the gesture listener ignores
        // touches, so a new drag cannot break into a snap.
        return GSimpleAction.create(new RotatePlaneAct(this, targetAngle));
    }

    public static int getUnlockPrice() {
        // Slot 0 costs 0, which showPriceBadge treats as no badge. A focusedSlot outside 0 to 3
        // throws ArrayIndexOutOfBoundsException.
        int[] prices = {0, 25000, 55000, 100000};
        return prices[PlaneSelectScreen.focusedSlot];
    }

    public static float shortestAngleDelta(float from, float to) {
        // Java's % keeps the dividend's sign, so delta lies in (-360, 360). The branch below folds
        // it so the magnitude is at most 180. From 350 to 10 the raw value is -340, folded to 20;
        // from 200 to 90 it is -110, returned as is.
        float delta = (to - from) % 360.0f;
        if (Math.abs(delta) <= 180.0f)
            return delta;
        return delta >= 0.0f ? 360.0f - delta : delta + 360.0f;
    }

    /**
     * Set by the constructor and cleared by dispose. applyChosenPlane dereferences it, so it must
     * be non-null whenever show or showInfoPanel runs.
     */
    public static PlaneSelectScreen instance; // 当前界面实例
    @Override
    public final void update() {
        BattleManager.updateBullets();
        PlayerPlane player = BattleManager.getUserPlane();
        // 同步附属对象到玩家飞机位置
        player.getFollowActor().setPosition(player.getX(), player.getY());

        // 选择未变化时，定时循环展示武器等级
        if (PlaneSelectScreen.focusedSlot == PlaneSelectScreen.currentPlane) {
            // The timer grows only while focus is on the current plane. While the carousel points
            // elsewhere it keeps its value instead of resetting.
            this.idleTimer += Gdx.graphics.getDeltaTime();
            // Each 0.8 s tick either wraps level 4 back to 0 or calls upgradeWeapon, so the
            // preview loops while the slot stays focused; plane 3 gets neither animation. The
            // timer is set to 0 rather than reduced, so one long frame yields a single step.
            if (this.idleTimer >= 0.8f) {
                PlayerPlane p = BattleManager.getUserPlane();

                if (GameProgress.getWeaponLevel() == 4) {
                    // 达到最高等级后重置
                    GameProgress.setWeaponLevel(0);
                    if (PlaneSelectScreen.currentPlane != 3) {
                        p.playAnimation("g_13", (byte) 3);
                        p.setNextAnimation("g_3");
                    }
                } else {
                    int newLevel = GameProgress.upgradeWeapon();
                    if (newLevel == 4 && PlaneSelectScreen.currentPlane != 3) {
                        p.playAnimation("g_13", (byte) 2);
                        p.setNextAnimation("g_8");
                    }
                }
                p.clearAttachments();
                p.resetWingPositions();
                this.idleTimer = 0.0f;
            }
        }
    }

    @Override
    public final void show() {
        // Achievement 8 is unlocked on every entry while lockedPlanes[3] is false.
        if (!MagicPlaneScreen.lockedPlanes[3]) {
            Achievement.getAchieve(8).unlock();
        }
        GMain.setScreenId(GMain.SELECT_PLANE_ID);
        // 创建容器 Group
        mainGroup = new Group();
        backdropGroup = new Group();
        titleGroup = new Group();
        planeHolder = new Group();
        carouselGroup = new Group();

        // 读取图集
        currentPlane = GameProgress.getActiveSlot();
        // Starting with focus on the active slot lets update begin its weapon-level loop at once.
        focusedSlot = currentPlane;
        System.out.println("planeID::" + currentPlane);
        selectAtlas = GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
        menuBgAtlas = GAssetsManager.loadTextureAtlas("ui/menu_bg.pack");
        supplyAtlas = GAssetsManager.loadTextureAtlas("ui/supply.pack");
        evaluationAtlas = GAssetsManager.loadTextureAtlas("ui/evaluation.pack");
        strengthenAtlas = GAssetsManager.loadTextureAtlas("ui/strenthen_plane.pack");

        this.planeImages = new Image[slotRegionNames.length];

        // 初始化中心图像（即使暂时不可见）
        ringImage = new Image(GAssetsManager.loadTextureAtlas("ui/ui_public.pack").findRegion("014"));
        // centerImage must exist before updateCenterVisibility reads it and before buildSelectUi
        // adds it to the carousel.
        centerImage = new Image(selectAtlas.findRegion("014"));
        this.updateCenterVisibility();

        // 设置中心锚点
        ringImage.setOrigin(ringImage.getWidth() / 2.0f, ringImage.getHeight() / 2.0f);
        centerImage.setOrigin(centerImage.getWidth() / 2.0f, centerImage.getHeight() / 2.0f);

        // 将两个中心图像定位到屏幕中心（240,490）
        ringImage.setPosition(240.0f - ringImage.getWidth() / 2.0f, 490.0f - ringImage.getHeight() / 2.0f);
        centerImage.setPosition(240.0f - centerImage.getWidth() / 2.0f, 490.0f - centerImage.getHeight() / 2.0f);

        // Must be set before buildSelectUi calls setCarouselAngle, which sorts with it.
        depthComparator = new SceneActorScaleComparator(this);


        // ==== 背景与装饰构建 ====
        Image bgPanel = new Image(menuBgAtlas.findRegion("001"));
        bgPanel.setPosition(0.0f, 0.0f);
        GStage.addToLayer(GLayer.ui, bgPanel);

        Image topCornerL = new Image(selectAtlas.findRegion("003"));
        // Mirrored about its left edge at x = 0, so it starts off the left side and slides 17
        // units in. topCornerR mirrors this from x = 480 inwards.
        topCornerL.setScaleX(-1.0f);
        topCornerL.setPosition(0.0f, 0.0f);
        topCornerL.addAction(Actions.moveBy(17.0f, 0.0f, 0.9f));
        GStage.addToLayer(GLayer.ui, topCornerL);

        Image topCornerR = new Image(selectAtlas.findRegion("003"));
        topCornerR.setPosition(480.0f, 0.0f);
        topCornerR.addAction(Actions.moveBy(-17.0f, 0.0f, 0.9f));
        GStage.addToLayer(GLayer.ui, topCornerR);

        Image backdropLow = new Image(selectAtlas.findRegion("001"));
        backdropLow.setPosition(0.0f, -168.0f);
        backdropGroup.addActor(backdropLow);

        // 标题组放在屏幕顶部 再滑入到位形成标题动画
        Image titileImage = new Image(selectAtlas.findRegion("002"));
        titleGroup.setPosition(0.0f, GMain.screenHeight);
        titleGroup.addActor(titileImage);

        Image backdropHigh = new Image(selectAtlas.findRegion("004"));
        backdropHigh.setPosition(5.0f, -158.0f);
        backdropGroup.addActor(backdropHigh);

        // Both backdrop images start below their rest place. The group rises 168 over 0.9 s, so
        // the low image ends at y = 0 and the high one at y = 10.
        backdropGroup.addAction(Actions.moveBy(0.0f, 168.0f, 0.9f));
        // The title starts at screenHeight and ends at screenHeight - 192.
        titleGroup.addAction(Actions.moveBy(0.0f, -192.0f, 0.9f));

        GStage.addToLayer(GLayer.ui, titleGroup);
        GStage.addToLayer(GLayer.ui, backdropGroup);

        // ==== 信息面板与边框装饰 ====
        Image borderSmall = new Image(selectAtlas.findRegion("007"));
        borderSmall.setOrigin(borderSmall.getWidth() / 2.0f, borderSmall.getHeight() / 2.0f);
        borderSmall.setPosition(25.0f, 124.0f);
        borderSmall.setScale(0.0f);
        borderSmall.addAction(Actions.scaleTo(1.0f, 1.0f, 0.9f));
        mainGroup.addActor(borderSmall);

        Image borderBig = new Image(selectAtlas.findRegion("019"));
        borderBig.setOrigin(borderBig.getWidth() / 2.0f, borderBig.getHeight() / 2.0f);
        borderBig.setPosition(35.0f, 130.0f);
        borderBig.setScale(0.1f);
        borderBig.addAction(Actions.scaleTo(1.0f, 1.0f, 0.9f));
        mainGroup.addActor(borderBig);

        Image infoFrame = new Image(selectAtlas.findRegion("008"));
        infoFrame.setPosition(330.0f, 140.0f);

        // 应用当前选择的飞机
        applyChosenPlane();

        // 隐藏动画后调用回调
        infoFrame.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 1.2f), GSimpleAction.create(new ShowInfoPanelAction(this))));
        mainGroup.addActor(infoFrame);
        GStage.addToLayer(GLayer.ui, mainGroup);

        // ==== 宝石图标  ====
        // 注册宝石图标并执行效果动画
        this.showGemBadge(0.9f, 0.3f);

        // 平台烟雾特效
        BattleManager.findParticle("ui_plat_smoke").create(planeHolder, 240.0f, 985.0f);

        // 平台装饰
        Image shadow = new Image(selectAtlas.findRegion("009"));
        // Particle and shadow positions are in planeHolder space. After its 370-unit drop from y =
        // 20, the smoke at y = 985 ends at 635 on screen.
        shadow.setPosition(13.0f, 800.0f);
        planeHolder.addActor(shadow);

        // 平台光效
        BattleManager.findParticle("ui_plat_light").create(planeHolder, 240.0f, 970.0f);

        // 构建选飞机UI与列表
        buildSelectUi();

        GameDialogs.showPopupOnTop();
        GRecord.save();
        PlaneSelectScreen.backPressed = false;
    }

    final void showInfoPanel(float delay) {
        if (this.infoPanel != null) {
            this.infoPanel.remove();
        }
        // The panel starts transparent and clips to the given area. It holds BattleManager's
        // bullet, decoration, plane and front groups, with the user plane at (216, 150) inside it,
        // and fades in after delay.
        this.infoPanel = new ClipGroup();
        this.infoPanel.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.infoPanel.setPosition(25.0f, 124.0f);
        this.infoPanel.setClipArea(10.0f, 5.0f, 413.0f, 238.0f);
        this.infoPanel.addActor(BattleManager.getPlayerBulletGroup());
        this.infoPanel.addActor(BattleManager.getDecoGroup());
        this.infoPanel.addActor(BattleManager.getPlaneGroup());
        this.infoPanel.addActor(BattleManager.getFrontGroup());
        BattleManager.getUserPlane().setPosition(216.0f, 150.0f);
        this.infoPanel.addAction(Actions.sequence(Actions.delay(delay), Actions.fadeIn(0.5f)));
        // Re-applies currentPlane so the plane shown in the panel starts from weapon level 0 and
        // health 100.
        applyChosenPlane();
        mainGroup.addActor(this.infoPanel);
    }

    private static void applyChosenPlane() {
            // 更新用户飞机
        GameProgress.setActiveSlot(currentPlane);
        PlayerPlane player = BattleManager.getUserPlane();
        GameProgress.setWeaponLevel(0);
        instance.idleTimer = 0.0f;
        GameProgress.resetShotPower();
        player.initPlayer(currentPlane);
        player.setActive(true);
        player.setHealth(100);
        player.resetWingPositions();
        BattleManager.updatePlayerBullets();
    }

    // 将 centerImage 的透明度集中设置，减少散落在各处的条件判断
    private void updateCenterVisibility() {
        // Reads the static currentPlane through this. Only the centre image's alpha changes here;
        // touchUp and buildSelectUi set its visibility flag.
        boolean buyedSpecial = this.currentPlane == 3 && GMessage.isBuyed[1];
        // Hidden for plane 0, and for plane 3 once isBuyed[1] is set. Otherwise shown if the
        // plane's lockedPlanes flag is set, or if it is plane 2 or 3 and Upgrade.getMinLevel()
        // is below its index.
        boolean visibleCondition = !buyedSpecial && this.currentPlane != 0 && (MagicPlaneScreen.lockedPlanes[this.currentPlane] || Upgrade.getMinLevel() < this.currentPlane && this.currentPlane > 1);
        if (!visibleCondition) {
            this.centerImage.setColor(1.0F,1.0F,1.0F,0.0F);
        } else {
            this.centerImage.setColor(1.0F,1.0F,1.0F,1.0F);
        }
    }

    public final void showGemBadge(float delay, float scaleDuration) {
        if (gemGroup != null) {
            gemGroup.remove();
        }
        gemGroup = new Group();
        // Shows the GameProgress.getCoins() value. It starts at 1.5 times size and springs back to
        // 1 with elasticOut over scaleDuration.
        gemCounter = new NumberLabel(strengthenAtlas.findRegion("002"), GameProgress.getCoins(), -8, (byte) 6);
        gemCounter.setPosition(437.0f, 10.0f);
        gemCounter.setOrigin(gemCounter.getWidth() / 2.0f, gemCounter.getHeight() / 2.0f);
        gemCounter.setScale(1.5f);
        gemCounter.addAction(Actions.scaleTo(1.0f, 1.0f, scaleDuration, Interpolation.elasticOut));
        gemGroup.addActor(gemCounter);
        Image gemIcon = new Image(strengthenAtlas.findRegion("052"));
    // Right-aligns the pair: the label sits at x = 437 and the icon just left of it, so a 60-wide
    // label and a 30-wide icon put the icon at 347. The particle is centred on the icon.
    gemIcon.setPosition(437.0f - gemCounter.getWidth() - gemIcon.getWidth(), 3.0f);
        EffectTemplate effect = BattleManager.findParticle("ui_baoshi");
        effect.restart();
        gemGroup.addAction(GameDialogs.createScaledEffectAction(effect, gemIcon.getX() + gemIcon.getWidth() / 2.0f, gemIcon.getY() + gemIcon.getHeight() / 2.0f, gemGroup, 0.0f));
        gemGroup.addActor(gemIcon);
        gemGroup.setColor(1.0F,1.0F,1.0F,0.0F);
        // The badge stays transparent for delay seconds, then fades in over scaleDuration.
        gemGroup.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1.0F, scaleDuration)));
        GStage.addToLayer(GLayer.ui, gemGroup);
    }

    public final void showPriceBadge(int price, float scaleDuration) {
        // Each call removes the previous badge and leaves priceGroup null when price is 0, so
        // passing 0 only hides it.
        if (priceGroup != null) {
            priceGroup.remove();
			priceGroup = null;
        }
		if (price != 0) {
		float groupX = 0.0f;
            // The badge sits at screenHeight - 140. Label and icon are laid out as in showGemBadge
            // but from x = 447, and it fades in with no delay.
            float groupY = GMain.screenHeight - 140;
            priceGroup = new Group();
            priceGroup.setPosition(groupX, groupY);
            priceLabel = new NumberLabel(strengthenAtlas.findRegion("002"), price, -8, (byte) 6);
            priceLabel.setPosition(447.0f, 10.0f);
            priceLabel.setOrigin(priceLabel.getWidth() / 2.0f, priceLabel.getHeight() / 2.0f);
            priceLabel.setScale(1.5f);
            priceLabel.addAction(Actions.scaleTo(1.0f, 1.0f, scaleDuration, Interpolation.elasticOut));
            priceGroup.addActor(priceLabel);
            Image gemIcon = new Image(strengthenAtlas.findRegion("052"));
            gemIcon.setPosition(447.0f - priceLabel.getWidth() - gemIcon.getWidth(), 3.0f);
            EffectTemplate effect = BattleManager.findParticle("ui_baoshi");
            effect.restart();
            priceGroup.addAction(GameDialogs.createScaledEffectAction(effect, gemIcon.getX() + gemIcon.getWidth() / 2.0f, gemIcon.getY() + gemIcon.getHeight() / 2.0f, priceGroup, 0.0f));
            priceGroup.addActor(gemIcon);
            priceGroup.setColor(1.0F,1.0F,1.0F,0.0F);
            priceGroup.addAction(Actions.sequence(Actions.delay(0.0f), Actions.alpha(1.0F, scaleDuration)));
            GStage.addToLayer(GLayer.ui, priceGroup);
        }
    }

    private void buildSelectUi() {
        // 选中大图
        this.selectedImage = new Image(selectAtlas.findRegion(planeRegionNames[currentPlane]));
        selectedImage.setPosition(190.0f, 920.0f);
        planeHolder.addActor(selectedImage);
        planeHolder.setPosition(0.0f, 20.0f);
        // The holder plays the sound and drops 370 over 1 s to rest at y = -350. It then bobs 5
        // units up and down every 0.7 s forever.
        planeHolder.addAction(Actions.sequence(GameDialogs.createSoundAction("platrate.ogg"), Actions.moveBy(0.0f, -370.0f, 1.0f), Actions.forever(Actions.sequence(Actions.moveBy(0.0f, 5.0f, 0.7f), Actions.moveBy(0.0f, -5.0f, 0.7f)))));
        GStage.addToLayer(GLayer.ui, planeHolder);
        // 旋转盘
        carouselGroup.addActor(this.ringImage);
        int index = 0;
        while (index < this.planeImages.length) {
            this.planeImages[index] = new Image(selectAtlas.findRegion(slotRegionNames[index]));
            this.planeImages[index].setOrigin(this.planeImages[index].getWidth() / 2.0f, this.planeImages[index].getHeight() / 2.0f);
            // The centre origin makes scaling shrink each image about its middle. The x set here
            // is overwritten by setCarouselAngle; the y of 490 is kept.
            this.planeImages[index].setPosition(120.0f - this.planeImages[index].getWidth() / 2.0f, 490.0f - this.planeImages[index].getHeight() / 2.0f);
            carouselGroup.addActor(this.planeImages[index]);
            ++index;
        }
        // 旋转盘延时淡入
        carouselGroup.setColor(1.0F,1.0F,1.0F,0.0f);
    carouselGroup.addAction(Actions.sequence(Actions.delay(1.2f), Actions.alpha(1.0f, 0.3f)));

        GStage.addToLayer(GLayer.ui, carouselGroup);
        carouselGroup.addListener(new PlaneSelectGestureListener(this));
        // Puts currentPlane in front: plane 0 at 90, 1 at 180, 2 at 270, and 3 at 360, stored as
        // 0. touchUp snaps to the same table.
        setCarouselAngle(90 * PlaneSelectScreen.currentPlane + 90);
        // Added after the first sort, so it draws above the planes until the next setCarouselAngle
        // call re-sorts it by its scale.
        carouselGroup.addActor(this.centerImage);
        // Same centre-image rule as touchUp. The price badge here appears only for a slot above
        // the threshold, not for a locked one.
        if (MagicPlaneScreen.lockedPlanes[PlaneSelectScreen.currentPlane] || GameProgress.isAboveThreshold(PlaneSelectScreen.currentPlane)) {
            this.centerImage.setVisible(true);
            this.centerImage.addAction(Actions.fadeIn(0.3f));
            if (GameProgress.isAboveThreshold(PlaneSelectScreen.currentPlane)) {
                this.showPriceBadge(PlaneSelectScreen.getUnlockPrice(), 0.3f);
            }
        } else {
            this.centerImage.setVisible(false);
        }
        // 顶部按钮组
        Group topGroup = new Group();
        topGroup.setPosition(0.0f, GMain.screenHeight - 60);
        Button backBtn = ButtonFactory.createButton(selectAtlas.findRegion("006"));
        backBtn.setPosition(5.0f, 114.0f);
        backBtn.addListener(new PlaneSelectBackListener(this, backBtn));
        topGroup.addActor(backBtn);
        Button unlockButton = ButtonFactory.createButton(selectAtlas.findRegion("005"));
        unlockButton.setPosition(300.0f, 164.0f);
        unlockButton.addListener(new PlaneUnlockListener(this, unlockButton));
        topGroup.addActor(unlockButton);
        // The gesture listener disables and greys this button as rightButton whenever the focused
        // slot has its lockedPlanes flag.
        this.rightButton = unlockButton;
        Button upgradeButton = ButtonFactory.createButton(evaluationAtlas.findRegion("006"));
        upgradeButton.setPosition(5.0f, 164.0f);
        upgradeButton.addListener(new UpgradeClickListener(this, upgradeButton));
        topGroup.addActor(upgradeButton);
        GameDialogs.playButtonEffect(upgradeButton, topGroup);
        // Same rule touchUp applies to leftButton when the focused slot has no lockedPlanes flag.
        if (GameProgress.isAboveThreshold(PlaneSelectScreen.focusedSlot) || !GameProgress.isUnlocked(7)) {
            upgradeButton.setDisabled(true);
            upgradeButton.setColor(Color.GRAY);
        }

        this.leftButton = upgradeButton;
        topGroup.addAction(Actions.moveBy(0.0f, -192.0f, 0.9f));
        GameDialogs.playButtonEffect(unlockButton, topGroup);
        GStage.addToLayer(GLayer.ui, topGroup);
        this.adGroup = GameDialogs.createRichButton(topGroup);
        // adGroup stays visible only when GMain.dialog exists and reports an ad loaded; otherwise
        // it is hidden.
        if (GMain.dialog != null && GMain.dialog.isAdLoaded()) {
            return;
        }
        this.adGroup.setVisible(false);
    }

    public final void setCarouselAngle(float newAngle) {
        // Adding 360 before % maps inputs from -360 upward into [0, 360). The loop below works on
        // the raw value, which sinDeg and cosDeg accept at any size.
        PlaneSelectScreen.angle = (newAngle + 360.0f) % 360.0f;
        int i = 0;
        while (i < 4) {
            // Image i sits at newAngle - 90 * i, and sin gives its depth: size runs 0 to 240,
            // scale 0.5 to 1.0 and brightness 0.2 to 1.2. At newAngle 90, image 0 is centred at x
            // = 240 with scale 1.0 and brightness 1.2. Image 1, at 0 degrees, is centred at 360
            // with scale 0.75 and brightness 0.7. Image 2, at -90, has scale 0.5 and brightness
            // 0.2.
            float sin = MathUtils.sinDeg(newAngle);
            float size = sin * 120.0f + 120.0f;
            planeImages[i].setX(240.0f - planeImages[i].getWidth() / 2.0f + MathUtils.cosDeg(newAngle) * 120.0f);
            planeImages[i].setScale(size / 240.0f / 2.0f + 0.5f);
            float val = size / 240.0f / 1.0f + 0.2f;
            // Planes with a lockedPlanes flag keep the darkest tint at any position.
            if (MagicPlaneScreen.lockedPlanes[i]) {
                planeImages[i].setColor(0.2f, 0.2f, 0.2f, 1.0f);
            } else {
                planeImages[i].setColor(val, val, val, 1.0f);
            }
            newAngle = (newAngle - 90.0f) % 360.0f;
            ++i;
        }
        // Sorting ascending by scale draws the farther, smaller images first, so the front image
        // ends on top. Every child is reordered, ringImage and centerImage included.
        Sort.instance().sort(carouselGroup.getChildren(), depthComparator);
    }

    final void refreshSelection() {
        // With focus unchanged, only the centre image is refreshed. Otherwise focusedSlot becomes
        // currentPlane and a choose-text particle starts beside selectedImage, kept in
        // chooseEffect so the next touch can clear it.
        if (focusedSlot == currentPlane) {
            this.updateCenterVisibility();
            return;
        }
        // 切换选中 更新图形  播放选择提示特效
        currentPlane = focusedSlot;
        chooseEffect = BattleManager.findParticle("ui_choose_text");
        chooseEffect.create(planeHolder, selectedImage.getX() + 50.0f, selectedImage.getY() + 15.0f);
        this.updateCenterVisibility();
    }

    @Override
    public final void dispose() {
        // Attachments are cleared before the ui layer is emptied, and the atlases held in the five
        // fields are unloaded. instance then becomes null, so applyChosenPlane must not run again
        // until a new screen is constructed.
        PlayerPlane player = BattleManager.getUserPlane();
        player.clearAttachments();
        GStage.clearLayer(GLayer.ui);
        // 卸载图集资源
        GAssetsManager.unload("ui/select_plane.pack");
        GAssetsManager.unload("ui/menu_bg.pack");
        GAssetsManager.unload("ui/supply.pack");
        GAssetsManager.unload("ui/evaluation.pack");
        GAssetsManager.unload("ui/strenthen_plane.pack");
        GMain.setScreenId(-1);
        // 清理引用
        this.chooseEffect = null;
        PlaneSelectScreen.instance = null;
    }

    // --- 实例成员区（每个实例独立） ---
    // 当前主图层/分组
    Group mainGroup;
    // 广告按钮组
    public Group adGroup;
    // GUI 元素
    // 飞机图像与背景信息面板
    ClipGroup infoPanel;

    // 计时器等实例状态

    float idleTimer = 0.0F;


    // --- 触控/动画相关 ---
    float panX;

    public final void resetSelection() {
        // Moves focus to slot 0 and snaps the carousel to its front angle of 90 degrees, with the
        // ring popping in over 0.2 s as after a drag. Buttons, badge and currentPlane are not
        // changed here.
        focusedSlot = 0;
        ringImage.setScale(0.0f);
        ringImage.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
        carouselGroup.addAction(createRotateAction(90.0f));
    }
}
