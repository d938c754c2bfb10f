/*
 * Serves as a per-frame step for a GSimpleAction that brings one rank entry into view. On its
 * first call it builds an effect actor from the template at one rank slot. It starts a half-second
 * move to the following slot and adds the actor to the rank group, then reports completion once
 * 0.5 s of frame time has passed.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;

final class SpawnActorAction implements GSimpleAction.ActInterface {
    float elapsed;
    EffectActor spawned;
    final RankSelectScreen screen;
    private final EffectTemplate factory;
    private final int index;
    private final float duration;

    SpawnActorAction(RankSelectScreen screen, EffectTemplate factory, int index) {
        this.screen = screen;
        this.factory = factory;
        this.index = index;
        this.duration = 0.5f;
    }

    @Override
    public final boolean act(float delta, Actor actor) {
        // on the first tick, spawn the actor and move it to the next position
        if (elapsed == 0f) {
            spawned = factory.create(screen.rankGroup, screen.rankPositions[index][0], screen.rankPositions[index][1]);
            // Row index + 1 of rankPositions must exist, so index cannot be the last slot.
            spawned.addAction(Actions.moveTo(screen.rankPositions[index + 1][0], screen.rankPositions[index + 1][1], duration));
            screen.rankGroup.addActor(spawned);
        }
        elapsed += delta;
        // With 0.016 s frames, elapsed passes 0.5 after 32 ticks (0.512), so the step ends about
        // when the move finishes.
        return elapsed >= duration;
    }
}
