/*
 * Handles the confirm button on rank selection. Each tap plays the confirm sound and sets
 * MapScene's mode to 0. Only the first tap, guarded by the static RankSelectScreen.animating flag,
 * calls LoadingScreen.enterLoading. touchDown and touchUp tint the button gray and back to white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;

/**
 * Confirm button: it starts loading the selected stage, and it greys out while pressed.
 */
final class RankSelectConfirmListener extends ClickListener {
    /**
     * Screen passed to LoadingScreen.enterLoading.
     */
    final RankSelectScreen screen;
    /**
     * Actor whose tint touchDown and touchUp change.
     */
    private final Button button;

    RankSelectConfirmListener(RankSelectScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("sure.ogg");
        // The sound and map mode are applied on every tap, even when loading has already begun.
        MapScene.setMode((byte) 0);
        // The animating flag lets only the first tap enter loading. Later taps skip both the
        // loading and super.clicked.
        if (!RankSelectScreen.animating) {
            RankSelectScreen.animating = true;
            // Loading starts with a first argument of 0 and this screen.
            LoadingScreen.enterLoading(0, screen);
            super.clicked(event, x, y);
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
        // Restores the tint that touchDown set.
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
