/*
 * Moves a bullet by angle and speed like MoveAngleAction and, after each step, turns its heading
 * toward a target by at most turnRate degrees per second. The target is either a live flyer, aimed
 * at the center of one of its hit boxes chosen at random, or a fixed point from which a new target
 * is looked up. A tracked target that dies is dropped, and the bullet then keeps flying straight,
 * because searching stays true only until a target has been tracked.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.bullet.BaseBullet;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

public class HomingAction extends MoveAngleAction {
    protected float targetX;
    protected float targetY;
    protected FlyerBase target;
    /**
     * Maximum turn, in degrees per second of action time.
     */
    protected float turnRate;
    /**
     * Set at begin when no target was given. It is cleared the first time a target is tracked,
     * after which a lost target is not replaced.
     */
    protected boolean searching;
    protected int[] hitBox;

    private static FlyerRegistry pool = FlyerRegistry.create(HomingAction.class, 100);
    public static HomingAction create(FlyerBase target, float speed, float angle, float maxTurn, float duration) {
        // Float.MIN_VALUE marks "no point". With a null target the action then never searches and
        // simply flies straight.
        return createAt(target, Float.MIN_VALUE, Float.MIN_VALUE, speed, angle, maxTurn, duration);
    }

    public static HomingAction createAt(FlyerBase target, float x, float y, float speed, float angle, float maxTurn, float duration) {
        HomingAction action = (HomingAction)pool.obtain();
        action.target = target;
        action.setSpeed(speed);
        action.setAngle(angle);
        action.turnRate = maxTurn;
        action.setDuration(duration);
        action.setInterpolation(null);
        action.targetX = x;
        action.targetY = y;
        action.setPool(pool);
        return action;
    }

    public final FlyerBase getTarget () {
        return target;
    }

    public final float getTargetX () {
        return targetX;
    }

    public final float getTargetY () {
        return targetY;
    }

    public void begin () {
        super.begin();
        // Also clears the chosen hit box, so a restarted action picks a fresh one.
        searching = target == null;
        hitBox = null;
    }

    protected void updateRelative(float percentDelta){
        super.updateRelative(percentDelta);
        BaseBullet bullet = (BaseBullet)actor;
        float tx, ty;
        if (target != null) {
            boolean targetActive = BattleManager.getUserPlane().isActive();
            // The target is dropped when it is not alive or when the user plane is inactive,
            // whichever flyer the target is. The heading stays unchanged for this step.
            if (!target.isAlive() || !targetActive) {
                target = null;
                hitBox = null;
                return;
            } else {
                searching = false;
                // one of the target's own hit boxes, picked once per target
                if (hitBox == null) {
                    int[][] hitBoxes = target.getHitBoxes();
                    // MathUtils.random(n) includes n, so this covers every index of the array.
                    hitBox = hitBoxes[MathUtils.random(hitBoxes.length - 1)];
                }
                // The aim point is [0]+[2]/2, [1]+[3]/2, converted to stage coordinates; int
                // division drops the half of an odd size.
                float[] pos = target.toStagePosition(hitBox[0]+hitBox[2]/2, hitBox[1]+hitBox[3]/2);
                tx = pos[0];
                ty = pos[1];
                targetX = tx;
                targetY = ty;
            }
        } else {
            // With no fixed point, or once searching has ended, there is nothing to steer at.
            if ((targetX == Float.MIN_VALUE && targetY == Float.MIN_VALUE) || !searching)
                return;
            // Asks for a target on the other side from the bullet. This step still steers at the
            // fixed point; the new target is used from the next step.
            target = BattleManager.pickTarget(!bullet.isPlayerSide());
            tx = targetX;
            ty = targetY;
        }
        int[] ownBox = bullet.getHitBoxes()[0];
        float[] pos = bullet.toStagePosition(ownBox[0]+ownBox[2]/2, ownBox[1]+ownBox[3]/2);
        float bx = pos[0];
        float by = pos[1];
        float dist = (float)Math.sqrt((bx-tx)*(bx-tx)+(by-ty)*(by-ty));
        // deltaX is the cosine of the direction to the target. A zero dist would make it invalid,
        // so nothing turns while the bullet sits exactly on the target.
        float deltaX = (tx-bx)/dist;
        if (dist != 0) {
            float desiredAngle = (float)(Math.acos(deltaX)*MathUtils.radiansToDegrees);
            // Matches the movement convention in which angles above 180 point up: acos gives
            // 0–180, and points above are mirrored.
            if (ty > by) desiredAngle = 360-desiredAngle;
            float da = desiredAngle - angle;
            // Wraps the difference into −180..180 so the bullet turns the short way. From 10
            // toward 350 the difference is 340, which wraps to −20.
            if (Math.abs(da) > 180) {
                if (da > 0) da -= 360;
                else da += 360;
            }
            // duration times percentDelta is the step's time in seconds. At turnRate 90 and a 0.1
            // s step the limit is 9, so the −20 above becomes −9.
            float delta = turnRate*getDuration()*percentDelta;
            if (Math.abs(da) > delta)
                if (da > 0) da = delta;
                else da = -delta;
            // The new angle may leave 0–360 here; the next MoveAngleAction step wraps it back.
            angle += da;
            bullet.setMoveAngle(angle);
            bullet.faceDirection();
        }
    }
}
