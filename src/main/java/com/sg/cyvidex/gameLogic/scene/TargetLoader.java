/*
 * Runs the loading transition as a per-frame update service: fade to black, swap to the loading
 * screen and pump GAssetsManager, then build the target screen and fade back in. state walks 0, 1,
 * 2, and stateTime counts seconds within the current state. The LoadingScreen statics (fadeMask,
 * rootGroup, percentLabel, progressBar, effect) must be ready before the first update. update
 * returns true only once the overlay is removed, which ends the service.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.BaseScreen;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GStage.GUpdateService;
import com.sg.cyvidex.gameLogic.scene.dialog.BattleManager;

final class TargetLoader implements GUpdateService {
	/**
	 * Vertical position of both particle effects; their x is fixed at 240.
	 */
	private final int centerY;
	private final BaseScreen screen;
	private final int targetType;
	/**
	 * 0 fades the mask in, 1 loads assets, 2 fades the mask out.
	 */
	byte state;
	float stateTime;

	/**
	 * targetType is only passed on to switchToTarget once loading finishes.
	 */
	TargetLoader(int centerY, BaseScreen screen, int targetType) {
		this.centerY = centerY;
		this.screen = screen;
		this.targetType = targetType;
		state = 0;
		stateTime = 0.0F;
	}

	/**
	 * Every change of state goes through here, so each state's timing starts from 0.
	 */
	private void setState(byte newState) {
		state = newState;
		stateTime = 0.0F;
	}

	@Override
	public final boolean update(float delta) {
		switch (state) {
		case 0:
			if (stateTime < 1.0F) {
				// Alpha follows time, so at 0.5 s the mask is half opaque.
				LoadingScreen.fadeMask.setColor(0.0F, 0.0F, 0.0F, stateTime / 1.0F);
				break;
			}
			// The screen is swapped only after the mask is opaque. rootGroup is detached and
			// re-added on the top layer so it stays above the new screen.
			setState((byte) 1);
			LoadingScreen.effect = BattleManager.spawnParticle("zairu2", LoadingScreen.rootGroup, 240, centerY, true);
			LoadingScreen.fadeMask.setColor(Color.BLACK);
			LoadingScreen.rootGroup.remove();
			screen.changeScreen(GMain.loadScreen());
			LoadingScreen.rootGroup.addActor(LoadingScreen.percentLabel);
			LoadingScreen.percentLabel.setText("0%");
			LoadingScreen.rootGroup.addActor(LoadingScreen.progressBar);
			GStage.addToLayer(GLayer.top, LoadingScreen.rootGroup);
			break;
		case 1: {
			GAssetsManager.update();
			// Progress is cut to a whole percent, for example 57.9 becomes 57, before it is shown
			// and passed to showSegments.
			int progress = (int) GAssetsManager.getProgress();
			LoadingScreen.percentLabel.setText(progress + "%");
			LoadingSequence.showSegments(progress);
			if (GAssetsManager.isFinished()) {
				setState((byte) 2);
				// The loading effect is ended and a second one starts; only the first is kept in
				// LoadingScreen.effect.
				LoadingScreen.effect.finish();
				BattleManager.spawnParticle("zairu3", LoadingScreen.rootGroup, 240, centerY, false);
				// The percent label stays for 0.8 s and then removes itself from its parent.
				SequenceAction action = Actions.sequence();
				action.addAction(Actions.delay(0.8F));
				action.addAction(Actions.removeActor());
				LoadingScreen.percentLabel.addAction(action);
				LoadingScreen.rootGroup.remove();
				LoadingScreen.progressBar.remove();
				// rootGroup is removed before the new screen is built and re-added afterwards,
				// which keeps it above that screen's actors.
				LoadingScreen.switchToTarget(targetType);
				GStage.addToLayer(GLayer.top, LoadingScreen.rootGroup);
			}
			break;
		}
		case 2: {
			if (stateTime < 1.2F) {
				// Alpha reaches 0 at 1.0 s. After 1.2 s the overlay is removed and true ends the
				// transition.
				LoadingScreen.fadeMask.setColor(0.0F, 0.0F, 0.0F, 1.0F - stateTime / 1.0F);
			} else {
				LoadingScreen.rootGroup.remove();
				return true;
			}
		}
			break;
		}
		// Time is added after the state's work, so the first frame of a new state still sees
		// stateTime 0.
		stateTime = stateTime + delta;
		return false;
	}
}
