/*
 * Spawns the looping touch-to-continue particle when OpenScene's bottomLayer reaches its 1.2 s
 * step, run through GSimpleAction.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.actor.effect.EffectActor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

final class TouchContinueAction implements GSimpleAction.ActInterface {
	final OpenScene scene;
	private final Group group;

	TouchContinueAction(OpenScene scene,Group group) {
		this.scene = scene;
		this.group = group;
	}

	@Override
	public final boolean act(float delta, Actor actor) {
		// Placed at x 240 and y screenHeight - 250 on the ui layer, not inside bottomLayer, so
		// hiding bottomLayer leaves it showing and it keeps looping until the layer is cleared.
		EffectActor pulse = BattleManager.findParticle("ui_touchcontinue").create(240.0F, GMain.screenHeight - 250);
		pulse.setLoop(true);
		GStage.addToLayer(GLayer.ui, pulse);
		return true;
	}
}
