/*
 * Queues the named animation on the FlyerBase actor through setNextAnimation and returns true. The
 * name is the raw script argument.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

final class NextAnimationAct implements ActInterface {
	
	private final String animation;

	NextAnimationAct(String animation) {
		this.animation = animation;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		((FlyerBase)actor).setNextAnimation(animation);
		return true;
	}
}
