/*
 * Holds one activity so that each start() call asks the Adunion instance for that activity to show
 * its GAMEPAUSE interstitial again.
 */
package com.raldalin.demo1;

import android.app.Activity;

import com.raldalin.core.Adunion;

/** Brings up the GAMEPAUSE interstitial for an activity. */
public class InterstitialLoader {
	private final Activity activity;

	public InterstitialLoader(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		Adunion.getInstance(activity).showInterstitialAd(Adunion.IAD_TYPE_GAMEPAUSE);
	}
}
