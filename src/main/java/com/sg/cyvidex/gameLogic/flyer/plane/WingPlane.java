/*
 * Escort plane that PlayerPlane.initPlayer creates. initWing marks it as the player's, takes its
 * attack from GameProgress, loads the sprite "wing" plus kind and a config, and shifts every
 * controller by -20. Kind 1 picks its config by side; other kinds use one config each. setLeftSide
 * mirrors the sprite for the right side.
 */
package com.sg.cyvidex.gameLogic.flyer.plane;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerController;
import com.sg.cyvidex.gameLogic.game.EffectLibrary;
import com.sg.cyvidex.gameLogic.game.GameProgress;

/**
 * 玩家飞机四周配的僚机
 */
public class WingPlane extends AbstractPlane {

	public WingPlane() {
		// One hit box of four ints, preallocated rather than taken from UserData.
		hitBoxes = new int[1][4];
	}

	/**
	 * @param left 是否为左翼
	 */
	public final void initWing(int id, boolean left) {
		init(id);
		fromPlayer = true;
		int kind = id + 1;
		setAttack(GameProgress.getAttackBonus());
		setSprite("wing" + kind, "g_0");
		String configName = kind == 1 ? "liao1" + (left ? "zuo" : "you") : "liao" + kind;
		applyConfig(EffectLibrary.get(configName));
		setLeftSide(left);
		// Every controller loaded by applyConfig above gets the same -20 adjustment, so this must
		// follow applyConfig.
		for (int i = 0; i < controllers.size; i++) {
			((FlyerController) controllers.get(i)).adjust(-20f);
		}
	}

	/** A wing that is not on the left shows its sprite mirrored. */
	public final void setLeftSide(boolean left) {
		setScaleX(left ? 1 : -1);
	}
}
