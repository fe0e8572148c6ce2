// Stand-in for the TopOn ad SDK's loaded native ad (not served).
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final CustomNativeAd ad;

    NativeAd(CustomNativeAd ad) {
        this.ad = ad;
    }

    /** Puts the renderer's view in the frame and lets the renderer fill it with the ad. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        View view = renderer.createView(adView.getContext(), 0);
        adView.removeAllViews();
        adView.addView(view);
        renderer.renderAdView(view, ad);
    }

    /** Nothing plays in this stand-in, so there is nothing to pause or resume. */
    public void onPause() {
    }

    public void onResume() {
    }
}
