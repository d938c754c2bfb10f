/*
 * Tints the skip button grey while pressed and white on release. A full click hands a 0.2 s fade
 * and the plane select screen to the owning CgThreeScreen's changeScreen.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.FadeTransition;
import com.sg.cyvidex.gameLogic.game.GameProgress;

/**
 * Skip from the third CG: resets stage progress and fades to plane selection. No sound is played.
 */
final class CgThreeSkipListener extends ClickListener {
    /**
     * Owner whose changeScreen performs the switch.
     */
    final CgThreeScreen screen;
    private final Button skipButton;

    CgThreeSkipListener(CgThreeScreen screen, Button skipButton) {
        this.screen = screen;
        this.skipButton = skipButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // 0.2 s fade.
        FadeTransition transition = FadeTransition.create(0.2F);
        // The reset happens before the screen change starts.
        GameProgress.resetStage();
        screen.changeScreen(GMain.selectPlaneScreen(), transition);
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Grey only while held; touchUp restores white whether or not the release completes a
        // click.
        skipButton.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        skipButton.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
