/*
 * Tests the WeChat login entry. WeChat opens com.soldevia.goldminer.wxapi.WXEntryActivity, which
 * must resolve as an alias to WXEntryActivity. On success the auth code reaches MainActivity's web
 * view as an onWxLogin call; on any other result no script runs. Either way the entry finishes. A
 * last test clears MainActivity.wx_api and checks the entry still opens without closing.
 */
package com.soldevia.goldminer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.soldevia.PixelQuest.alipayHQ.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: WeChat's login response reaches the page through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Every response carries the same code, so the success test can expect the exact script text.
     */
    private static SendAuth.Resp response(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "wx-code-1";
        return resp;
    }

    @Test
    public void successfulLoginHandsItsCodeToThePage() {
        // MainActivity is set up first, since the login result reaches the page through it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // WeChat opens the app's wxapi.WXEntryActivity, an alias of the class that handles it.
        Intent fromWeChat = new Intent().setClassName(main, "com.soldevia.goldminer.wxapi.WXEntryActivity");
        // targetActivity names the class behind the alias; the alias itself declares no class of
        // its own.
        assertEquals(WXEntryActivity.class.getName(),
                main.getPackageManager().resolveActivity(fromWeChat, 0).activityInfo.targetActivity);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        entry.onResp(response(BaseResp.ErrCode.ERR_OK));
        // The code reaches the page quoted as a JavaScript string argument.
        assertEquals("onWxLogin(\"wx-code-1\")", shadowOf((WebView) main.tencentWebView.getView()).getLastEvaluatedJavascript());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void failedLoginClosesAndSendsNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        entry.onResp(response(BaseResp.ErrCode.ERR_USER_CANCEL));
        // Null means no script at all was evaluated in the web view.
        assertNull(shadowOf((WebView) main.tencentWebView.getView()).getLastEvaluatedJavascript());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void openedBeforeMainActivityDoesNotCrash() {
        // wx_api is static, so clearing it puts the entry in the state of having no MainActivity
        // set up before it.
        MainActivity.wx_api = null;
        assertFalse(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get().isFinishing());
    }
}
