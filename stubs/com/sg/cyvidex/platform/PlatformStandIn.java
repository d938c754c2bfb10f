/*
 * Turns each platform call into a libGDX log line or nothing, except exit, which ends the app
 * through Gdx.app.exit(), and purchases, which answer through GMessage.
 */
package com.sg.cyvidex.platform;

import com.badlogic.gdx.Gdx;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.gameLogic.game.GameProgress;
import com.sg.cyvidex.gameLogic.scene.DialogIntereface;

/**
 * Stands in for the phone's platform layer that the game reaches through GMain.dialog: carrier
 * billing, full-screen ads, analytics events, the SDK exit and toasts.
 * <p>
 * Billing answers unpaid: every purchase ends in {@link GMessage#fail()}. Only a test's own call to
 * {@link #answerPaidNext()} makes the next purchase answer paid; nothing else does.
 */
public final class PlatformStandIn implements DialogIntereface {

	private static final String TAG = "platform";

	private boolean paidNext;

	/** For tests only: the next purchase answers paid ({@link GMessage#success()}), once. */
	public void answerPaidNext() {
		paidNext = true;
	}

	@Override
	public void sendMessage(int n) {
		Gdx.app.log(TAG, "purchase " + n + (paidNext ? ": paid" : ": unpaid"));
		if (paidNext) {
			paidNext = false;
			GMessage.success();
		} else {
			GMessage.fail();
		}
	}

	@Override
	public void help() {
		Gdx.app.log(TAG, "help");
	}

	@Override
	public void about() {
		Gdx.app.log(TAG, "about");
	}

	@Override
	public void exit() {
		Gdx.app.exit();
	}

	/** No SDK exit dialog: the game shows its own. */
	@Override
	public boolean useSdkExit() {
		return false;
	}

	@Override
	public void sdkExit() {
	}

	@Override
	public void getToast(String toast, int count) {
		Gdx.app.log(TAG, "toast " + toast + " x" + count);
	}

	/** Keeps the saved mute setting. */
	@Override
	public boolean isMusicEnable() {
		return !GameProgress.isPaused();
	}

	@Override
	public void getEventCount(String id) {
		Gdx.app.log(TAG, "event " + id);
	}

	/** No ads are ever loaded. */
	@Override
	public boolean isAdLoaded() {
		return false;
	}

	@Override
	public void showFullScreenAd() {
	}
}
