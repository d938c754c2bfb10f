/*
 * Fires a shooter's bullets in bursts of shots grouped into waves, stepping angle and speed
 * between shots. act counts the delay down in timer; while it is not positive, act fires one shot
 * and adds interval, so a long frame fires every shot that fell due within it. After each burst
 * the wave counter drops, the base angle turns by waveStep and the speed resets. The next shot's
 * angle is then rebuilt from the new base, and the shooter is notified when the whole run ends.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerController;
import com.sg.cyvidex.gameLogic.game.EffectLibrary;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;

public class BulletRingAction extends Action {

    private FlyerController shooter;
    private float elapsed;

    private int waveCount;
    private int burstSize;
    private int burstLeft;

    private float interval;
    private float timer;

    private float baseAngle;
    private float angleStep;
    private float baseSpeed;
    private float speedIncrement;
    private float currentAngle;
    private float currentSpeed;

    private boolean resetAngle;
    private boolean finished;

    private float waveStep;
    private float waveDelay;

    /**
     * An offset is added only for non-player flyers whose library angle is above 640: it equals
     * the aim angle minus 640. Otherwise the offset is zero. Example: angle 700 and aim 90 give
     * 700 + (90 − 640) + 360 = 510, which is stored as 150.
     */
    private float getAngleOffset() {
        EffectLibrary effect = shooter.getLibrary();
        boolean playerSide = ((FlyerBase)actor).isPlayerSide();
        return !playerSide && !(effect.getAngle() <= 640f) ? shooter.getAimAngle() - 640f : 0;
    }

    private static  FlyerRegistry pool = FlyerRegistry.create(BulletRingAction.class,200,true);
    /**
     * A waveCount of 1 or 0 fires a single wave. A negative count never reaches zero, so waves
     * repeat endlessly. firstDelay is the wait before the first shot. The instance comes from the
     * shared pool and is given that pool so it can be returned there.
     */
    public static BulletRingAction create(FlyerController shooter, int waveCount, float waveDelay, float waveStep, int burstSize, float interval, float angleStep, float speedIncrement, float firstDelay){
        BulletRingAction action = (BulletRingAction)pool.obtain();
        action.shooter = shooter;
        action.finished = false;
        action.elapsed = 0f;
        action.waveCount = waveCount;
        action.waveDelay = waveDelay;
        action.waveStep = waveStep;
        action.burstSize = burstSize;
        action.interval = interval;
        action.angleStep = angleStep;
        action.speedIncrement = speedIncrement;
        action.timer = firstDelay;
        action.setPool(pool);
        return action;
    }

    public boolean act (float delta) {
        //first update
        if(this.elapsed == 0){
            // Runs while elapsed is still zero, that is on the first call, so angle and speed are
            // read from the shooter's library at that moment rather than at creation.
            EffectLibrary effect = shooter.getLibrary();
            baseAngle = effect.getAngle();
            currentAngle = (baseAngle + getAngleOffset() + 360) % 360;
            baseSpeed = effect.getSpeed();
            currentSpeed = baseSpeed;
            burstLeft = burstSize;
            resetAngle = false;
        }
        elapsed+=delta;
        timer -= delta;
        // With zero waves and a zero burst size, nothing is fired and the end callback runs at
        // once.
        finished = (waveCount == 0 && burstLeft == 0);
        // The flag is local to each call, so onFirstShot runs after the first shot of every call
        // that fires at all, not once per action.
        boolean firstShot = true;
        while(!finished){
            if(timer<=0){
                // The offset is read again at each wave, so a new wave can follow a changed aim
                // angle.
                if(resetAngle){
                    currentAngle = (baseAngle + getAngleOffset() + 360) % 360;
                    resetAngle = false;
                }
                shooter.shoot(currentAngle, currentSpeed);
                if(firstShot){
                    shooter.onFirstShot();
                    firstShot = false;
                }
                currentAngle = (currentAngle + angleStep + 360) % 360;
                currentSpeed += speedIncrement;
                // Adding to the timer rather than resetting it carries the overshoot over, which
                // keeps shots on a fixed interval grid even when frame times vary.
                timer += interval;
                // A burst size of zero never enters this block, so shots then keep coming every
                // interval with no wave boundaries.
                if(burstLeft > 0){
                    burstLeft--;
                    if(burstLeft == 0){
                        if(waveCount > 0)
                            waveCount--;
                        // Leaving here skips waveDelay and the reset, so the final burst ends the
                        // action right after its last shot.
                        if(waveCount == 0){
                            finished = true;
                            break;
                        }
                        timer += waveDelay;
                        baseAngle = (baseAngle + waveStep + 360) % 360;
                        currentSpeed = baseSpeed;
                        burstLeft = burstSize;
                        resetAngle = true;
                    }
                }
            }else{
                break;
            }

        }
        // Returning true lets the actor drop the action; onShootEnd runs during that same call.
        if(finished)
            shooter.onShootEnd();
        return finished;
    }


}
