/*
 * Implements the ad listener by writing one info log line per callback, prefixed with the simple
 * class name of the activity given at construction; it does not show, retry or track any ad
 * itself.
 */
package com.raldalin.demo1;

import android.app.Activity;
import android.util.Log;

import com.raldalin.interstitial.UnityAdListener;

/** Logs the interstitial callbacks under the tag "AdCallback", naming the activity. */
public class AdCallback implements UnityAdListener {
	private static final String TAG = "AdCallback";
	private final Activity activity;

	public AdCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdShown(String placement) {
		Log.i(TAG, activity.getClass().getSimpleName() + ": shown " + placement);
	}

	@Override
	public void onAdFailed(String placement, String reason) {
		Log.i(TAG, activity.getClass().getSimpleName() + ": failed " + placement + ": " + reason);
	}
}
