/*
 * Action step that calls die on the enemy it runs on, triggering its drops, scoring and removal,
 * and then returns true.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;

final class EnemyKillAction implements GSimpleAction.ActInterface {

	@Override
	public boolean act(float delta, Actor actor) {
		((EnemyPlane) actor).die();
		return true;
	}

}
