/*
 * Moves an actor in a straight line at a given speed along an angle in degrees, optionally
 * accelerating; the bouncing and homing movements build on it. Each relative step turns the
 * elapsed fraction of the duration into seconds, moves the actor by speed times that time, then
 * updates speed and angle for the next step. Instances come from a shared pool. create gives a
 * free, unbounded speed, while reuse reconfigures an existing instance with a bounded speed that
 * can oscillate.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;

/**
 * 移动类：位移按照角度旋转
 *
 */
public class MoveAngleAction extends RelativeTemporalAction {
    protected float minSpeed;
    protected float speed;
    protected float maxSpeed;
    protected float acceleration;
    protected float angle;
    protected float angularSpeed;
    protected boolean reverseAtBounds;
    /**
     * Only reuse sets this. While it is false, minSpeed, maxSpeed and reverseAtBounds are ignored.
     */
    protected boolean bounded;

    private static FlyerRegistry pool = FlyerRegistry.create(MoveAngleAction.class,800);

    public static MoveAngleAction create (float speed,float angle,float duration) {
        MoveAngleAction action = (MoveAngleAction)pool.obtain();
        action.speed = speed;
        action.acceleration = 0f;
        action.angle = angle;
        action.angularSpeed = 0f;
        action.setDuration(duration);
        action.setInterpolation(null);
        action.bounded = false;
        action.setPool(pool);
        return action;
    }

    /**
     * The given action is reconfigured in place rather than taken from the pool, and is then tied
     * to this class's pool.
     */
    public static MoveAngleAction reuse(MoveAngleAction action, float speed, float accel,float minSpeed,  float maxSpeed, boolean reverseAtBounds, float angle, float duration){
        action.speed = speed;
        action.minSpeed = minSpeed;
        action.maxSpeed = maxSpeed;
        action.acceleration = accel;
        action.reverseAtBounds = reverseAtBounds;
        action.angle = angle;
        action.setDuration(duration);
        action.setInterpolation(null);
        action.angularSpeed = 0f;
        action.bounded = true;
        action.setPool(pool);
        return action;
    }

    public final void setSpeed (float speed) {
        this.speed = speed;
    }

    public final void setAngle (float angle) {
        this.angle = angle;
    }

    protected void updateRelative (float percentDelta) {
        // With linear interpolation this is the step's length in seconds: duration 2 and
        // percentDelta 0.05 give 0.1 s.
        float time = getDuration() * percentDelta;

        float x = speed * MathUtils.cosDeg(angle) * time;
        // y is negated, so angle 0 points right and 90 points down. Speed 100 at angle 90 for 0.1
        // s moves the actor by (0, −10).
        float y = -speed * MathUtils.sinDeg(angle) * time;
        // Speed changes after the move has been computed, so acceleration takes effect from the
        // next step.
        speed += acceleration * time;
        // When speed reaches a bound it is clamped. With reverseAtBounds the acceleration also
        // flips, so the speed swings back and forth between minSpeed and maxSpeed.
        if(bounded && (speed >= maxSpeed || speed <= minSpeed)){
            speed = Math.min(Math.max(speed, minSpeed), maxSpeed);
            if(reverseAtBounds)
                acceleration = -acceleration;
        }

        // Adding 360 before % brings small negative angles, such as those left by turning
        // subclasses, back into 0–360. Both factories set angularSpeed to zero.
        angle = (angle + (time * angularSpeed) + 360f) % 360;

        actor.moveBy(x, y);
    }
}
