/*
 * Polls GMessage.sendST every frame and hands a finished purchase to the matching handler;
 * returning false keeps the service registered for good.
 */
package com.sg.cyvidex.core.util;

/**
 * Carries the answer of a purchase, set from the platform's thread by GMessage.success()/fail(),
 * into GMessage.sendSuccess()/sendFail() on the game's thread. Both set sendST back to -1.
 */
final class MessageUpdater implements GStage.GUpdateService {

	@Override
	public boolean update(float delta) {
		if (GMessage.sendST == GMessage.SEED_ST_SUCCESS) {
			GMessage.sendSuccess();
		} else if (GMessage.sendST == GMessage.SEED_ST_FAIL) {
			GMessage.sendFail();
		}
		return false;
	}
}
