/*
 * Reads public fields of the SDK classes to check what MainApplication did when Robolectric
 * created it. It registers itself as the app instance, hands itself to JLibrary, gives
 * TalkingDataGA and Leto their app ids and turns on Leto's debug trace. A second test checks that
 * GameActivity sets up without finishing.
 */
package com.soldevia.goldminer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bun.miitmdid.core.JLibrary;
import com.ledong.lib.leto.Leto;
import com.ledong.lib.leto.trace.LetoTrace;
import com.soldevia.MainApplication;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, the app's start, and job 10, the game screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void applicationStartsItsSdks() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // getAppInstance must return the very object Robolectric created.
        assertSame(app, MainApplication.getAppInstance());
        assertSame(app, JLibrary.context);
        assertEquals("YOUR_TALKINGDATA_APP_ID", TalkingDataGA.appId);
        assertTrue(LetoTrace.debugMode);
        assertEquals("YOUR_LETO_APP_ID", Leto.appId);
    }

    @Test
    public void gameScreenOpens() {
        // isFinishing false means onCreate through onResume ran without the activity closing
        // itself.
        assertFalse(Robolectric.buildActivity(GameActivity.class).setup().get().isFinishing());
    }
}
