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

final class FadeTransition implements GUpdateService {
	private final int centerY;
	private final BaseScreen screen;
	private final int targetY;
	byte state;
	float stateTime;

	/**
	 * targetY is only passed on to createMagicSelectScreen once loading finishes.
	 */
	FadeTransition(int centerY, BaseScreen screen, int targetY) {
		this.centerY = centerY;
		this.screen = screen;
		this.targetY = targetY;
		state = 0;
		stateTime = 0.0F;
	}

	private void setState(byte newState) {
		state = newState;
		stateTime = 0.0F;
	}

	@Override
	public final boolean update(float delta) {
		boolean r = true;
		switch (state) {
		case 0:
			if (stateTime < 1.0F) {
				BattleScreen.fadeMask.setColor(0.0F, 0.0F, 0.0F, stateTime / 1.0F);
				break;
			}
			// The screen is swapped only after the mask is opaque. rootGroup is detached and
			// re-added on the top layer so it stays above the new screen.
			setState((byte) 1);
			BattleScreen.effect = BattleManager.spawnParticle("zairu2", BattleScreen.rootGroup, 240, centerY, true);
			BattleScreen.fadeMask.setColor(Color.BLACK);
			BattleScreen.rootGroup.remove();
			screen.setScreen(GMain.loadScreen());
			BattleScreen.rootGroup.addActor(BattleScreen.loadingPlane);
			BattleScreen.loadingPlane.setText("0%");
			BattleScreen.rootGroup.addActor(BattleScreen.overlay);
			GStage.addToLayer(GLayer.top, BattleScreen.rootGroup);
			break;
		case 1: {
			GAssetsManager.update();
			int progress = (int) GAssetsManager.getProgress();
			BattleScreen.loadingPlane.setText(progress + "%");
			if (GAssetsManager.isFinished()) {
				setState((byte) 2);
				BattleScreen.effect.stop();
				BattleManager.spawnParticle("zairu3", BattleScreen.rootGroup, 240, centerY, false);
				SequenceAction action = Actions.sequence();
				action.addAction(Actions.delay(0.8F));
				action.addAction(Actions.removeActor());
				BattleScreen.loadingPlane.addAction(action);
				BattleScreen.rootGroup.remove();
				BattleScreen.overlay.remove();
				// rootGroup is removed before the new screen is built and re-added afterwards,
				// which keeps it above that screen's actors.
				BattleScreen.createMagicSelectScreen(targetY);
				GStage.addToLayer(GLayer.top, BattleScreen.rootGroup);
			}
			break;
		}
		case 2: {
			if (stateTime < 1.2F) {
				// Alpha reaches 0 at 1.0 s. After 1.2 s the overlay is removed and true ends the
				// transition.
				BattleScreen.fadeMask.setColor(0.0F, 0.0F, 0.0F, 1.0F - stateTime / 1.0F);
			} else {
				BattleScreen.rootGroup.remove();
				return r;
			}
		}
			break;
		}
		stateTime = stateTime + delta;
		return false;
	}
}
