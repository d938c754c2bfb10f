/*
 * Moves a flyer in a straight line by angle and speed, reflecting its heading whenever it leaves a
 * fixed rectangle. Each step first lets MoveAngleAction move the actor, then tests the new
 * position against the bounds and flips the angle for the next step. The actor must be a
 * FlyerBase, because it is cast to that type to read its size.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

/**
 * 移动类：矩形区域内移动，撞到边界就反向
 */
public class BoundBounceAction extends MoveAngleAction {

    protected float boundsHeight;
    protected float boundsWidth;
    protected float boundsLeft;
    protected float boundsBottom;

    public static BoundBounceAction create (float speed, float angle,float duration, float boundsHeight) {
        BoundBounceAction action = Actions.action(BoundBounceAction.class);
        action.setSpeed(speed);
        action.setAngle(angle);
        action.setDuration(duration);
        action.setInterpolation(null);
        action.boundsLeft = 0;
        action.boundsBottom = 0;
        // The rectangle starts at 0,0 and has a fixed width of 680; only its height comes from the
        // caller.
        action.boundsWidth = 680;
        action.boundsHeight = boundsHeight;
        return action;
    }

    protected void updateRelative (float percentDelta) {

        super.updateRelative(percentDelta);
        FlyerBase flyerBase = (FlyerBase)actor;
        float x = flyerBase.getX();
        float y = flyerBase.getY();
        // Reflects only while the heading points outward, so a flyer still past the edge on the
        // next step is not flipped back again. (540 − a) % 360 mirrors the heading across the
        // vertical: 30 becomes 150.
        if((x < boundsLeft && angle > 90 && angle < 270)
                ||  (x + flyerBase.getWidth() > boundsLeft + boundsWidth && (angle < 90 || angle > 270))){
            angle = (540 - angle) % 360;
        }
        // In this angle convention 0–180 moves downward, so a bottom hit turns 60 into 300, and a
        // top hit turns 300 back into 60.
        if((y < boundsBottom && angle > 0 && angle < 180)
                ||  (y + flyerBase.getHeight() > boundsBottom + boundsHeight && (angle > 180  && angle < 360))){
            angle = 360 -angle;
        }

    }
}
