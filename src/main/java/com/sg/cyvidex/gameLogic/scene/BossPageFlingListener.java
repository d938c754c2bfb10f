/*
 * Carousel gesture handler on BossSelectScreen. fling steps pageIndex by one page within 0 to 3,
 * and pan drags the carousel with the finger. touchUp slides the carousel, background and
 * indicator to match pageIndex and hides the arrow at either end. The code matches
 * BossPageSwipeListener's, so a change to paging belongs in both.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Same paging as BossPageSwipeListener, but attached to the carousel group itself.
 */
final class BossPageFlingListener extends ActorGestureListener {

	final BossSelectScreen screen;

	BossPageFlingListener(BossSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void fling(InputEvent event, float velocityX, float velocityY,
			int button) {
		// Positive x velocity goes back a page; zero or negative goes forward. Movement starts in
		// touchUp.
		if (velocityX > 0f) {
			screen.pageIndex--;

			// Clamps a step back from page 0 (index -1) to 0.
			if (screen.pageIndex <= 0) {
				screen.pageIndex = 0;
			}
		} else {
			screen.pageIndex++;

			// There are four pages, 0 to 3, so a step past page 3 is clamped back.
			if (screen.pageIndex >= 4) {
				screen.pageIndex = 3;
			}
		}

		super.fling(event, velocityX, velocityY, button);
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX,
			float deltaY) {
		// Follows the finger directly. The background and indicator catch up only in touchUp.
		screen.carousel.setX(screen.carousel.getX() + deltaX);
		super.pan(event, x, y, deltaX, deltaY);
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// Always snaps to pageIndex, so a drag without a page change springs back to the same
		// page.
		screen.carousel.addAction(Actions.moveTo(screen.pageIndex
				* -480, screen.carousel.getY(), 0.3f));
		screen.backgroundGroup.addAction(Actions.moveTo(screen.pageIndex
				* -480 * 35 / 100,
				screen.backgroundGroup.getY(), 0.3f));
		// With no duration the indicator jumps at once; page 2 puts it at x 238.
		screen.indicator.addAction(Actions.moveTo(212 + screen.pageIndex * 13,
				screen.indicator.getY()));

		if (screen.pageIndex == 0) {
			screen.leftArrow.setVisible(false);
		} else {
			screen.leftArrow.setVisible(true);
		}
		if (screen.pageIndex == 3) {
			screen.rightArrow.setVisible(false);
		} else {
			screen.rightArrow.setVisible(true);
		}

		super.touchUp(event, x, y, pointer, button);
	}
}
