/*
 * Handles the back button on the evaluation screen. A click plays the back sound and starts one
 * shared 0.5 s fade to the screen chosen from GameProgress.getStage(). When that screen is the
 * magic-plane screen, the click first sets MagicPlaneScreen.firstEnter. touchDown and touchUp swap
 * the button tint between gray and white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.FadeTransition;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GameProgress;

/**
 * Back button. The next screen depends on the current stage, and the button is tinted while
 * pressed.
 */
final class EvaluationBackListener extends ClickListener {
    /**
     * Screen that owns the button. Every branch of clicked() calls changeScreen on it.
     */
    final EvaluationScreen screen;
    private final Button button;

    /**
     * The button passed in is the one whose colour touchDown and touchUp change, so it should be
     * the actor this listener is added to.
     */
    EvaluationBackListener(final EvaluationScreen screen, final Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        SoundPlayer.playSound("back.ogg");
        // A single 0.5 s fade is created up front and handed to whichever branch runs.
        final FadeTransition fadeTransition = FadeTransition.create(0.5f);
        // Stages 2, 7 and 11 go to the magical plane screen as a first entry. Stage 13 goes to the
        // win screen, and every other stage goes to plane selection.
        if (GameProgress.getStage() == 2 || GameProgress.getStage() == 7 || GameProgress.getStage() == 11) {
            // Set before the screen change because MagicPlaneScreen.show() builds its scene only
            // while firstEnter is true, and otherwise redirects to plane selection.
            MagicPlaneScreen.firstEnter = true;
            this.screen.changeScreen(GMain.magicalPlaneScreen(), fadeTransition);
        }
        else if (GameProgress.getStage() == 13) {
            this.screen.changeScreen(GMain.winScreen(), fadeTransition);
        }
        else {
            this.screen.changeScreen(GMain.selectPlaneScreen(), fadeTransition);
        }
        // ClickListener is notified only after the screen change has been requested.
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Gray while held. touchUp is delivered even if the finger leaves the button, so the tint
        // is always restored.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Restores the normal tint that touchDown replaced with gray.
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
