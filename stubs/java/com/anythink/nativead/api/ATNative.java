// Stand-in for the TopOn ad SDK's native ad loader (not served): no fill unless a test stocked
// the placement (ATSDK.stockAd). The answer comes on the main thread.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        // Reads only the stocked ads instead of requesting from ad networks as the real loader
        // does.
        new Handler(Looper.getMainLooper()).post(() -> {
            CustomNativeAd ad = ATSDK.takeStockedAd(placementId);
            if (ad == null) {
                listener.onNativeAdLoadFail(new AdError("no fill for placement " + placementId));
            } else {
                loaded = new NativeAd(ad);
                listener.onNativeAdLoaded();
            }
        });
    }

    /** The loaded ad, handed out once; null when none is loaded. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
