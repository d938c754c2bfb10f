/*
 * Action callback that spawns an effect into a group at a stored point each time it runs.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.core.actor.effect.EffectTemplate;
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;

final class ScanAction implements ActInterface {
	private final EffectTemplate effect;
	private final Group group;
	private final float x, y;
	
	ScanAction(EffectTemplate effect, Group group, float x) {
		this.effect = effect;
		this.group = group;
		this.x = x;
		// The vertical position works out to 124 for every instance, so only x comes from the
		// caller.
		this.y = 116f + 8f;
	}
	@Override
	public boolean act(float delta, Actor actor) {
		// Each call adds one new effect instance to the group at the stored x and y.
		effect.create(group, x, y);
		return true;
	}
}
