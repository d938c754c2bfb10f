// Stand-in for the outside ad SDK's interstitial listener: only the callbacks the Adunion stand-in makes.
package com.raldalin.interstitial;

/** Told by Adunion about the interstitials it is asked to show. */
public interface UnityAdListener {
	/** An interstitial for this placement is on screen. */
	void onAdShown(String placement);

	/** No interstitial could be shown for this placement. */
	void onAdFailed(String placement, String reason);
}
