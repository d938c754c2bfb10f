/*
 * Makes an actor blink by toggling its visibility on a countdown timer: shown for onTime seconds,
 * then hidden for offTime, with blinkCount counting the hidden phases. With the values from create
 * it shows for 0.05 s, hides for 0.1 s, shows for 0.05 s again, then hides and finishes, leaving
 * the actor invisible.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 闪烁动作
 *
 *
 */
public class BlinkAction extends Action {

    private float timer;
    private float onTime;
    private float offTime;
    private int blinkCount;

    public static BlinkAction create(){
        BlinkAction action = Actions.action(BlinkAction.class);
        action.timer = 0;
        action.onTime = 0.05f;
        action.offTime =  0.1f;
        action.blinkCount = 2;
        return action;

    }

    @Override
    public boolean act(float delta) {
        // The timer runs below zero during a visible phase, and passing −onTime ends that phase.
        if(timer < -onTime){
            actor.setVisible(false);
            if(blinkCount > 0){
                blinkCount -- ;
                if(blinkCount == 0){
                    return true;
                }
            }
            // Adding both phases lifts the timer to about offTime. It must count back down to zero
            // before the next visible phase starts.
            timer = timer + onTime + offTime;
        }else if(timer <= 0){
            actor.setVisible(true);
        }
        timer -= delta;

        return false;
    }
}
