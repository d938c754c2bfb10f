/*
 * Click handler for the back button on AchievementScreen. Pressing tints the button gray and
 * releasing restores white. A completed click plays a back sound and switches to the menu screen
 * through a circle-out eased transition.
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

final class BackToMenuListener extends ClickListener {
    final AchievementScreen screen;
    private final Button backButton;

    BackToMenuListener(AchievementScreen screen, Button backButton) {
        this.screen = screen;
        this.backButton = backButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("back.ogg");
        screen.changeScreen(GMain.menuScreen(), SceneTransition.create(Interpolation.circleOut));
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // touchUp resets this tint to white, and the ClickListener receives that release even when
        // it lands off the button, so the button does not stay gray.
        backButton.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        backButton.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
