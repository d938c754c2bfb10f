/*
 * Looks up a shooter on the FlyerBase actor by id and moves it to the given slot using the given
 * mode, then returns true. The id, slot and mode come straight from the script as integers.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;

final class MoveShooterAct implements ActInterface {

	private final int shooterId;
	private final int slot;
	private final int mode;

	MoveShooterAct(int shooterId, int slot, int mode) {
		this.shooterId = shooterId;
		this.slot = slot;
		this.mode = mode;
	}
	
	@Override
	public final boolean act(float delta, Actor actor) {
		((FlyerBase)actor).getShooter(shooterId).moveTo(slot, mode);
		return true;
	}
}
