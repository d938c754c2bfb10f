/*
 * Moves from the evaluation screen to the upgrade screen when the tutorial button is clicked,
 * playing the confirm sound first.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.FadeTransition;
import com.sg.cyvidex.core.util.SoundPlayer;

/**
 * Click handler for the tutorial button. Unlike the confirm button, it leaves
 * StrengthenScene.fromEvaluation unchanged and does not tint the button.
 */
final class TeachUpgradeListener extends ClickListener {
    final EvaluationScreen screen;

    TeachUpgradeListener(final EvaluationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(final InputEvent inputEvent, final float x, final float y) {
        SoundPlayer.playSound("sure.ogg");
        // A 0.5 s FadeTransition covers the switch from this screen to the upgrade screen.
        this.screen.changeScreen(GMain.upgradeScreen(), FadeTransition.create(0.5f));
        super.clicked(inputEvent, x, y);
    }
}
