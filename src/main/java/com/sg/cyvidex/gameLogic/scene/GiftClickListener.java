/*
 * Grants the daily gift chosen by MainMenuScreen.dayCount: coins, continues, bombs or lives are
 * added to GameProgress, the matching text lines are shown in a menu dialog, and the record is
 * saved so the reward persists.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.SoundPlayer;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GameProgress;

final class GiftClickListener extends ClickListener {
	final MainMenuScreen parentScene;
	
	GiftClickListener(MainMenuScreen mainMenuScreen) {
		this.parentScene = mainMenuScreen;
	}
	
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.playSound("sure.ogg");
		String[]texts = null;
		// Days 0, 2, 4 and 5 give fixed coins of 500, 1000, 1500 and 2000, and days 1 and 3 give
		// items; a value outside 0 to 7 grants nothing and passes a null text array to showDialog.
		switch(MainMenuScreen.dayCount){
			case 0:
				GameProgress.addCoins(500);
				texts = new String[]{GStrRes.gift1.get()+"X500"};
				break;	
			case 1:
				texts = new String[]{GStrRes.gift2.get(),
						GStrRes.gift3.get()};
				GameProgress.incrementContinues();
				GameProgress.incrementBombs();
				break;
			case 2:
				GameProgress.addCoins(1000);
				texts = new String[]{GStrRes.gift1.get()+"X1000"};
				break;
			case 3:
				texts = new String[]{GStrRes.gift4.get(),
						GStrRes.gift3.get(),
						GStrRes.life1.get()};
				GameProgress.incrementContinues();
				GameProgress.incrementBombs();
				GameProgress.incrementLives();
				break;
			case 4:
				GameProgress.addCoins(1500);
				texts = new String[]{GStrRes.gift1.get()+"X1500"};
				break;
			case 5:
				GameProgress.addCoins(2000);
				texts = new String[]{GStrRes.gift1.get()+"X2000"};
				break;
			case 6:
				// Both bounds are inclusive, so pick is 0, 1 or 2, and the same index picks the
				// shown reward name and the granted item: pick 1 shows rewardNames[1] and adds a
				// continue.
				int pick = MathUtils.random(0, 2);
				texts = new String[]{GStrRes.gift5.get()+parentScene.rewardNames[pick]};
				switch(pick){
					case 0:
						GameProgress.incrementBombs();
						break;
					case 1:
						GameProgress.incrementContinues();
						break;
					case 2:
						GameProgress.incrementLives();
						break;
				}
				break;
			case 7:
				int coins = MathUtils.random(500, 1000);
				texts = new String[]{GStrRes.gift1.get()+"X"+coins};
				GameProgress.addCoins(coins);
				break;
			default:
				break;
		}
		MainMenuScreen.showDialog(parentScene,0,texts,null);
		GRecord.save();
		super.clicked(event, x, y);
	}
}
