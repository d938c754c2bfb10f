package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class ScrollGestureListener extends ActorGestureListener {
	final AchievementScreen owner;

	ScrollGestureListener(AchievementScreen owner) {
		this.owner=owner;
	}

	@Override
	public void fling(InputEvent event, float velocityX, float velocityY,
			int button) {
		// Only the vertical velocity is kept, because the page scrolls on one axis.
		owner.scrollVelocity = velocityY;
    }

    @Override
	public void pan(InputEvent event, float x, float y, float deltax,
			float deltay) {
		owner.pageGroup.setY(owner.pageGroup.getY() + deltay);
	}

    @Override
	public void touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchDown(event, x, y, pointer, button);
	}

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
        // On release the page snaps back into range at x 44. The top bound is y 262 and the bottom
        // is 262 - (achievementCount - 6) * rowHeight. For example, 10 achievements with rowHeight
        // 100 give a bottom of -138.
        if(owner.pageGroup.getY() > 262){
        	owner.pageGroup.addAction(Actions.moveTo(44, 262, 0.3f));
        } else if(owner.pageGroup.getY() <= 262 - (owner.achievementCount - 6) * owner.rowHeight){
        	owner.pageGroup.addAction(Actions.moveTo(44,
					262 - (owner.achievementCount - 6) * owner.rowHeight, 0.3f));
        }
    }
}
