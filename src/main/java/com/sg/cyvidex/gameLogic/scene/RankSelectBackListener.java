/*
 * Handles the back button on rank selection. A click plays the back sound, starts a circleOut
 * transition to plane selection, and unloads the boss animations for the current stage, or for
 * stages 6 to 12 when the stage is 12. touchDown and touchUp tint the button gray and back to
 * white.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.transition.SceneTransition;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.DataLoader;
import com.sg.cyvidex.gameLogic.game.GameProgress;

/**
 * Back button: it plays a sound, returns to plane selection, and unloads the boss animations
 * loaded for the current stage.
 */
final class RankSelectBackListener extends ClickListener {
    /**
     * Screen whose changeScreen starts the exit.
     */
    final RankSelectScreen screen;
    /**
     * Actor whose tint touchDown and touchUp change.
     */
    private final Button button;

    RankSelectBackListener(RankSelectScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("back.ogg");
        // The screen change is requested before the animations are unloaded.
        screen.changeScreen(GMain.selectPlaneScreen(), SceneTransition.create(Interpolation.circleOut));

        // bossNames is indexed by stage - 1, so the stage must be at least 1 here.
        int stage = GameProgress.getStage();
        if (stage != 12){
            // For example, stage 3 unloads bossNames[2].
            GAnimationManager.unloadAnimations(DataLoader.bossNames[stage - 1]);
        }else{
            // stage 12 uses the bosses of stages 6 to 12
            for(int i = 6; i <= 12; i++){
                // Loop values 6 to 12 map to bossNames indexes 5 to 11.
                GAnimationManager.unloadAnimations(DataLoader.bossNames[i - 1]);
            }
        }
        // ClickListener is notified after both the screen change and the unloading.
        super.clicked(event, x, y);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The button is tinted gray while pressed, and touchUp restores white.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
