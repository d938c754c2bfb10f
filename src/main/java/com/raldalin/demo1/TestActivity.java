/*
 * Smaller test activity that uses the same layout and the same Adunion handler pattern as
 * MainActivity. Each handler switches on the clicked view id and forwards to
 * Adunion.getInstance(this), with banner and promotion indices read from the spinners bound in
 * onCreate. It has no preload, stop-loading, placement or asset encryption steps. onDestroy
 * releases the interstitial, banner and promotion ads before the superclass teardown.
 */
package com.raldalin.demo1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import com.doggame.airStrikemax.R;
import com.raldalin.core.Adunion;

public class TestActivity extends Activity {
	private final String tag = "Joy_MainActivity";
	private Spinner bannerSpinner;
	private Spinner promotionSpinner;
	/**
	 * Maps a spinner position to a banner index. It is the identity, so positions 0 to 8 map to
	 * themselves, and higher positions fall outside the array.
	 */
	private int[] bannerIndexMap = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	
	private int[] promotionIndexMap = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	
	/**
	 * Unlike MainActivity, the show button routes the spinner position through bannerIndexMap.
	 * There is no preload branch here.
	 */
	public void bannerAdClickHandler(View view) {
		switch (view.getId()) {
		case R.id.btnShowBanner:
			int selectedIndex = bannerSpinner.getSelectedItemPosition();
			Adunion.getInstance(this).showBannerAd(bannerIndexMap[selectedIndex]);
			break;
		case R.id.btnCloseBanner:
			Adunion.getInstance(this).closeBannerAd();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Pause shows an IAD_TYPE_GAMEPAUSE interstitial directly. Any view id without a case is
	 * ignored.
	 */
	public void interstitialAdClickHandler(View view) {
		switch (view.getId()) {
		case R.id.btnStartGame:
			Adunion.getInstance(this).showInterstitialAd(Adunion.IAD_TYPE_GAMESTART);
			break;
		case R.id.btnPause:
			Adunion.getInstance(this).showInterstitialAd(Adunion.IAD_TYPE_GAMEPAUSE);
			break;
		case R.id.btnGift:
			Adunion.getInstance(this).showInterstitialAd(Adunion.IAD_TYPE_GAMEGIFT);
			break;
		case R.id.btnExitGame:
			Adunion.getInstance(this).showInterstitialAd(Adunion.IAD_TYPE_GAMEEXIT);
			break;
		default:
			break;
		}
	}
	
	public void promotionClickHandler(View view) {
		switch (view.getId()) {
		case R.id.btnShowPromotion:
			int selectedIndex = promotionSpinner.getSelectedItemPosition();
			Adunion.getInstance(this).showPromotion(promotionIndexMap[selectedIndex]);
			break;
		case R.id.btnOpenNewActivity:
			Intent intent = new Intent(this, NewActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	public void linkToClickHandler(View view) {
		switch (view.getId()) {
		case R.id.btnMoreGame:
			Adunion.getInstance(this).linkTo(Adunion.LINK_TYPE_MOREGAME);
			break;
		case R.id.btnGameScore:
			Adunion.getInstance(this).linkTo(Adunion.LINK_TYPE_GAMESCORE);
			break;
		case R.id.btnGainCoins:
			Log.i(tag, "gain coins: " + Adunion.getInstance(this).linkTo(Adunion.LINK_TYPE_GAINCOINS));
			break;
		default:
			break;
		}
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
		// The spinners are bound without a setSelection call, so the handlers read whatever
		// position the spinner starts on.
		bannerSpinner = findViewById(R.id.bannerSpinner);
		promotionSpinner = findViewById(R.id.promotionSpinner);
		
    }
    
    /** Called when the activity is about to be destroyed. */
	@Override
	protected void onDestroy() {
		Adunion.getInstance(this).destroyInterstitialAd();
		Adunion.getInstance(this).destroyBannerAd();
		Adunion.getInstance(this).destroyPromotion();
		super.onDestroy();
	}
    
}
