/*
 * Shows a splash ad and then closes, uncovering the MainActivity that started it. onCreate
 * inflates the layout, finds the ad container and skip label, and starts the load. The ad listener
 * hides the progress view once the ad loads and updates the skip countdown on each tick. It calls
 * goToMainActivity when the ad is dismissed or fails, which is the only way out of this screen.
 * Back presses are ignored.
 */
package com.soldevia.goldminer;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ad.support.TopOnSdk;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;
    private boolean mHasLoaded;
    private FrameLayout mSplashContainer;
    private TextView skipView;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning false without calling super skips the default back handling, so the splash
        // cannot be left early.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            return false;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }
    /**
     * Does not start MainActivity; finishing the splash uncovers the activity below it, and
     * removing the container's views first drops the ad views.
     */
    private void goToMainActivity() {
        System.out.println("goTo Main Activity");
        mSplashContainer.removeAllViews();

        finish();
    }

    private void loadSplashAd() {
        new ATSplashAd(this, mSplashContainer, skipView, "b5e9e6492872f4", new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.roundProgress).setVisibility(View.GONE);
            }

            @Override
            public void onNoAdError(AdError adError) {
                System.out.println("splash error " + adError.printStackTrace());
                goToMainActivity();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                System.out.println("Splash dismiss ");
                goToMainActivity();
            }

            @Override
            public void onAdTick(long millisLeft) {
                // millisLeft is divided as an integer, so 2999 ms shows as 2 before the skip
                // label.
                skipView.setText(String.valueOf(millisLeft / 1000) + "跳过");
            }
        }, 10000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("the splash created");
        setContentView(R.layout.spalsh_activity);
        mSplashContainer = findViewById(R.id.splash_ad_container);
        skipView = findViewById(R.id.splash_ad_skip);

        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("tt_image_width", TopOnSdk.screenWidth);
        localExtras.put("tt_image_height", 0);
        loadSplashAd();

    }

}
