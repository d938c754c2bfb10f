/*
 * Handles the confirm button of EvaluationScreen. A click plays a sound, sets
 * StrengthenScene.fromEvaluation and fades over 0.5 s to the upgrade screen. Pressing and
 * releasing tint the button grey and then back to white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.FadeTransition;
import com.sg.cyvidex.core.util.SoundPlayer;

final class SureClickListener extends ClickListener {
    final EvaluationScreen screen;
    private final Button button;

    SureClickListener(final EvaluationScreen screen, final Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(final InputEvent inputEvent, final float x, final float y) {
        SoundPlayer.playSound("sure.ogg");
        final FadeTransition fadeTransition = FadeTransition.create(0.5f);
        // Set before changeScreen so the flag is already in place when the upgrade screen takes
        // over.
        StrengthenScene.fromEvaluation = true;
        this.screen.changeScreen(GMain.upgradeScreen(), fadeTransition);
        super.clicked(inputEvent, x, y);
    }

    @Override
    public boolean touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        // The tint is applied on every press; returning super's result keeps ClickListener's press
        // tracking, which decides whether clicked fires.
        this.button.setColor(Color.GRAY);
        return super.touchDown(inputEvent, x, y, pointer, button);
    }

    @Override
    public void touchUp(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
        // Restores white even when the release lands outside the button and no click follows.
        this.button.setColor(Color.WHITE);
        super.touchUp(inputEvent, x, y, pointer, button);
    }
}
