/*
 * Drives page changes on the stage-selection strip from touch gestures. While the finger pans, the
 * strip follows it. A fling moves selectedPage one page against the sign of the horizontal
 * velocity, clamped to 0 to 3. On release, the strip, parallax background, indicator and arrows
 * are snapped to whatever selectedPage then holds.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class RankSwipeListener extends ActorGestureListener
{
	final RankSelectScreen screen;

	RankSwipeListener(RankSelectScreen screen)
	{
		super();
		this.screen = screen;
	}

	@Override
	public final void fling(InputEvent event, float velocityX, float velocityY, int button)
	{
		// A positive velocity (finger moving right) goes to the previous page; zero or negative
		// goes to the next. Flinging right on page 0 gives -1, which is set back to 0. Flinging
		// left on page 3 gives 4, which is set back to 3.
		if(velocityX > 0.0F)
		{
			if(--RankSelectScreen.selectedPage <= 0)
			{
				RankSelectScreen.selectedPage = 0;
			}
		}
		else if(++RankSelectScreen.selectedPage >= 4)
		{
			RankSelectScreen.selectedPage = 3;
		}
		super.fling(event, velocityX, velocityY, button);
	}

	@Override
	public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY)
	{
		// deltaX is the horizontal movement since the last event, so adding it makes the strip
		// follow the finger.
		this.screen.scrollGroup.setX(this.screen.scrollGroup.getX() + deltaX);
		super.pan(event, x, y, deltaX, deltaY);
	}

	@Override
	public final void touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		// These steps match RankSelectScreen.refreshRankView: 0.3 s for the strip and background
		// at 0.35 parallax, with the indicator moved at once.
		screen.scrollGroup.addAction(Actions.moveTo(-RankSelectScreen.selectedPage * 480, this.screen.scrollGroup.getY(), 0.3F));
		this.screen.backgroundGroup.addAction(Actions.moveTo(-RankSelectScreen.selectedPage * 480 * 0.35f, this.screen.backgroundGroup.getY(), 0.3F));
		this.screen.indicator.addAction(Actions.moveTo(RankSelectScreen.selectedPage * 13 + 212, this.screen.indicator.getY()));
		if(RankSelectScreen.selectedPage == 0)
		{
			this.screen.leftArrow.setVisible(false);
		}
		else
		{
			this.screen.leftArrow.setVisible(true);
		}

		if(RankSelectScreen.selectedPage == 3)
		{
			this.screen.rightArrow.setVisible(false);
		}
		else
		{
			this.screen.rightArrow.setVisible(true);
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
