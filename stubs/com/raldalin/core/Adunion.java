// Stand-in for the outside ad SDK (Adunion): shows no ads, it records and logs each request.
package com.raldalin.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raldalin.interstitial.UnityAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's entry point. Every call is recorded as a request string such as
 * "showBannerAd(7)" (see {@link #getRequests()}) and logged under the tag "Adunion". Where the SDK
 * would show an interstitial, the {@link UnityAdListener} registered when the main looper next runs,
 * if any, is told, as the SDK reports its outcomes later on the main thread.
 */
public class Adunion {
	public static final int IAD_TYPE_GAMESTART = 0;
	public static final int IAD_TYPE_GAMEPAUSE = 1;
	public static final int IAD_TYPE_GAMEGIFT = 2;
	public static final int IAD_TYPE_GAMEEXIT = 3;
	public static final int LINK_TYPE_MOREGAME = 0;
	public static final int LINK_TYPE_GAMESCORE = 1;
	public static final int LINK_TYPE_GAINCOINS = 2;
	private static final String TAG = "Adunion";
	private static Adunion instance;

	private final List<String> requests = new ArrayList<String>();
	private UnityAdListener listener;

	private Adunion() {
	}

	/** The one instance; the stand-in keeps nothing of the context. */
	public static synchronized Adunion getInstance(Context context) {
		if (instance == null) {
			instance = new Adunion();
		}
		return instance;
	}

	/** The requests made so far, oldest first (the live list). */
	public List<String> getRequests() {
		return requests;
	}

	private void record(String request) {
		requests.add(request);
		Log.i(TAG, request);
	}

	public void preloadBannerAd() {
		record("preloadBannerAd");
	}

	public void showBannerAd(int index) {
		record("showBannerAd(" + index + ")");
	}

	public void closeBannerAd() {
		record("closeBannerAd");
	}

	public void destroyBannerAd() {
		record("destroyBannerAd");
	}

	public void preloadInterstitialAd() {
		record("preloadInterstitialAd");
	}

	/** Shows the interstitial of one of the IAD_TYPE_* types. */
	public void showInterstitialAd(int type) {
		record("showInterstitialAd(" + type + ")");
		tell("type " + type, null);
	}

	/** Shows the interstitial of a named placement; an empty name has no ad, which the listener is told. */
	public void showInterstitial(String placement) {
		record("showInterstitial(" + placement + ")");
		if (placement.length() == 0) {
			tell(placement, "no placement");
		} else {
			tell(placement, null);
		}
	}

	/** Posts the outcome to the main looper: shown when reason is null, else failed for that reason. */
	private void tell(final String placement, final String reason) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && reason == null) {
					listener.onAdShown(placement);
				} else if (listener != null) {
					listener.onAdFailed(placement, reason);
				}
			}
		});
	}

	public void stopLoadingInterstitialAd() {
		record("stopLoadingInterstitialAd");
	}

	public void destroyInterstitialAd() {
		record("destroyInterstitialAd");
	}

	public void setUnityAdListener(UnityAdListener listener) {
		this.listener = listener;
		record("setUnityAdListener");
	}

	/** Opens one of the LINK_TYPE_* links; true when the type is one of them. */
	public boolean linkTo(int type) {
		record("linkTo(" + type + ")");
		return type == LINK_TYPE_MOREGAME || type == LINK_TYPE_GAMESCORE || type == LINK_TYPE_GAINCOINS;
	}

	public void showPromotion(int index) {
		record("showPromotion(" + index + ")");
	}

	public void destroyPromotion() {
		record("destroyPromotion");
	}
}
