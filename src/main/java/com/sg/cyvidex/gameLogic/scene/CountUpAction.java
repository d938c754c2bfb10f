/*
 * Counts a NumberLabel up from 0 to a target, one act call per frame. act returns false while
 * counting and true once elapsed reaches duration.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.actor.NumberLabel;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;

/**
 * Linear integer count from 0 to target over duration. It is single-use, because elapsed is never
 * reset.
 */
final class CountUpAction implements ActInterface {
    /**
     * Seconds summed over all act calls.
     */
    float elapsed;
    /**
     * Distance from start to target.
     */
    int range;
    private final int start;
    private final int target;
    private final float duration;
    /**
     * Written on every act call.
     */
    private final NumberLabel label;

    CountUpAction(final int target, final float duration, final NumberLabel label) {
        this.target = target;
        this.start = 0;
        this.duration = duration;
        this.label = label;
        // start is always 0, so range equals target.
        this.range = target + this.start;
    }

    @Override
    public boolean act(final float delta, final Actor actor) {
        this.elapsed += delta;
        // Also covers a duration of 0: the first act jumps to target and never divides by zero.
        // The last frame always shows the exact target.
        if (this.elapsed >= this.duration) {
            this.label.setNumber(this.target);
            return true;
        }
        // The product is computed in float and truncated. For target 500, duration 1.5 and elapsed
        // 0.6, this shows 200.
        this.label.setNumber((int)(this.start + this.range * this.elapsed / this.duration));
        return false;
    }
}
