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
final class BackClickListener2 extends ClickListener {
    final EvaluationScreen screen;
    private final Button button;

    BackClickListener2(final EvaluationScreen screen, final Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(final InputEvent inputEvent, final float n, final float n2) {
        SoundPlayer.playSound("back.ogg");
        final FadeTransition fadeTransition = FadeTransition.create(0.5f);
        // Stages 2, 7 and 11 go to the magical plane screen as a first entry. Stage 13 goes to the
        // win screen, and every other stage goes to plane selection.
        if (GameProgress.getStage() == 2 || GameProgress.getStage() == 7 || GameProgress.getStage() == 11) {
            MagicPlaneScreen.firstEnter = true;
            this.screen.changeScreen(GMain.magicalPlaneScreen(), fadeTransition);
        }
        else if (GameProgress.getStage() == 13) {
            this.screen.changeScreen(GMain.winScreen(), fadeTransition);
        }
        else {
            this.screen.changeScreen(GMain.selectPlaneScreen(), fadeTransition);
        }
        super.clicked(inputEvent, n, n2);
    }

    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        // Gray while held. touchUp is delivered even if the finger leaves the button, so the tint
        // is always restored.
        this.button.setColor(Color.GRAY);
        return super.touchDown(inputEvent, n, n2, n3, n4);
    }

    @Override
    public void touchUp(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        this.button.setColor(Color.WHITE);
        super.touchUp(inputEvent, n, n2, n3, n4);
    }
}
