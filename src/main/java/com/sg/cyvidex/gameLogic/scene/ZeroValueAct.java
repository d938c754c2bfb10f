package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;

/**
 * One-shot action that shows the info panel at angle 0. Returning true ends it on the first frame.
 */
final class ZeroValueAct implements GSimpleAction.ActInterface
{
	final PlaneSelectScreen owner;
	private final float angle;

	ZeroValueAct(PlaneSelectScreen owner)
	{
		this.owner = owner;
		this.angle = 0.0F;
	}

	@Override
	public final boolean act(float time, Actor source)
	{
		this.owner.showInfoPanel(this.angle);
		return true;
	}
}
