/*
 * Runs MainActivity under Robolectric and checks each button by the requests it leaves in
 * Adunion's request log, along with the files written at start and what is released on destroy.
 * setUp resets the Adunion singleton before each test, and start() clears the log again once the
 * activity is set up. Each expected list therefore holds only what that test's clicks caused.
 * Callbacks that arrive through the main looper are read back from ShadowLog by tag.
 */
package com.raldalin.demo1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;

import com.doggame.airStrikemax.R;
import com.raldalin.core.Adunion;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The jobs of MainActivity, driven through its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The list Adunion records into; the activity's calls show up in it, so clearing it here
	 * empties what the assertions compare.
	 */
	private List<String> requests;

	@Before
	public void setUp() {
		// External storage must report mounted so the activity can write encrypt.txt there during
		// start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Adunion adunion = Adunion.getInstance(RuntimeEnvironment.getApplication());
		// Clears any listener an earlier test left on the shared singleton.
		adunion.setUnityAdListener(null);
		requests = adunion.getRequests();
		requests.clear();
	}

	private MainActivity start() {
		// setup() runs create, start and resume; the requests they make are cleared next, so tests
		// see only their own clicks.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		requests.clear();
		return activity;
	}

	private static void click(MainActivity activity, int... ids) {
		for (int id : ids) {
			// performClick returns true only when a click listener ran, so a button without one
			// fails here.
			assertTrue(activity.findViewById(id).performClick());
		}
	}

	private static List<String> logs(String tag) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			out.add(item.msg);
		}
		return out;
	}

	@Test
	public void startCopiesAssetsAndWritesEncryptedText() throws Exception {
		MainActivity activity = start();
		// The banner spinner starts at position 7, which is the value the first showBannerAd gets
		// in bannerButtons.
		assertEquals(7, ((Spinner) activity.findViewById(R.id.bannerSpinner)).getSelectedItemPosition());
		for (String path : new String[] { "ltad/data", "ltad/encrypt", "ltad/default.properties" }) {
			assertArrayEquals(path, Files.readAllBytes(Paths.get("src/main/assets", path)),
					Files.readAllBytes(new File(activity.getFilesDir(), path).toPath()));
		}
		String plain = new String(Files.readAllBytes(Paths.get("src/main/assets/encrypt/data")), StandardCharsets.UTF_8);
		// Decoded, the first 16 bytes are the CBC IV and the rest the ciphertext; the key is the
		// SHA-256 digest of the passphrase below.
		byte[] data = Base64.getDecoder().decode(Files.readAllBytes(
				new File(Environment.getExternalStorageDirectory(), "encrypt.txt").toPath()));
		byte[] key = MessageDigest.getInstance("SHA-256").digest("Hello".getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
		assertEquals(plain, new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8));
	}

	@Test
	public void bannerButtons() {
		MainActivity activity = start();
		click(activity, R.id.btnBannerPreload, R.id.btnShowBanner);
		((Spinner) activity.findViewById(R.id.bannerSpinner)).setSelection(2);
		click(activity, R.id.btnShowBanner, R.id.btnCloseBanner);
		// The spinner is read at each click, so the two shows record 7 before the selection change
		// and 2 after it.
		assertEquals(Arrays.asList("preloadBannerAd", "showBannerAd(7)", "showBannerAd(2)", "closeBannerAd"), requests);
	}

	@Test
	public void interstitialButtons() {
		MainActivity activity = start();
		EditText placement = activity.findViewById(R.id.etPlacement);
		placement.setText("level_end");
		click(activity, R.id.btnShowInterstitialForPlacement);
		// The ad callback is posted to the main looper and is logged only once the looper has been
		// idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("MainActivity: shown level_end"), logs("AdCallback"));
		placement.setText("");
		click(activity, R.id.btnShowInterstitialForPlacement);
		shadowOf(Looper.getMainLooper()).idle();
		// Index 1, because the level_end message from the first click is still in the log.
		assertEquals("MainActivity: failed : no placement", logs("AdCallback").get(1));
		click(activity, R.id.btnPreload, R.id.btnStartGame, R.id.btnPause, R.id.btnGift, R.id.btnExitGame,
				R.id.btnStopLoading);
		// Each placement click records its show request followed by a listener registration, and
		// an empty placement is shown with no argument.
		assertEquals(Arrays.asList("showInterstitial(level_end)", "setUnityAdListener",
				"showInterstitial()", "setUnityAdListener", "preloadInterstitialAd",
				"showInterstitialAd(" + Adunion.IAD_TYPE_GAMESTART + ")",
				"showInterstitialAd(" + Adunion.IAD_TYPE_GAMEPAUSE + ")",
				"showInterstitialAd(" + Adunion.IAD_TYPE_GAMEGIFT + ")",
				"showInterstitialAd(" + Adunion.IAD_TYPE_GAMEEXIT + ")",
				"stopLoadingInterstitialAd"), requests);
	}

	@Test
	public void linkButtonsLogCoins() {
		MainActivity activity = start();
		click(activity, R.id.btnMoreGame, R.id.btnGameScore, R.id.btnGainCoins);
		assertEquals(Arrays.asList("linkTo(" + Adunion.LINK_TYPE_MOREGAME + ")",
				"linkTo(" + Adunion.LINK_TYPE_GAMESCORE + ")", "linkTo(" + Adunion.LINK_TYPE_GAINCOINS + ")"), requests);
		// contains rather than equals, so other messages under the same tag do not fail the test.
		assertTrue(logs("Joy_MainActivity").contains("gain coins: true"));
	}

	@Test
	public void promotionAndNewActivity() {
		MainActivity activity = start();
		((Spinner) activity.findViewById(R.id.promotionSpinner)).setSelection(8);
		click(activity, R.id.btnShowPromotion, R.id.btnOpenNewActivity);
		assertEquals(Arrays.asList("showPromotion(8)"), requests);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewActivity.class.getName(), next.getComponent().getClassName());
		// Building NewActivity from the captured intent checks that it sets up without throwing.
		Robolectric.buildActivity(NewActivity.class, next).setup();
	}

	@Test
	public void leavingReleasesAdsInOrder() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		requests.clear();
		// The full lifecycle down to destroy runs, and the expected list fixes the release order:
		// interstitial, banner, promotion.
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("destroyInterstitialAd", "destroyBannerAd", "destroyPromotion"), requests);
	}
}
