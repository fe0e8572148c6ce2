// Stand-in for the TopOn ad SDK's splash ad (not served). No fill unless a test stocked the
// placement (ATSDK.stockAd); a stocked splash shows a plain placeholder for 5 s, ticking once a
// second, and is dismissed when the time runs out or the skip view is clicked. All on the main thread.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private static final long SHOW_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATSplashAdListener listener;
    private long millisLeft = SHOW_MILLIS;

    public ATSplashAd(Activity activity, ViewGroup container, View skipView, String placementId,
                      ATSplashAdListener listener, long fetchTimeout) {
        // fetchTimeout is ignored, so a load never times out in this stub, unlike the TopOn SDK,
        // where it limits how long fetching the ad may take; the other constructor also drops its
        // request info.
        this.listener = listener;
        handler.post(() -> load(activity, container, skipView, placementId));
    }

    public ATSplashAd(Activity activity, ViewGroup container, String placementId,
                      ATMediationRequestInfo requestInfo, ATSplashAdListener listener) {
        this(activity, container, null, placementId, listener, 0);
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> extra) {
    }

    private void load(Activity activity, ViewGroup container, View skipView, String placementId) {
        if (ATSDK.takeStockedAd(placementId) == null) {
            listener.onNoAdError(new AdError("no fill for placement " + placementId));
            return;
        }
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(255, 193, 7));
        container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (skipView != null) {
            skipView.setOnClickListener(v -> dismiss());
        }
        listener.onAdLoaded();
        listener.onAdShow(new ATAdInfo());
        handler.postDelayed(this::tick, 1000);
    }

    private void tick() {
        millisLeft -= 1000;
        if (millisLeft > 0) {
            listener.onAdTick(millisLeft);
            handler.postDelayed(this::tick, 1000);
        } else {
            dismiss();
        }
    }

    private void dismiss() {
        ATSplashAdListener dismissed = listener;
        onDestory();
        if (dismissed != null) {
            dismissed.onAdDismiss(new ATAdInfo());
        }
    }

    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
