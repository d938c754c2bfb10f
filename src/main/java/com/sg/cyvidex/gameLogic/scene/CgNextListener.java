/*
 * Two-step control for the skip button of CgFadeScreen, with the visibility of the right panel as
 * the only page state. Pressing and releasing tint the button gray and white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.FadeTransition;

final class CgNextListener extends ClickListener {
    final CgFadeScreen screen;
    private final Button skipButton;

    CgNextListener(CgFadeScreen screen, Button skipButton) {
        this.screen = screen;
        this.skipButton = skipButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Visibility turns true only after the 0.1 s delay in the sequence below, so a click
        // before that delay ends takes this fade branch again.
        if (screen.rightPanel.isVisible()) {
            screen.changeScreen(GMain.magicalPlaneScreen(), FadeTransition.create(0.2F));
        } else {
            // The left panel fades out over 0.5 s, and the right panel appears 0.1 s later and
            // fades in over 0.5 s, so the two fades overlap.
            screen.leftPanel.addAction(Actions.fadeOut(0.5F));
            screen.rightPanel.setInputBlocked(false);
            screen.rightPanel.addAction(Actions.sequence(Actions.delay(0.1F), Actions.visible(true), Actions.fadeIn(0.5F)));
        }
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        skipButton.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        skipButton.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
