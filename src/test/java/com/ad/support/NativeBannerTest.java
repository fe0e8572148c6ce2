/*
 * Robolectric tests of the bottom banner that MainActivity starts through TopOnSdk, fed by
 * ATSDK.stockAd. With nothing stocked, no banner appears. An image ad shows its title and text,
 * then an image scaled to the screen once its download runs. A video ad places its media view in
 * the content area. Each test clears TopOnSdk's instance and sends AsyncTask work to a paused
 * executor, so downloads run only when a test calls runAll.
 */
package com.ad.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.soldevia.goldminer.MainActivity;
import com.soldevia.goldminer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Job 7: the native ad banner that MainActivity starts through TopOnSdk. */
@RunWith(RobolectricTestRunner.class)
public class NativeBannerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds queued AsyncTask work, so a test can check the screen before the image arrives and
     * count the downloads.
     */
    private final PausedExecutorService downloads = new PausedExecutorService();

    @Before
    public void newSdk() {
        // Without this reset, a finished status left over from an earlier test would keep the next
        // load from starting.
        TopOnSdk.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(downloads);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View banner(MainActivity main) {
        // Two parents up from the title is the ATNativeAdView frame whose visibility HideBanner
        // sets; null means no ad was rendered.
        return main.findViewById(R.id.native_ad_title) == null ? null
                : (View) main.findViewById(R.id.native_ad_title).getParent().getParent();
    }

    @Test
    public void noFillShowsNoBanner() {
        MainActivity main = start();
        assertNull(banner(main));
        assertNull(TopOnSdk.getInstance().nativeAd);
    }

    @Test
    public void imageAdShowsItsTextAndScaledImageAndHidesOffIndex() throws Exception {
        File png = folder.newFile("ad.png");
        // A 200 by 100 image, so the scaled bitmap must keep a 2:1 ratio.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        // No media view, so this counts as an image ad.
        ATSDK.stockAd(TopOnSdk.NATIVE_PLACEMENT_ID, "Gold rush", "Dig deeper",
                Collections.singletonList(png.toURI().toString()), null);
        MainActivity main = start();

        assertEquals("Gold rush", ((TextView) main.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Dig deeper", ((TextView) main.findViewById(R.id.native_ad_desc)).getText().toString());
        // An image ad leaves the video content area hidden.
        assertEquals(View.GONE, main.findViewById(R.id.native_ad_content_image_area).getVisibility());
        // Exactly one download was queued, the image; runAll runs it and returns that count.
        assertEquals(1, downloads.runAll());
        // The download result is delivered on the main thread, so the looper must run before the
        // image view is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = (ImageView) ((ViewGroup) main.findViewById(R.id.native_ad_image)).getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Expected width is 92 percent of the screen: with 1080 pixels, 1080 / 100 * 92 = 993.6,
        // which is cut to 993, and the height is 993 / 2 = 496.
        int width = (int) (TopOnSdk.screenWidth / 100 * 92);
        assertEquals(width, bitmap.getWidth());
        assertEquals(width / 2, bitmap.getHeight());

        // A page other than the index starting in the web view must hide the banner.
        shadowOf((WebView) main.tencentWebView.getView()).getWebViewClient()
                .onPageStarted((WebView) main.tencentWebView.getView(), "http://localhost/other.html", null);
        assertEquals(View.GONE, banner(main).getVisibility());
    }

    @Test
    public void videoAdPutsItsMediaViewInTheContentArea() {
        // The media view only needs a Context, and an activity that is built but not set up
        // supplies one.
        View media = new View(Robolectric.buildActivity(MainActivity.class).get());
        ATSDK.stockAd(TopOnSdk.NATIVE_PLACEMENT_ID, "Gold rush", "Dig deeper", null, media);
        MainActivity main = start();
        FrameLayout area = main.findViewById(R.id.native_ad_content_image_area);
        assertSame(area, media.getParent());
        assertEquals(View.VISIBLE, area.getVisibility());
        // A video ad queues no image download.
        assertEquals(0, downloads.runAll());
        assertTrue(TopOnSdk.getInstance().nativeAd != null);
    }
}
