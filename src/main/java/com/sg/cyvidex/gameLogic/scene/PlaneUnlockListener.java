/*
 * Handles a tap on the plane-select action button and, when the focused slot is the current plane,
 * either starts a stage or buys the next plane unlock. A disabled button is ignored entirely. A
 * locked plane only gets a tip. When GameProgress.isAboveThreshold is false for the plane, a
 * loading screen starts. Otherwise the unlock price is paid from coins, the threshold is raised
 * and a tutorial dialog opens. touchDown and touchUp tint the button gray while held and white on
 * release.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameDialogs;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.dialog.MapScene;
import com.sg.cyvidex.gameLogic.statistics.StatisticsManager;

final class PlaneUnlockListener extends ClickListener
{
	final PlaneSelectScreen owner;
	private final Button button;

	PlaneUnlockListener(PlaneSelectScreen owner, Button button)
	{
		super();
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		if(this.button.isDisabled())
		{
			return;
		}
		else
		{
			SoundPlayer.playSound("sure.ogg");
			// If the carousel has not settled on the focused slot, the tap only plays the sound
			// and changes nothing.
			if(PlaneSelectScreen.currentPlane == PlaneSelectScreen.focusedSlot)
			{
				if(!MagicPlaneScreen.lockedPlanes[PlaneSelectScreen.currentPlane])
				{
					if(!GameProgress.isAboveThreshold(PlaneSelectScreen.currentPlane))
					{
						// The argument passed to enterLoading depends only on whether MapScene
						// mode is 0 (gives 2) or anything else (gives 0).
						if(MapScene.getMode() == 0)
						{
							LoadingScreen.enterLoading(2, owner);
						}
						else
						{
							LoadingScreen.enterLoading(0, owner);
						}

						super.clicked(event, x, y);
					}
					else
					{
						int plane = PlaneSelectScreen.currentPlane;
						int price = PlaneSelectScreen.getUnlockPrice();
						// Coins equal to the price are enough. With fewer, message 14 is sent and
						// no state changes.
						if(GameProgress.getCoins() < price)
						{
							GMessage.send(14);
						}
						else
						{
							GameProgress.deductCoins(price);
							owner.showGemBadge(0.0F, 0.0F);
							owner.showPriceBadge(0, 0.0F);
							// The threshold is raised after the coins are taken, and the switch
							// reads the new value. For example, threshold 2 becomes 3, which picks
							// teach_unlock_3 and dialog code 16. Any value other than 2, 3 or 4
							// keeps code 15 with an empty text.
							++GameProgress.threshold;
							StatisticsManager.setUnlockPlaneEvent(PlaneSelectScreen.currentPlane);
							String info = "";
							int code = 15;
							switch(GameProgress.threshold)
							{
								case 2:
									info = GStrRes.teach_unlock_2.get();
									break;
								case 3:
									info = GStrRes.teach_unlock_3.get();
									code = 16;
									break;
								case 4:
									info = GStrRes.teach_unlock_4.get();
									code = 17;
									break;
							}
							MainMenuScreen.showDialog(owner, code, new String[]
							{ info }, null);
						}
					}
				}
				else
				{
					GameDialogs.showTip(GStrRes.locked.get());
				}

			}
		}
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		// Returning false for a disabled button means the press is not tracked, so no gray tint is
		// applied and no click follows.
		if(this.button.isDisabled())
		{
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

		// While disabled, neither the white tint nor the base touchUp runs.
		if(!this.button.isDisabled())
		{
			this.button.setColor(Color.WHITE);
			super.touchUp(event, x, y, pointer, button);
		}
	}
}
