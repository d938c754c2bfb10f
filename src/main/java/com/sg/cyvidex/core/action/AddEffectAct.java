/*
 * When run as an ActInterface, spawns a named particle effect on the battle's crystal layer at the
 * actor's position plus a fixed offset. The spawn happens once per act call.
 */
package com.sg.cyvidex.core.action;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerBase;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

final class AddEffectAct implements ActInterface {
	private final String effectName;
	private final int offsetX;
	private final int offsetY;
	private final boolean loop;

	AddEffectAct(String effectName, int offsetX, int offsetY, boolean loop) {
		this.effectName = effectName;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.loop = loop;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		// An actor that is not a FlyerBase throws ClassCastException here.
		FlyerBase flyer = (FlyerBase)actor;
		BattleManager.spawnParticle(effectName, BattleManager.getCrystalLayer(), flyer.getX()+offsetX, flyer.getY()+offsetY, loop);
		return true;
	}
}
