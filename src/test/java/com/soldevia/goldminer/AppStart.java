/*
 * Launches the app as the launcher would. It resolves the launch intent from the package manager
 * and sets up that activity, then follows the first started intent that names one of the app's
 * components. It then lets ten seconds of main-looper time pass and prints the top activity, the
 * web view's URL and whether a native ad was rendered. It asserts nothing; its output is meant to
 * be read.
 */
package com.soldevia.goldminer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as Android does: the Application, the launcher
 * activity, then the activity it opens over itself, run to its end. Prints what the screen shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Activity top = main;
        Intent opened;
        do { // the system's permission dialog has no component of the app's: it stays unanswered
            opened = shadowOf(main).getNextStartedActivity();
        } while (opened != null && opened.getComponent() == null);
        if (opened != null) {
            top = Robolectric.buildActivity(
                    Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        }
        // Ten seconds is longer than the five-second splash countdown, so timed work has run out
        // before the state is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A finished activity has left the screen, so the launcher activity counts as on top
        // again.
        if (top.isFinishing()) {
            top = main;
        }
        // This cast throws if the launcher activity is not MainActivity.
        MainActivity shown = (MainActivity) main;
        System.out.println("on top: " + top.getClass().getName());
        System.out.println("web view: " + shown.tencentWebView.getUrl());
        // nativeAd is set only after an ad was rendered, so without a stocked placement this
        // prints false.
        System.out.println("banner shows: " + (com.ad.support.TopOnSdk.getInstance().nativeAd != null));
    }
}
