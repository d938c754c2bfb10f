package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

final class FireEffectAct implements ActInterface {
	private final String effectName;
	private final int[] ids;

	/**
	 * Keeps the given array itself, so later changes to that array reach addWeapon.
	 */
	FireEffectAct(String effectName, int[] ids) {
		this.effectName = effectName;
		this.ids = ids;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		((FlyerBase)actor).addWeapon(effectName, ids);
		return true;
	}
}
