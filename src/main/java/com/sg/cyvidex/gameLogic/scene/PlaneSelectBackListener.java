/*
 * Handles the back button on plane selection. A click is accepted only once, and only when the
 * carousel focus matches the committed plane. It may reset the active slot to 0 from
 * MagicPlaneScreen.lockedPlanes. Then it leaves with a circleOut transition to boss selection or
 * the main menu, depending on MapScene's mode. The static PlaneSelectScreen fields it reads and
 * sets are shared with that screen.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.SceneTransition;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

final class PlaneSelectBackListener extends ClickListener {

    /**
     * Actor whose tint touchDown and touchUp change.
     */
    private final Button button;
    /**
     * Screen whose changeScreen performs the exit.
     */
    final PlaneSelectScreen screen;

    PlaneSelectBackListener(PlaneSelectScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Prevents a second transition from repeated clicks until show() clears the flag.
        if (!PlaneSelectScreen.backPressed) {
            // Ignored while carousel focus differs from the committed plane.
            if (PlaneSelectScreen.currentPlane == PlaneSelectScreen.focusedSlot) {
                // Set before the transition starts, so a second tap during the transition is
                // already ignored.
                PlaneSelectScreen.backPressed = true;
                SoundPlayer.playSound("back.ogg");
                // When the current plane's lockedPlanes flag is set, the active slot falls back
                // to 0 before leaving.
                if (MagicPlaneScreen.lockedPlanes[PlaneSelectScreen.currentPlane]) {
                    // Resets the active slot to 0 before leaving.
                    GameProgress.setActiveSlot(0);
                }
                // One circleOut transition serves both destinations.
                SceneTransition transition = SceneTransition.create(Interpolation.circleOut);
                // Mode 1 returns to boss selection. Any other mode returns to the main menu.
                if (MapScene.getMode() == 1) {
                    screen.changeScreen(GMain.selectBossScreen(), transition);
                } else {
                    screen.changeScreen(GMain.menuScreen(), transition);
                }
                // Reached only for accepted clicks, so ignored taps never reach ClickListener.
                super.clicked(event, x, y);
            }
        }
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Gray while pressed. touchUp restores white.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Restores the tint that touchDown set to gray.
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
