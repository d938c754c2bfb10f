/*
 * Hands each frame's update to the flyer itself. act casts the actor to FlyerBase and returns
 * whatever updateWithChildren returns, so the flyer decides when the action ends. Instances come
 * from a shared pool and are given that pool so they can be returned there.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.game.FlyerRegistry;

/**
 *  中央调度更新
 *
 */
public class FlyerUpdateAction extends Action {

    static FlyerRegistry pool = FlyerRegistry.create(FlyerUpdateAction.class,1000);

    public static FlyerUpdateAction create(){
        FlyerUpdateAction action = (FlyerUpdateAction)pool.obtain();
        action.setPool(pool);
        return action;

    }

    @Override
    public boolean act(float delta) {
        FlyerBase flyerBase = (FlyerBase)actor;
        return flyerBase.updateWithChildren();
    }
}
