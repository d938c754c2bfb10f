/*
 * Per-frame action callback that adds up frame deltas and, once the total reaches the duration,
 * unblocks input on the shared effect layer and on the owning screen's UI group.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;

/** Releases the input block of both screen layers once the duration has passed. */
final class DelayTimer implements GSimpleAction.ActInterface {
	float elapsed;
	final MagicPlaneScreen owner;
	private final float duration;

	DelayTimer(MagicPlaneScreen screen, float duration) {
		elapsed = 0;
		owner = screen;
		this.duration = duration;
	}

	@Override
	public final boolean act(float delta, Actor target) {
		elapsed += delta;
		// The negated test means a zero duration unblocks on the first call. Returning true ends
		// the action.
		if (!(elapsed < duration)) {
			MagicPlaneScreen.effectLayer.setInputBlocked(false);
			owner.uiGroup.setInputBlocked(false);
			return true;
		}
		return false;
	}
}
