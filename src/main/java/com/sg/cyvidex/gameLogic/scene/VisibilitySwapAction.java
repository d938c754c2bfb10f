/*
 * Performs a one-shot step for a GSimpleAction that swaps which of two images is visible, hiding
 * the first and showing the second.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;

final class VisibilitySwapAction implements GSimpleAction.ActInterface {
    final RankSelectScreen screen;
    private final Image hiddenImage;
    private final Image shownImage;

    VisibilitySwapAction(RankSelectScreen screen, Image hiddenImage, Image shownImage) {
        this.screen = screen;
        this.hiddenImage = hiddenImage;
        this.shownImage = shownImage;
    }

    @Override
    public final boolean act(float delta, Actor actor) {
        // The visibility changes are queued as actions, not set directly, so they take effect when
        // each image next acts.
        hiddenImage.addAction(Actions.visible(false));
        shownImage.addAction(Actions.visible(true));
        // Returning true ends the step after its first call, so the swap is queued only once.
        return true;
    }
}
