/*
 * Demo activity that drives the Adunion singleton from button handlers. The banner, interstitial,
 * link and promotion handlers each switch on the clicked view id and forward to
 * Adunion.getInstance(this). onCreate inflates the layout and binds the two spinners that the
 * banner and promotion handlers later read. It then copies three asset paths out with AssetUtils,
 * reads the asset encrypt/data, encrypts it with encryptKey and writes the result to external
 * storage through saveEncryptedText. onDestroy releases the interstitial, banner and promotion ads
 * before the superclass teardown.
 */
package com.raldalin.demo1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.doggame.airStrikemax.R;
import com.raldalin.util.AssetUtils;
import com.raldalin.util.Crypto;
import com.raldalin.core.Adunion;
import com.raldalin.interstitial.UnityAdListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {
    /**
     * Only the gain-coins log line in linkToClickHandler uses this tag; the other log calls pass
     * literal tags.
     */
    private final String tag = "Joy_MainActivity";
    private Spinner bannerSpinner;
    private Spinner promotionSpinner;
    private int[] bannerIndexMap = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

    /**
     * Maps a promotion spinner position to the index passed to showPromotion. The mapping is the
     * identity, so position 3 sends 3, and only positions 0 to 8 fall inside the array.
     */
    private int[] promotionIndexMap = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

    /**
     * Returns the external storage root as a string, or null: a directory is fetched only when the
     * storage state equals MEDIA_MOUNTED.
     */
    private static String getSdCardPath()
    {
        // Comparing against MEDIA_MOUNTED rules out the read-only and removed states, so only
        // mounted, writable storage yields a path.
        boolean exist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        File sdDir = null;
        if (exist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        return sdDir == null ? null : sdDir.toString();

    }

    /**
     * Key that onCreate passes to Crypto.encrypt together with the asset text.
     */
    private String encryptKey = "Hello";

    private String message = "";

    /**
     * Writes result to encrypt.txt in the external storage root, replacing earlier content. Without
     * mounted storage nothing is written and an error is logged; an IOException is printed, not
     * thrown, so the caller cannot tell that the write failed.
     */
    public static void saveEncryptedText(String result) {
        String sdCardPath = getSdCardPath();
        if (sdCardPath == null) {
            Log.e("Joy_MainActivity", "external storage is not mounted, encrypt.txt is not written");
            return;
        }
        String fileName = sdCardPath + "/encrypt.txt";
        try {
            // overwrite instead of appending
            boolean append = false;
            // try-with-resources closes the writer even when write throws; the exception still
            // reaches the outer catch and is only printed.
            try (FileWriter fileWriter = new FileWriter(fileName, append)) {
                fileWriter.write(result);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Preload, show and close map one-to-one to the Adunion banner calls. The show button passes
     * the spinner position itself as the banner index.
     */
    public void bannerAdClickHandler(View view) {
        switch (view.getId()) {
        case R.id.btnBannerPreload:
            Adunion.getInstance(this).preloadBannerAd();
            break;
        case R.id.btnShowBanner:
            int selectedIndex = bannerSpinner.getSelectedItemPosition();
            Adunion.getInstance(this).showBannerAd(selectedIndex);
            break;
        case R.id.btnCloseBanner:
            Adunion.getInstance(this).closeBannerAd();
            break;
        default:
            break;
        }
    }

    /**
     * The start, gift and exit buttons each show an interstitial of the matching IAD_TYPE
     * constant. The pause button calls start() on a new InterstitialLoader instead of calling
     * Adunion directly. Any other view id is ignored.
     */
    public void interstitialAdClickHandler(View view) {
        switch (view.getId()) {
        case R.id.btnPreload:
            Adunion.getInstance(this).preloadInterstitialAd();
            break;
        case R.id.btnStartGame:
            Adunion.getInstance(this).showInterstitialAd(Adunion.IAD_TYPE_GAMESTART);
            break;
        case R.id.btnPause:
            new InterstitialLoader(this).start();
            break;
        case R.id.btnGift:
            Adunion.getInstance(this).showInterstitialAd(Adunion.IAD_TYPE_GAMEGIFT);
            break;
        case R.id.btnExitGame:
            Adunion.getInstance(this).showInterstitialAd(Adunion.IAD_TYPE_GAMEEXIT);
            break;
        case R.id.btnStopLoading:
            Adunion.getInstance(this).stopLoadingInterstitialAd();
            break;
        case R.id.btnShowInterstitialForPlacement:
            // The placement is whatever text the field holds at click time, including an empty
            // string. The listener is set on Adunion after the show request has been issued.
            EditText placementEditText = findViewById(R.id.etPlacement);
            String placement = placementEditText.getText().toString();
            Adunion.getInstance(this).showInterstitial(placement);
            Adunion.getInstance(this).setUnityAdListener(adListener);
            break;
        default:
            break;
        }
    }

    /**
     * Only the gain-coins branch uses the value linkTo returns, logging it under tag.
     */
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

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // The spinners must be bound here, before any banner or promotion handler runs, because
        // those handlers read the selected positions.
        bannerSpinner = findViewById(R.id.bannerSpinner);
        // Preselects position 7, so the show banner button sends index 7 until the user picks
        // another entry.
        bannerSpinner.setSelection(7);
        promotionSpinner = findViewById(R.id.promotionSpinner);


        TelephonyManager tm = (TelephonyManager) this.getSystemService( Context.TELEPHONY_SERVICE );
        String folderPath = "ltad/data";
        String fileName = "cha.txt";
        // "ltad/data" splits into "ltad" and "data", each logged under "old". "cha.txt" has no
        // slash, so its array holds the single element "cha.txt".
        String[] folderParts = folderPath.split("/");
        String[] fileNameParts = fileName.split("/");
        if (folderParts!=null&&folderParts.length>0) {
            for(int i=0; i<folderParts.length; i++) {
                Log.e("old", folderParts[i]);
            }
        }
        if (fileNameParts!=null&&fileNameParts.length>0) {
            for(int i=0; i<fileNameParts.length; i++) {
                Log.e("old2", fileNameParts[i]);
            }
        }
        String dataPath = "ltad/data";
        String encryptPath = "ltad/encrypt";
        String configPath = "ltad/default.properties";
        // Logs the String.hashCode of each of the three asset paths, comma separated, before they
        // are copied.
        Log.e("test", dataPath.hashCode()+","+encryptPath.hashCode()+","+configPath.hashCode());
        // The three paths are copied in this order, with this activity passed as the context.
        AssetUtils.copyAsset(this, dataPath);
        AssetUtils.copyAsset(this, encryptPath);
        AssetUtils.copyAsset(this, configPath);
        String appName = "ltad/data";
        String key = "Hello";
        Log.e("test", appName);
        Log.e("test", key);

        // Any failure in reading, encrypting or saving is caught and printed, so onCreate finishes
        // either way. If the read or the encryption fails, saveEncryptedText is never reached and
        // any earlier encrypt.txt stays as it was.
        try {
            // Reads the asset path encrypt/data, which is not one of the ltad paths copied above.
            InputStream inputStream = getAssets().open("encrypt/data");
            String content = AssetUtils.readStream(inputStream);
            Log.e("content", content);
            String encrypt = Crypto.encrypt(encryptKey, content);
            Log.e("encrypt", encrypt);
            Log.e("length", encrypt.length()+"");
            saveEncryptedText(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /** Called when the activity is about to be destroyed. */
    @Override
    protected void onDestroy() {
        // All three ad kinds are destroyed before super.onDestroy runs.
        Adunion.getInstance(this).destroyInterstitialAd();
        Adunion.getInstance(this).destroyBannerAd();
        Adunion.getInstance(this).destroyPromotion();
        super.onDestroy();
    }

    /**
     * Initialised when the activity is constructed, so it exists before onCreate. It is registered
     * with Adunion only by the placement button.
     */
    private UnityAdListener adListener = new AdCallback(this);

    /**
     * Show promotion passes the spinner position through promotionIndexMap. The other button
     * starts NewActivity on top of this one.
     */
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
    
 
}
