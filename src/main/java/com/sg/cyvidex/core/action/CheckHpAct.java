package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

final class CheckHpAct implements ActInterface {
	private final int hp;
	
	CheckHpAct(int hp) {
		this.hp = hp;
	}
	/**
	 * Returns the result of damage instead of a constant true, unlike the other acts.
	 */
	@Override
	public final boolean act(float delta, Actor actor) {
		return ((FlyerBase)actor).damage(hp);
	}
}
