/*
 * Attaches a named effect with an offset to the FlyerBase actor and returns true. If the name is
 * "Null", it clears the flyer's effect instead.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

final class AddFollowEffectAct implements ActInterface {
	private final String effectName;
	private final int offsetX;
	private final int offsetY;

	AddFollowEffectAct(String effectName, int offsetX, int offsetY) {
		this.effectName = effectName;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		FlyerBase flyer = (FlyerBase)actor;
		// This is an exact, case-sensitive match, so "null" would be stored as an effect name.
		if (effectName.equals("Null")) {
			flyer.clearEffect();
		} else {
			flyer.setEffectName(effectName);
			flyer.setEffectOffset(offsetX, offsetY);
		}
		return true;
	}
}
