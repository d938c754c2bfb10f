/*
 * Moves an actor onto another actor, with the trip time fixed on the first call from the distance
 * and the speed. Each later call moves the actor by the share of the remaining gap that this
 * frame's delta is of the time left. It therefore still arrives on time if the target moves,
 * though its actual speed changes. On arrival it snaps onto the target's position and finishes.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MoveToSpeedAction extends Action {


    private Actor target;

    private float speed;

    private float baseX;

    private float baseY;
    private float elapsed;

    private float travelTime;

    public static MoveToSpeedAction create(Actor target, float speed) {
        MoveToSpeedAction action = Actions.action(MoveToSpeedAction.class);
        action.target = target;
        action.baseX = 0f;
        action.baseY = -20;

        action.speed = speed;
        action.elapsed = 0f;

        return action;
    }

    @Override
    public boolean act(float delta) {
        // The first call is recognised because elapsed only grows once a move has been made.
        if(elapsed == 0f){
            float x = actor.getX() - target.getX();
            float y = actor.getY() - target.getY();

            // abs keeps the time positive for a negative speed. A zero distance gives zero time,
            // so the first call already snaps onto the target and ends.
            travelTime = (float)Math.abs(Math.sqrt(x * x + y * y) / speed);

        }
        float timeLeft = travelTime - elapsed;
        boolean arrive = false;
        if(timeLeft <= 0){
            actor.setPosition(target.getX(), target.getY());
            arrive = true;
        }else {
            // Example: with 0.3 s left and a 0.1 s frame, the actor covers a third of the
            // remaining gap.
            float x = (target.getX() - actor.getX()) * delta / timeLeft;
            float y = (target.getY() - actor.getY()) * delta / timeLeft;
            actor.moveBy(x, y);
            elapsed += delta;
        }

        return arrive;
    }
}
