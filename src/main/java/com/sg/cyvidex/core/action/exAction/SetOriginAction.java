/*
 * Sets an actor's origin once and finishes on its first act. A negative mode uses the coordinates
 * given to create. Modes 0 to 8 compute a corner, an edge midpoint or the center from the actor's
 * size at the moment the action runs, not when it is created. The origin is in the actor's local
 * coordinates, measured from its bottom-left corner.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SetOriginAction extends Action {
    /**
     * A negative value means explicit coordinates; 0 to 8 pick an anchor from the actor's size.
     */
    private int originMode = -1;
    private float originX;
    private float originY;

    /**
     * 如此重载根据x，ｙ值的设置锚点方式,没有动作,执行一次就完成了
     */
    public static Action create(float originX, float originY){
        SetOriginAction action = Actions.action(SetOriginAction.class);
        action.originX = originX;
        action.originY = originY;
        action.originMode = -1;
        return action;
    }

    /**
     * 如此重载根据单元格的方式设置锚点
     */
    public static Action createWithMode(int position){
        // originX and originY are not set here, because they are not read for a mode of zero or
        // more.
        SetOriginAction action = Actions.action(SetOriginAction.class);
        action.originMode = position;
        return action;
    }

    public boolean act (float delta) {

        // Explicit coordinates are applied as given, with no check against the actor's size.
        if(originMode < 0){
            actor.setOrigin(originX, originY);
            return true;
        }

        // Starting from the current origin means a mode outside 0–8 leaves the origin unchanged.
        float x = actor.getOriginX();
        float y = actor.getOriginY();
        switch(originMode){
            //锚点在actor的中央
            case 0:
                x = actor.getWidth() / 2;
                y = actor.getHeight() / 2;
                break;
            //锚点是actor的左下角
            case 1:
                x = 0f;
                y = 0;
                break;
            //锚点是actor的右下角
            case 2:
                x = actor.getWidth();
                y = 0;
                break;
            //锚点在actor的右上角
            case 3:
                x = actor.getWidth();
                y = actor.getHeight();
                break;
            //锚点actor左边缘中央
            case 5:
                x = 0;
                y = actor.getHeight() / 2;
                break;
            //锚点是actor的左上角
            case 4:
                x = 0;
                y = actor.getHeight();
                break;
            //锚点在actor的下边缘中央
            case 6:
                x = actor.getWidth() / 2;
                y = 0;
                break;
            //锚点actor右边缘中央
            case 7:
                x = actor.getWidth();
                y = actor.getHeight() / 2;
                break;
            //锚点在actor的上边缘中央
            case 8:
                x = actor.getWidth() / 2;
                y = actor.getHeight();
                break;
        }
        // Example: a 40 by 20 actor gets origin (40, 10) with mode 7 and (20, 10) with mode 0.
        actor.setOrigin(x, y);


        return true;
    }

}
