/*
 * Moves an actor along a circular arc from wherever it stands to an absolute end point, passing
 * through an absolute middle point. begin reads the start position, computes the circle through
 * the three points and their angles, and picks a signed sweep. update then places the actor
 * directly on the circle at startAngle plus the interpolated share of the sweep. Because positions
 * are absolute, the arc is fixed at begin, and other moves of the actor are overwritten each
 * frame.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 经过中间点的弧形移动
 */
public class ArcMoveToAction extends TemporalAction {

    private float startAngle;
    /**
     * Signed degrees from startAngle to endAngle; a positive sweep runs toward larger angles.
     */
    private float sweepAngle;
    private float radius;
    private float endAngle;
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    private float centerX;
    private float centerY;

    private float midX;
    private float midY;

    /**
     * Coordinates are in the same space as the actor's getX and getY. The middle point must not
     * lie on the line through start and end.
     */
    public static ArcMoveToAction create (float endX, float endY, float midX, float midY, float duration,
                                       Interpolation interpolation) {
        ArcMoveToAction action = Actions.action(ArcMoveToAction.class);
        action.endX = endX;
        action.endY = endY;
        action.midX = midX;
        action.midY = midY;
        action.setDuration(duration);
        action.setInterpolation(interpolation);

        return action;
    }
    protected void begin () {
        startX = actor.getX();
        startY = actor.getY();
        // 圆心：起点、中间点、终点三点共圆
        float dx1 = midX - startX;
        float dx2 = endX - midX;
        float sumX1 = midX + startX;
        float dy1 = midY - startY;
        float dy2 = endY - midY;
        float sumY1 = midY + startY;

        // Builds the same three-point circle as the relative arc, but from absolute points. Start
        // (0,0), middle (10,10) and end (20,0) give center (10,0) and radius 10.
        centerX = (((endY + midY) * dy2 + (endX + midX) * dx2) * dy1 - (sumY1 * dy1 + sumX1 * dx1) * dy2)
                / ((dx2 * dy1 - dy2 * dx1) * 2);

        // 起点与中间点等高时，由中间点与终点的垂直平分线求圆心Y
        if (dy1 != 0)
            centerY = (dx1 * sumX1 + sumY1 * dy1) / (2 * dy1) + -dx1 * centerX / dy1;
        else
            centerY = (dx2 * (endX + midX) + (endY + midY) * dy2) / (2 * dy2) + -dx2 * centerX / dy2;

        radius = (float)Math.sqrt((centerX - startX) *(centerX - startX) + (centerY - startY) * (centerY - startY));

        // Points above the center land between 180 and 360. In that example the start is 180, the
        // end 0 and the middle 270, giving a sweep of 180.
        startAngle = (float) (Math.acos((startX - this.centerX) / radius) * 180 / Math.PI);
        if(startY > centerY){
            startAngle = 360 - startAngle;
        }
        endAngle = (float) (Math.acos((endX - this.centerX) / radius) * 180 / Math.PI);
        if(endY > centerY){
            endAngle = 360 - endAngle;
        }
        float midAngle = (float) (Math.acos((midX - this.centerX) / radius) * 180 / Math.PI);
        if(midY > centerY){
            midAngle = 360 - midAngle;
        }

        // When the middle angle falls outside the span between start and end, the arc must go the
        // other way round, so the sweep becomes the complement with the opposite sign.
        if(endAngle >= startAngle){
            if(midAngle < startAngle || midAngle > endAngle)
                sweepAngle = -(360 - endAngle + startAngle);
            else
                sweepAngle = endAngle - startAngle;

        }else {
            if(midAngle < endAngle || midAngle > startAngle)
                sweepAngle = 360 - startAngle + endAngle;
            else
                sweepAngle = endAngle - startAngle;

        }
    }

    protected void update (float percent) {

        // percent is already interpolated by TemporalAction, so an easing curve changes the speed
        // along the arc, while percent 1 gives the end angle.
        float x = centerX + radius * MathUtils.cosDeg(startAngle + sweepAngle * percent );
        float y = centerY - radius * MathUtils.sinDeg(startAngle + sweepAngle * percent );

        actor.setPosition(x, y);
    }
}
