/*
 * Moves an actor along a circular arc to an end point given relative to its start, bending through
 * a second relative point. begin records the start position, finds the circle through the start,
 * bend and end points, and converts the three points to angles on that circle. updateRelative then
 * shifts the actor, one step at a time, from its current angle to the next. Angles follow one
 * convention throughout: x = center + r·cos(a) and y = center − r·sin(a), so angles above 180 lie
 * above the center. The inherited move amount only locates the end point.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;

/**
 * 相对移动，弧形
 */
public class ArcMoveByAction extends MoveByAction{

    private float offsetX;
    private float offsetY;
    /**
     * Current angle on the circle. begin sets it at the start point and each updateRelative
     * advances it, so it always holds the angle the actor has reached.
     */
    private float startAngle;
    /**
     * Signed sweep in degrees from start to end. Its sign picks the direction that passes through
     * the bend point.
     */
    private float arcAngle;
    private float startX;
    private float startY;
    private float centerDistance;
    private float centerX;
    private float centerY;

    /**
     * offsetX and offsetY give the bend point relative to the start position, the same way the
     * amounts give the end point. The bend point must not lie on one line with the start and the
     * end.
     */
    public static ArcMoveByAction create (float amountX, float amountY, float offsetX, float offsetY, float duration,
                                              Interpolation interpolation) {
        ArcMoveByAction action = Actions.action(ArcMoveByAction.class);
        action.setAmount(amountX, amountY);
        action.offsetX = offsetX;
        action.offsetY = offsetY;
        action.setDuration(duration);
        action.setInterpolation(interpolation);

        return action;
    }
    protected void begin () {
        super.begin();
        startX = actor.getX();
        startY = actor.getY();
        float amountX = getAmountX();
        float amountY = getAmountY();
        // 圆心：起点、终点与 (offsetX, offsetY) 偏移点三点共圆
        float dx = amountX - offsetX;
        float sumX = startX * 2 + offsetX;
        float dy = amountY - offsetY;
        float sumY = startY * 2 + offsetY;

        // Intersects the perpendicular bisectors of start–bend and bend–end. Example: start (0,0),
        // offset (10,10), amount (20,0) give dx 10, dy −10 and both sums 10, so centerX = (2000 +
        // 2000) / 400 = 10, centerY = 0 and the radius is 10. Collinear points make the
        // denominator zero.
        centerX = (((amountX + startX * 2 + offsetX) * dx + (amountY + startY * 2 + offsetY) * dy) * offsetY - (sumY * offsetY + sumX * offsetX) * dy)
                / ((dx * offsetY - offsetX * dy) * 2);
        // 偏移点与起点等高时，由偏移点与终点的垂直平分线求圆心Y
        if (offsetY != 0)
            centerY = -offsetX * centerX / offsetY + (sumY * offsetY + offsetX * sumX) / (2 * offsetY);
        else
            centerY = -dx * centerX / dy + ((amountX + startX * 2 + offsetX) * dx + (amountY + startY * 2 + offsetY) * dy) / (2 * dy);

        centerDistance = (float)Math.sqrt((centerX - startX) *(centerX - startX) + (centerY - startY) * (centerY - startY));

        float endX = getAmountX() + startX;
        float endY = getAmountY() + startY;

        float midX = offsetX + startX;
        float midY = offsetY + startY;

        // acos only covers 0–180, so points above the center are mirrored to 360 minus the angle.
        // In the example the start is 180, the end 0 and the bend 270.
        startAngle = (float) (Math.acos((startX - this.centerX) / centerDistance) * 180 / Math.PI);
        if(startY > centerY){
            startAngle = 360 - startAngle;
        }
        float endAngle = (float) (Math.acos((endX - this.centerX) / centerDistance) * 180 / Math.PI);
        if(endY > centerY){
            endAngle = 360 - endAngle;
        }
        float midAngle = (float) (Math.acos((midX - this.centerX) / centerDistance) * 180 / Math.PI);
        if (midY > centerY){
            midAngle = 360 - midAngle;
        }

        // Uses the plain difference when the bend angle lies between start and end; otherwise it
        // goes the long way round in the other direction. In the example the else branch finds the
        // bend outside 0–180, so the sweep is 360 − 180 + 0 = 180, passing 270 at the top.
        if(endAngle >= startAngle){
            if(midAngle < startAngle || midAngle > endAngle)
                arcAngle = -(360 - endAngle + startAngle);
            else
                arcAngle = endAngle - startAngle;

        }else {
            if(midAngle < endAngle || midAngle > startAngle)
                arcAngle = 360 - startAngle + endAngle;
            else
                arcAngle = endAngle - startAngle;

        }
    }

    /**
     * percent here is the progress since the previous step, as RelativeTemporalAction passes it,
     * so each call covers only its own share of the sweep.
     */
    protected void updateRelative (float percent) {

        float angle = arcAngle * percent;

        // The move is the difference between the circle point at the new angle and the point at
        // the current angle, so the position is only shifted, never set.
        float x = centerDistance * ( MathUtils.cosDeg(startAngle + angle ) - MathUtils.cosDeg(startAngle));
        float y = -centerDistance * ( MathUtils.sinDeg(startAngle + angle ) - MathUtils.sinDeg(startAngle));

        // Advancing the stored angle makes the next step start where this one ended; without it
        // every step would repeat the first slice of the arc.
        startAngle = (startAngle + angle + 360) % 360;

        actor.moveBy(x, y);
    }
}
