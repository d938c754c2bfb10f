/*
 * Turns drags and releases on the plane-selection carousel into rotation and selection. pan spins
 * the carousel freely; touchUp snaps it to the nearest of four slot angles, sets focusedSlot,
 * updates the tip, the buttons and the price badge, then attaches the rotate action. Every handler
 * first checks that carouselGroup has no running actions, so input is ignored during the opening
 * fade-in and while a snap rotation is still attached.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;

    final class PlaneSelectGestureListener extends ActorGestureListener {
        final PlaneSelectScreen screen;

        PlaneSelectGestureListener(PlaneSelectScreen screen) {
            this.screen = screen;
        }

        @Override
        public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
            super.fling(event, velocityX, velocityY, button);
        }

        @Override
        public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            // Subtracting deltaX turns the carousel to a smaller angle as the finger moves right.
            // While dragging, the ring shrinks to zero and the centre image goes transparent;
            // touchUp brings both back.
            if (screen.carouselGroup.getActions().size <= 0) {
                screen.setCarouselAngle(PlaneSelectScreen.getAngle() - deltaX);
                screen.panX = x;
                screen.ringImage.setScale(0.0f);
                screen.centerImage.setColor(1.0F,1.0F,1.0F,0.0f);
                super.pan(event, x, y, deltaX, deltaY);
            }
        }

        @Override
        public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (screen.carouselGroup.getActions().size <= 0) {
                // Drops the choose-text particle that refreshSelection may have left, so a new
                // touch starts without it.
                if (screen.chooseEffect != null) {
                    screen.chooseEffect.clear();
                }
                super.touchDown(event, x, y, pointer, button);
            }
        }

    @Override
        public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (screen.carouselGroup.getActions().size > 0) {
            return;
        }
        // The loop visits slot angles 90, 180, 270 and 0 for slots 0 to 3, the same table
        // setCarouselAngle(90 * plane + 90) uses. At 200 degrees the arc sizes are 110, 20, 70 and
        // 160, so slot 1 and 180 are chosen. On a tie the lower slot wins because the test is
        // strict.
        int currentAngle = 90;
        float smallestDelta = 360.0f;
        int targetAngle = 0;
        for (int slot = 0; slot < 4; slot++) {
            float delta = PlaneSelectScreen.shortestAngleDelta(PlaneSelectScreen.getAngle(), currentAngle);
            if (Math.abs(delta) < Math.abs(smallestDelta)) {
                PlaneSelectScreen.focusedSlot = slot;
                targetAngle = currentAngle;
                smallestDelta = delta;
            }
            currentAngle = 90 * (slot + 2) % 360;
        }
        screen.ringImage.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));
        // The centre image comes back from the transparency pan gave it only for a locked slot or
        // one above the threshold. A locked slot's tip is its rank name; otherwise the tip carries
        // the unlock price.
        if (MagicPlaneScreen.lockedPlanes[PlaneSelectScreen.focusedSlot] || GameProgress.isAboveThreshold(PlaneSelectScreen.focusedSlot)) {
            screen.centerImage.setVisible(true);
            screen.centerImage.addAction(Actions.fadeIn(0.3f));
            if (MagicPlaneScreen.lockedPlanes[PlaneSelectScreen.focusedSlot]) {
                GameDialogs.showTip(screen.rankNames[PlaneSelectScreen.focusedSlot]);
            } else {
                GameDialogs.showTip(GStrRes.unlock_info1.get() + PlaneSelectScreen.getUnlockPrice() + " " + GStrRes.unlock_info2.get());
            }
        } else {
            screen.centerImage.setVisible(false);
        }
        // Stays 0, which removes the badge, unless the slot has no lockedPlanes flag and
        // leftButton is locked.
        int unlockPrice = 0;
        if (MagicPlaneScreen.lockedPlanes[PlaneSelectScreen.focusedSlot]) {
            screen.rightButton.setDisabled(true);
            screen.rightButton.setColor(Color.GRAY);
            screen.leftButton.setDisabled(true);
            screen.leftButton.setColor(Color.GRAY);
        } else {
            screen.rightButton.setDisabled(false);
            screen.rightButton.setColor(Color.WHITE);
            // The same rule buildSelectUi applies to this button, with the lockedPlanes case
            // handled above.
            if (GameProgress.isAboveThreshold(PlaneSelectScreen.focusedSlot) || !GameProgress.isUnlocked(7)) {
                screen.leftButton.setDisabled(true);
                screen.leftButton.setColor(Color.GRAY);
                unlockPrice = PlaneSelectScreen.getUnlockPrice();
            } else {
                screen.leftButton.setDisabled(false);
                screen.leftButton.setColor(Color.WHITE);
            }
        }
        screen.showPriceBadge(unlockPrice, 0.3f);
        screen.carouselGroup.addAction(screen.createRotateAction(targetAngle));
        SoundPlayer.playSound("select.ogg");
        super.touchUp(event, x, y, pointer, button);
        }
    }
