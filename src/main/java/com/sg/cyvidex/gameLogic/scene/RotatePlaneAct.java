/*
 * Animates the plane carousel to a target angle in 0.2 s at a constant rate, taking the shorter
 * way round. Each frame advances the angle by rate × delta time. When the remaining time is used
 * up, it sets the exact target and refreshes the selection, the selected image and the info panel.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;

final class RotatePlaneAct implements GSimpleAction.ActInterface
{
	final PlaneSelectScreen owner;
	private final float targetAngle;
	float totalAngle;
	float angleStep;
	float timeLeft;

	RotatePlaneAct(PlaneSelectScreen owner, float targetAngle)
	{
		this.owner = owner;
		this.targetAngle = targetAngle;
		this.totalAngle = PlaneSelectScreen.shortestAngleDelta(PlaneSelectScreen.getAngle(), targetAngle);
		// This is the rate in degrees per second. A 90-degree turn gives 90 / 0.2 = 450.
		this.angleStep = this.totalAngle / 0.2F;
		this.timeLeft = 0.2F;
	}

	@Override
	public final boolean act(float time, Actor source)
	{
		if(this.timeLeft > time)
		{
			// Adding 360 before the modulo keeps a backward step in 0 to 360. For example, 5 - 10
			// becomes 355.
			this.owner.setCarouselAngle((PlaneSelectScreen.angle + this.angleStep * time + 360.0F) % 360.0F);
			this.timeLeft -= time;
			return false;
		}
		else
		{
			// Setting the target exactly on the last frame removes any rounding left over from the
			// timed steps.
			this.owner.setCarouselAngle(this.targetAngle);
			this.owner.refreshSelection();
			this.owner.selectedImage.setDrawable(new TextureRegionDrawable(this.owner.selectAtlas.findRegion("0" + (PlaneSelectScreen.currentPlane + 10))));
			this.owner.infoPanel.remove();
			this.owner.showInfoPanel(0.0F);
			return true;
		}
	}
}
