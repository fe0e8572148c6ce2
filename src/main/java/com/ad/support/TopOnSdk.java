/*
 * Starts the TopOn SDK for the main activity and loads one native ad for a fixed placement. When
 * the load succeeds, NativeRender renders the ad into an ATNativeAdView, which is laid over the
 * bottom of the activity's content. init must run first, because it stores the activity and the
 * screen width in static fields that the load and the banner use. Load results come back through
 * the listener into the shared status field, which allows only one request at a time.
 */
package com.ad.support;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

/**
 * Starts the TopOn ad SDK and shows one native ad, rendered by NativeRender, as a banner at the
 * bottom of the main activity.
 */
public class TopOnSdk {
    static final String NATIVE_PLACEMENT_ID = "YOUR_TOPON_NATIVE_PLACEMENT_ID";
    /**
     * Not private: the tests in this package set it to null so that each test starts with a fresh
     * status.
     */
    static TopOnSdk instance;
    public static Activity mainActivityInstance;
    public static float screenWidth;
    public static int size = 0;

    public NativeAd nativeAd;
    /**
     * empty lets a load start, loading means a request is out, and finished means an ad arrived,
     * after which no load starts again.
     */
    private Status status = Status.empty;
    private ATNative atNative;
    private ATNativeAdView banner;

    public static TopOnSdk getInstance() {
        if (instance == null) {
            instance = new TopOnSdk();
        }
        return instance;
    }

    public static void init(Activity activity) {
        mainActivityInstance = activity;
        // The width in pixels, kept as a float so that other code can scale the ad image from it.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        ATSDK.init(activity.getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        getInstance().loadNativeAd();
    }

    private void loadNativeAd() {
        // Repeated init calls do nothing while a request is out or after an ad has arrived.
        if (status != Status.empty) {
            return;
        }
        status = Status.loading;
        atNative = new ATNative(mainActivityInstance, NATIVE_PLACEMENT_ID, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                status = Status.finished;
                showBanner();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // Going back to empty lets a later init call request again.
                System.out.println("native ad error " + adError.printStackTrace());
                status = Status.empty;
            }
        });
        atNative.makeAdRequest();
    }

    private void showBanner() {
        // The ad is kept in a public field, so a non-null value tells callers that a banner was
        // rendered.
        nativeAd = atNative.getNativeAd();
        banner = new ATNativeAdView(mainActivityInstance);
        nativeAd.renderAdView(banner, new NativeRender());
        // Full width, wrapped height and bottom gravity pin the banner under the existing content
        // instead of replacing it.
        mainActivityInstance.addContentView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * The banner stays attached and is only hidden; before any ad has been shown there is nothing
     * to hide.
     */
    public void HideBanner() {
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }
}
