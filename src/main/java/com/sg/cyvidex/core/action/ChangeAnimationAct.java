/*
 * Has the FlyerBase actor play a named animation with a byte type code from the script, then
 * returns true.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

final class ChangeAnimationAct implements ActInterface {

	private final String animation;
	/**
	 * ActionParser fills this through a narrowing int-to-byte cast.
	 */
	private final byte animType;

	ChangeAnimationAct(String animation, byte animType) {
		this.animation = animation;
		this.animType = animType;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		((FlyerBase)actor).playAnimation(animation, animType);
		return true;
	}
}
