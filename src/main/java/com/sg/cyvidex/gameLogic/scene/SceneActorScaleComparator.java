/*
 * Orders scene2d actors by ascending X scale. setCarouselAngle sorts the carousel's children with
 * it, so farther, smaller plane images are drawn before, and so beneath, nearer ones.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

final class SceneActorScaleComparator implements Comparator {
    final PlaneSelectScreen screen;

    SceneActorScaleComparator(PlaneSelectScreen screen) {
        this.screen = screen;
    }

    public final int compare(final Object o1, final Object o2) {
        final Actor actor = (Actor) o1;
        final Actor actor2 = (Actor) o2;
        if (actor.getScaleX() < actor2.getScaleX()) {
            return -1;
        }
        if (actor.getScaleX() > actor2.getScaleX()) {
            return 1;
        }
        return 0;
    }
}
