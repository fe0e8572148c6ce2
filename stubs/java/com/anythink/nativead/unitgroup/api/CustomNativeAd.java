// Stand-in for the TopOn ad SDK's native ad content (not served): an ad a test stocked with
// ATSDK.stockAd, made of its title, text, image URLs and, for a video ad, its media view.
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class CustomNativeAd {
    private final String title;
    private final String text;
    private final List<String> imageUrls;
    private final View mediaView;

    public CustomNativeAd(String title, String text, List<String> imageUrls, View mediaView) {
        this.title = title;
        this.text = text;
        this.imageUrls = imageUrls;
        this.mediaView = mediaView;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return text;
    }

    public String getMainImageUrl() {
        return imageUrls == null || imageUrls.isEmpty() ? null : imageUrls.get(0);
    }

    public List<String> getImageUrlList() {
        return imageUrls;
    }

    /** No ad network sends a logo here. */
    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdMediaView(Object... args) {
        return mediaView;
    }

    /** Stocked ads are self-rendered, never express. */
    public boolean isNativeExpress() {
        return false;
    }
}
