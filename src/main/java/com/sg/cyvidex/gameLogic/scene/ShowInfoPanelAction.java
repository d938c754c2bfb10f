/*
 * Runs PlaneSelectScreen.showInfoPanel from inside a GSimpleAction, so an actor's action queue
 * decides when the info panel appears.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;

/**
 * One-shot action that shows the info panel at once. Returning true ends it on the first frame.
 */
final class ShowInfoPanelAction implements GSimpleAction.ActInterface
{
	final PlaneSelectScreen owner;
	/**
	 * Always 0, set in the constructor, so showInfoPanel is asked for no delay.
	 */
	private final float delay;

	ShowInfoPanelAction(PlaneSelectScreen owner)
	{
		this.owner = owner;
		this.delay = 0.0F;
	}

	@Override
	public final boolean act(float time, Actor source)
	{
		this.owner.showInfoPanel(this.delay);
		return true;
	}
}
