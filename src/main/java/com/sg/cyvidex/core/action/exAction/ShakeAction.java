/*
 * Shakes one or more layers for half a second by moving their groups to a new random offset every
 * frame, then puts them back. offsetX and offsetY hold the total offset currently applied. Each
 * frame therefore moves the groups by the difference between the new and the old offset, and the
 * final call undoes exactly what is left.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.util.GLayer;

/**
 * 震动动作
 *
 *
 */
public class ShakeAction extends Action {

    float duration;
    float elapsed;
    /**
     * Offset currently applied to every group, in whole units.
     */
    int offsetX;
    int offsetY;
    Group[] groups;
    public static ShakeAction create(GLayer... layers){
        ShakeAction shakeAction = Actions.action(ShakeAction.class);
        shakeAction.duration = 0.5f;
        shakeAction.groups = new Group[layers.length];
        for(int i = 0 ; i < layers.length ; i++){
            shakeAction.groups[i] = layers[i].getGroup();
        }

        shakeAction.elapsed = 0;
        return shakeAction;
    }

    private void shift(int dx,int dy){
        for(Group group : groups){
            group.moveBy(dx,dy);
        }
    }

    @Override
    public boolean act(float delta) {
        boolean result = false;
        if(elapsed == 0){
            // Clears the offset only at the start, before any shake has been applied.
            offsetX = offsetY = 0;
        }
        // The restore runs on the first call after the time is up, so the last random offset stays
        // visible for one frame.
        if(elapsed >= duration){
            shift(-offsetX, -offsetY);
            result = true;
        }else{
            // Both ends are included, so each axis lands somewhere from −3 to 3.
            int currentOffsetX = MathUtils.random(-3,3);
            int currentOffsetY = MathUtils.random(-3,3);
            // Example: going from (2, −1) to (−3, 0) moves the groups by (−5, 1).
            shift(currentOffsetX - offsetX , currentOffsetY - offsetY);
            offsetX = currentOffsetX;
            offsetY = currentOffsetY;
            elapsed += delta;
        }
        return result;
    }
}
