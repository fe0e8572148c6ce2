/*
 * Robolectric tests of MainActivity and SplashActivity, each starting from a freshly set-up
 * MainActivity. The main screen goes full screen, loads the bundled index and opens the splash and
 * the permission request. Without an ad the splash closes at once; with one it counts down from
 * five and ignores back. The web view loads only asset and web URLs, turns portrait on the index,
 * cancels SSL errors and shows the page at full progress. New windows send links and downloads to
 * outside apps. A second launch closes, and the first back press only warns.
 */
package com.soldevia.goldminer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 2 to 5: the main screen, the splash over it, the web view's rules and back to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The bundled start page, loaded from the app's assets.
     */
    private static final String INDEX = "file:///android_asset/index.html";
    private MainActivity main;
    private WebView page;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under Robolectric the X5 web view runs on the system one inside it.
        page = (WebView) main.tencentWebView.getView();
    }

    /**
     * Drains started intents, skipping those with neither component nor data, such as the
     * permission request. It returns the first explicit or link intent, or null once none are
     * left.
     */
    private Intent nextStartedWithComponent() {
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null && intent.getData() == null);
        return intent;
    }

    @Test
    public void launchShowsIndexFullScreenOpensSplashAndAsksPermissions() {
        // FLAG_FULLSCREEN is one bit among the window flags, so it is masked out before the
        // comparison.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(INDEX, shadowOf(page).getLastLoadedUrl());
        assertEquals(SplashActivity.class.getName(), nextStartedWithComponent().getComponent().getClassName());
        // 4 is the request code that DeviceIdTest later passes back to onRequestPermissionsResult.
        assertEquals(4, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void splashWithoutFillClosesAtOnce() {
        // Nothing is stocked, so the splash's load fails and it finishes during setup.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void stockedSplashCountsDownIgnoresBackAndCloses() {
        // Stocks the placement that SplashActivity loads; a splash needs no title, text, images or
        // media.
        ATSDK.stockAd("b5e9e6492872f4", null, null, null, null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.roundProgress).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the label shows 4, so the countdown starts at 5 and drops by one each
        // second, followed by the label's fixed text.
        assertEquals("4跳过", ((TextView) splash.findViewById(R.id.splash_ad_skip)).getText().toString());
        // Both the down and up events of back are sent, so the splash ignores a back press
        // whichever event it handles.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        // Six seconds in total takes the count below 1, and the splash finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlyLoadableUrlsLoad() {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Asset pages and http pages both load.
        for (String url : new String[]{"file:///android_asset/detail.html", "http://localhost/page.html"}) {
            client.shouldOverrideUrlLoading(page, url);
            assertEquals(url, shadowOf(page).getLastLoadedUrl());
        }
        // A file outside the assets and one that climbs out of them with .. are both refused, so
        // the last loaded URL stays the http one.
        for (String url : new String[]{"file:///sdcard/page.html", "file:///android_asset/../shared_prefs/a.xml"}) {
            client.shouldOverrideUrlLoading(page, url);
            assertEquals("http://localhost/page.html", shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void indexSetsPortraitAndSslErrorsCancel() {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Starting the index page locks the screen to portrait.
        client.onPageStarted(page, INDEX, null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(page, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://localhost/"));
        // The handler must be cancelled, so a page with a bad certificate does not load.
        assertTrue(((org.robolectric.shadows.ShadowSslErrorHandler) Shadow.extract(handler)).wasCancelCalled());
    }

    @Test
    public void pageShowsAtFullProgressAndNewWindowsOpenOutside() {
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The web view stays invisible while loading and appears only at 100.
        chrome.onProgressChanged(page, 50);
        assertEquals(View.INVISIBLE, main.tencentWebView.getVisibility());
        chrome.onProgressChanged(page, 100);
        assertEquals(View.VISIBLE, main.tencentWebView.getVisibility());

        // A handler on the main looper gives the message a target. onCreateWindow puts the new
        // WebView in the transport and sends the message, and idle delivers it.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        WebView.WebViewTransport transport = page.new WebViewTransport();
        message.obj = transport;
        chrome.onCreateWindow(page, false, true, message);
        shadowOf(Looper.getMainLooper()).idle();
        WebView window = transport.getWebView();
        // Drains the splash and permission intents, so the checks below see only what the new
        // window starts.
        while (nextStartedWithComponent() != null) {
        }
        // A link followed in the new window becomes an ACTION_VIEW intent for an outside app, not
        // a load in the app.
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "http://localhost/ad.html");
        Intent link = nextStartedWithComponent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("http://localhost/ad.html"), link.getData());
        // A download is also handed out as a view intent whose data is the file's URL.
        shadowOf(window).getDownloadListener().onDownloadStart("http://localhost/game.apk", "", "", "", 1);
        assertEquals(Uri.parse("http://localhost/game.apk"), nextStartedWithComponent().getData());
        // From here on, startActivity throws when no activity resolves. Getting true for a scheme
        // that no app handles shows the failure is absorbed and the URL still counts as handled.
        shadowOf(main.getApplication()).checkActivities(true);
        assertTrue(shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "noapp://open"));
    }

    @Test
    public void secondLaunchOverTheTaskCloses() {
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class);
        // Marked as not the task root before create, so onCreate sees another MainActivity below
        // it and finishes.
        shadowOf(again.get()).setIsTaskRoot(false);
        assertTrue(again.create().get().isFinishing());
    }

    @Test
    public void firstBackOnlyWarns() {
        // One back press shows the warning toast and leaves the activity open; exiting takes a
        // second press.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
