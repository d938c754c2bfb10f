/*
 * Builds a SequenceAction from a shared pool. The given actions are added in argument order, so
 * they run one after another, and the pool is set on the sequence so it goes back there when its
 * actor removes it.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;

/**
 * 可复用的队列动作
 *
 */
public class PooledSequenceAction extends SequenceAction {

    private static FlyerRegistry pool = FlyerRegistry.create(PooledSequenceAction.class,1000);

    public static PooledSequenceAction create(Action... actions){
        PooledSequenceAction sequenceAction = (PooledSequenceAction) pool.obtain();
        for(Action action : actions){
            // An empty argument list gives an empty sequence.
            sequenceAction.addAction(action);
        }
        sequenceAction.setPool(pool);
        return sequenceAction;
    }

}
