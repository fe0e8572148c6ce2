/*
 * Tests ATSplashAdListen, the full-screen TopOn splash. With nothing stocked on its placement it
 * finishes during setup. A stocked ad sizes the SDK's content area to the full screen, and the
 * activity finishes itself within six seconds of looper time. Once the activity is destroyed,
 * nothing pending finishes it any more.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.anythink.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 9: the full-screen TopOn splash. */
@RunWith(RobolectricTestRunner.class)
public class ATSplashAdListenTest {
    @Test
    public void withoutFillItFinishes() {
        assertTrue(Robolectric.buildActivity(ATSplashAdListen.class).setup().get().isFinishing());
    }

    @Test
    public void stockedSplashFillsTheScreenAndFinishesWhenDismissed() {
        // The ad is stocked on the activity's own placement id before the activity is built, since
        // it loads during setup.
        ATSDK.stockAd(ATSplashAdListen.TopOnPlacementId, null, null, null, null);
        ATSplashAdListen splash = Robolectric.buildActivity(ATSplashAdListen.class).setup().get();
        // The id comes from the SDK's resources, not the app's, because the SDK's splash layout
        // holds this area.
        ViewGroup.LayoutParams params = splash.findViewById(R.id.anythink_myoffer_splash_ad_content_image_area).getLayoutParams();
        // Width and height are set in pixels from the display metrics instead of MATCH_PARENT, so
        // they equal the screen size.
        assertEquals(splash.getResources().getDisplayMetrics().widthPixels, params.width);
        assertEquals(splash.getResources().getDisplayMetrics().heightPixels, params.height);
        assertFalse(splash.isFinishing());
        // Six seconds is enough for the stocked splash to be dismissed and the activity to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void destroyedSplashCallsNothingMore() {
        ATSDK.stockAd(ATSplashAdListen.TopOnPlacementId, null, null, null, null);
        ActivityController<ATSplashAdListen> controller = Robolectric.buildActivity(ATSplashAdListen.class).setup();
        // Destroyed before any looper time passes, so any callback still pending runs against a
        // dead activity.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // isFinishing stays false: nothing called finish after destruction.
        assertFalse(controller.get().isFinishing());
    }
}
