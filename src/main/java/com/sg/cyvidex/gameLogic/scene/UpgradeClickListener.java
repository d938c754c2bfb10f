/*
 * Handles a tap on the upgrade button. It ignores a disabled button, plays the confirm sound and
 * clears StrengthenScene.fromEvaluation. It then switches the owner screen to the upgrade screen
 * with a circleOut transition. touchDown and touchUp tint the button gray while held and white on
 * release.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transition.SceneTransition;
import com.sg.cyvidex.core.util.SoundPlayer;

final class UpgradeClickListener extends ClickListener
{
	final PlaneSelectScreen owner;
	private final Button button;

	UpgradeClickListener(PlaneSelectScreen owner, Button button)
	{
		super();
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		// A disabled button gets no sound, no flag change and no screen switch.
		if(this.button.isDisabled())
		{
			return;
		}

		SoundPlayer.playSound("sure.ogg");
		// The flag is reset before GMain.upgradeScreen() is called, so the value is already false
		// when the next screen is obtained.
		StrengthenScene.fromEvaluation = false;
		SceneTransition transition = SceneTransition.create(Interpolation.circleOut);
		this.owner.changeScreen(GMain.upgradeScreen(), transition);
		super.clicked(event, x, y);
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		if(this.button.isDisabled())
		{
			// Returning false for a disabled button means the press is not tracked, so no gray
			// tint is applied.
			return false;
		}
		else
		{
			this.button.setColor(Color.GRAY);
			return super.touchDown(event, x, y, pointer, button);
		}
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		// The tint is skipped if the button was disabled while held; the base touchUp still ends
		// the press, and clicked ignores a disabled button.
		if(!this.button.isDisabled())
		{
			this.button.setColor(Color.WHITE);
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
