package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MoveToSpeedAction extends Action {


    private Actor target;

    private float speed;

    private float baseX;

    private float baseY;
    private float annealTime;

    private float floatLength;

    public static MoveToSpeedAction create(Actor target, float speed) {
        MoveToSpeedAction action = Actions.action(MoveToSpeedAction.class);
        action.target = target;
        action.baseX = 0f;
        action.baseY = -20;

        action.speed = speed;
        action.annealTime = 0f;

        return action;
    }

    @Override
    public boolean act(float delta) {
        if(annealTime == 0f){
            float x = actor.getX() - target.getX();
            float y = actor.getY() - target.getY();

            floatLength = (float)Math.abs(Math.sqrt(x * x + y * y) / speed);

        }
        float floatResidue = floatLength - annealTime;
        boolean arrive = false;
        if(floatResidue <= 0){
            actor.setPosition(target.getX(), target.getY());
            arrive = true;
        }else {
            float x = (target.getX() - actor.getX()) * delta / floatResidue;
            float y = (target.getY() - actor.getY()) * delta / floatResidue;
            actor.moveBy(x, y);
            annealTime += delta;
        }

        return arrive;
    }
}
