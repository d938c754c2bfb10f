/*
 * Waits a set time on a flyer, calls its onTimeReached once, then keeps running until the flyer
 * has only one action left; from then on it reports done. Time builds up from the deltas passed
 * in. The actor is cast to FlyerBase, so it must be one.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

public class FlyerCallbackAction extends Action {

    private float triggerTime;
    private boolean done;
    private boolean triggered;
    private float elapsed;

    public static FlyerCallbackAction create(float triggerTime){
        FlyerCallbackAction action = Actions.action(FlyerCallbackAction.class);
        action.triggerTime = triggerTime;
        action.done = false;
        action.triggered = false;
        action.elapsed = 0;
        return action;
    }

    @Override
    public boolean act(float delta) {
        if(done) return true;
        elapsed += delta;
        FlyerBase flyer = (FlyerBase)actor;
        // triggered guards the call so it happens only once, even if act keeps running for several
        // frames while other actions remain.
        if(elapsed >= triggerTime && !triggered){
            triggered = true;
            flyer.onTimeReached();
        }
        if(triggered){
            // done once the sequence holding this action is the flyer's last one
            done = flyer.getActions().size == 1;
        }
        return done;
    }
}
