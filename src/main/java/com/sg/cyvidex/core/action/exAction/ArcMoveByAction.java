package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;

/**
 * 相对移动，弧形
 */
public class ArcMoveByAction extends MoveByAction{

    private float radius;
    private float offsetY;
    private float startAngle;
    private float arcAngle;
    private float startX;
    private float startY;
    private float centerDistance;
    private float centerX;
    private float centerY;

    public static ArcMoveByAction create (float amountX, float amountY, float radius, float offsetY, float duration,
                                              Interpolation interpolation) {
        ArcMoveByAction action = Actions.action(ArcMoveByAction.class);
        action.setAmount(amountX, amountY);
        action.radius = radius;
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
        // 圆心：起点、终点与 (radius, offsetY) 偏移点三点共圆
        float dx = amountX - radius;
        float sumX = startX * 2 + radius;
        float dy = amountY - offsetY;
        float sumY = startY * 2 + offsetY;

        centerX = (((amountX + startX * 2 + radius) * dx + (amountY + startY * 2 + offsetY) * dy) * offsetY - (sumY * offsetY + sumX * radius) * dy)
                / ((dx * offsetY - radius * dy) * 2);
        // 偏移点与起点等高时，由偏移点与终点的垂直平分线求圆心Y
        if (offsetY != 0)
            centerY = -radius * centerX / offsetY + (sumY * offsetY + radius * sumX) / (2 * offsetY);
        else
            centerY = -dx * centerX / dy + ((amountX + startX * 2 + radius) * dx + (amountY + startY * 2 + offsetY) * dy) / (2 * dy);

        centerDistance = (float)Math.sqrt((centerX - startX) *(centerX - startX) + (centerY - startY) * (centerY - startY));

        float endX = getAmountX() + startX;
        float endY = getAmountY() + startY;

        float petalX = radius + startX;
        float petalY = offsetY + startY;

        startAngle = (float) (Math.acos((startX - this.centerX) / centerDistance) * 180 / Math.PI);
        if(startY > centerY){
            startAngle = 360 - startAngle;
        }
        float intptAngle = (float) (Math.acos((endX - this.centerX) / centerDistance) * 180 / Math.PI);
        if(endY > centerY){
            intptAngle = 360 - intptAngle;
        }
        float petalAngle = (float) (Math.acos((petalX - this.centerX) / centerDistance) * 180 / Math.PI);
        if (petalY > centerY){
            petalAngle = 360 - petalAngle;
        }

        if(intptAngle >= startAngle){
            if(petalAngle < startAngle || petalAngle > intptAngle)
                arcAngle = -(360 - intptAngle + startAngle);
            else
                arcAngle = intptAngle - startAngle;

        }else {
            if(petalAngle < intptAngle || petalAngle > startAngle)
                arcAngle = 360 - startAngle + intptAngle;
            else
                arcAngle = intptAngle - startAngle;

        }
    }

    protected void updateRelative (float percent) {

        float angle = arcAngle * percent;

        float x = centerDistance * ( MathUtils.cosDeg(startAngle + angle ) - MathUtils.cosDeg(startAngle));
        float y = -centerDistance * ( MathUtils.sinDeg(startAngle + angle ) - MathUtils.sinDeg(startAngle));

        startAngle = (startAngle + angle + 360) % 360;

        actor.moveBy(x, y);
    }
}
