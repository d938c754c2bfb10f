/*
 * Runs TestActivity under Robolectric, clicks all fifteen buttons it shares with MainActivity,
 * then destroys it and checks the whole request log as one list. The spinners are set to 5 and 3
 * before the log is cleared, so only the clicks and the teardown are recorded. The intent for
 * NewActivity is checked last.
 */
package com.raldalin.demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.doggame.airStrikemax.R;
import com.raldalin.core.Adunion;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** TestActivity's reduced set of the same buttons. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	@Test
	public void reducedButtons() {
		Adunion adunion = Adunion.getInstance(RuntimeEnvironment.getApplication());
		// Adunion is a singleton shared across test classes, so its listener is reset here and its
		// log is cleared after setup.
		adunion.setUnityAdListener(null);
		List<String> requests = adunion.getRequests();
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		TestActivity activity = controller.get();
		((Spinner) activity.findViewById(R.id.bannerSpinner)).setSelection(5);
		((Spinner) activity.findViewById(R.id.promotionSpinner)).setSelection(3);
		requests.clear();
		// Preload, stop-loading and placement have no case here and do nothing.
		int[] ids = { R.id.btnBannerPreload, R.id.btnShowBanner, R.id.btnCloseBanner, R.id.btnPreload,
				R.id.btnStartGame, R.id.btnPause, R.id.btnGift, R.id.btnExitGame, R.id.btnStopLoading,
				R.id.btnShowInterstitialForPlacement, R.id.btnMoreGame, R.id.btnGameScore, R.id.btnGainCoins,
				R.id.btnShowPromotion, R.id.btnOpenNewActivity };
		for (int id : ids) {
			// Every button must have a click listener, including those that record nothing.
			assertTrue(activity.findViewById(id).performClick());
		}
		// Teardown runs before the assert so the three destroy requests end the expected list.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("showBannerAd(5)", "closeBannerAd",
				"showInterstitialAd(" + Adunion.IAD_TYPE_GAMESTART + ")",
				"showInterstitialAd(" + Adunion.IAD_TYPE_GAMEPAUSE + ")",
				"showInterstitialAd(" + Adunion.IAD_TYPE_GAMEGIFT + ")",
				"showInterstitialAd(" + Adunion.IAD_TYPE_GAMEEXIT + ")",
				"linkTo(" + Adunion.LINK_TYPE_MOREGAME + ")", "linkTo(" + Adunion.LINK_TYPE_GAMESCORE + ")",
				"linkTo(" + Adunion.LINK_TYPE_GAINCOINS + ")", "showPromotion(3)",
				"destroyInterstitialAd", "destroyBannerAd", "destroyPromotion"), requests);
		assertEquals(NewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
