/*
 * Moves the four rank pages sideways. The static RankSelectScreen.selectedPage is the shared
 * state: fling changes it, pan only shifts the strip, and touchUp animates the strip, background
 * and indicator to match and updates the arrows. Because touchUp always snaps, the page shown
 * always ends up matching selectedPage.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Swipe control for the rank pages: pan drags the strip, fling picks the page, and touchUp snaps
 * to whichever page is selected, even after a pan with no fling.
 */
final class RankPageFlingListener extends ActorGestureListener {
    /**
     * Screen whose scrollGroup, backgroundGroup, indicator and arrows are moved.
     */
    final RankSelectScreen screen;

    RankPageFlingListener(RankSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
        // A positive x velocity (swipe right) goes back a page. selectedPage stays clamped to the
        // four pages 0..3.
        if (velocityX > 0) {
            // For example, a right swipe on page 0 leaves it at 0.
            RankSelectScreen.selectedPage--;
            if (RankSelectScreen.selectedPage <= 0) RankSelectScreen.selectedPage = 0;
        }else {
            // For example, a left swipe on page 3 leaves it at 3. Any non-positive velocity,
            // including 0, counts as a left swipe.
            RankSelectScreen.selectedPage ++;
            if (RankSelectScreen.selectedPage >= 4) RankSelectScreen.selectedPage = 3;
        }
        super.fling(event, velocityX, velocityY, button);
    }


    @Override
    public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        // The strip follows the finger with no limit. The snap on touchUp corrects the position.
        screen.scrollGroup.setX(screen.scrollGroup.getX() + deltaX);
        super.pan(event, x, y, deltaX, deltaY);
    }

    @Override
    public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only delegates to the base gesture handling.
        super.touchDown(event, x, y, pointer, button);
    }


    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // snap to the selected page; the background scrolls at 35% of the page speed
        screen.scrollGroup.addAction(Actions.moveTo(-RankSelectScreen.selectedPage * 480, screen.scrollGroup.getY(), 0.3f));
        // Integer arithmetic: rank 2 gives the page at -960 and the background at -960*35/100 =
        // -336.
        screen.backgroundGroup.addAction(Actions.moveTo(-RankSelectScreen.selectedPage * 480 * 35 / 100 , screen.backgroundGroup.getY(), 0.3f));
        // The indicator moves 13 px per page from 212, so rank 3 puts it at 251. With no duration
        // given, the move is immediate.
        screen.indicator.addAction(Actions.moveTo(212 + RankSelectScreen.selectedPage * 13, screen.indicator.getY()));
        // The left arrow is hidden on the first page. The right arrow is hidden on the last page,
        // page 3.
        if(RankSelectScreen.selectedPage == 0){
            screen.leftArrow.setVisible(false);
        }else{
            screen.leftArrow.setVisible(true);

        }
        if(RankSelectScreen.selectedPage == 3){
            screen.rightArrow.setVisible(false);
        }else{
            screen.rightArrow.setVisible(true);
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
