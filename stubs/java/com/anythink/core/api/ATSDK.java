// Stand-in for the TopOn ad SDK (not served): there is no ad network here, so a load answers no
// fill unless a test's own call to stockAd has put an ad on that placement first.
package com.anythink.core.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATSDK {
    private static final Map<String, CustomNativeAd> stocked = new HashMap<>();

    /**
     * Does nothing here, unlike the real SDK, which initializes itself with the app id and key.
     */
    public static void init(Context context, String appId, String appKey) {
    }

    /** Puts one ad on the placement; the next load of it takes the ad. mediaView is for a video ad. */
    public static void stockAd(String placementId, String title, String text, List<String> imageUrls, View mediaView) {
        stocked.put(placementId, new CustomNativeAd(title, text, imageUrls, mediaView));
    }

    /** The stand-in's own fill: the ad stocked on the placement, or null for no fill. */
    public static CustomNativeAd takeStockedAd(String placementId) {
        return stocked.remove(placementId);
    }
}
