/*
 * Wraps a callback as a scene2d action so that per-frame logic can be supplied inline. Each act
 * passes the delta and the current actor to the callback and ends the action when the callback
 * returns true.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GSimpleAction extends Action{

    /**
     * Return true to finish; until then the same callback is called every frame.
     */
    public static interface ActInterface{
        public boolean act (float delta,Actor actor);
    }

    private ActInterface actInterface;

    /**
     * The callback must not be null, because act calls it without a check.
     */
    public static GSimpleAction create(ActInterface actInterface){
        GSimpleAction simpleAction = Actions.action(GSimpleAction.class);
        simpleAction.actInterface = actInterface;
        return simpleAction;
    }

    @Override
    public boolean act(float delta) {
        return actInterface.act(delta,actor);
    }
}
