/*
 * Shows a full-screen splash ad and closes this activity once the ad is dismissed or fails to
 * load. onCreate builds the ad into the layout's container and stores both the ad and this
 * activity in static fields. The ad SDK then calls the listener methods, and two of them lead to
 * jumpToMainActivity, which finishes the activity. onDestroy clears the static activity and
 * releases the ad.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.sdk.R;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

//开屏
public class ATSplashAdListen extends FragmentActivity implements ATSplashAdListener {

    public static ATSplashAd splashAd;
    public static String TopOnPlacementId = "b5fe97b5336014";
    public static FragmentActivity app;

    /**
     * Makes jumpToMainActivity finish the activity at most once, even when the dismiss and no-ad
     * callbacks both arrive.
     */
    boolean hasHandleJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ATSplashAdListen.app = this;

        System.out.println("初始化开屏----------------- topon");
        setContentView(R.layout.anythink_myoffer_splash_ad_layout);

        FrameLayout container = findViewById(R.id.anythink_myoffer_splash_ad_content_image_area);


        //自定义开屏尺寸为屏幕尺寸
        final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        System.out.println("初始化开屏width----------------- topon" + width);
        System.out.println("初始化开屏height----------------- topon" + height);
        // Sets the container's layout params to the display's full pixel size before the ad is
        // created inside that container.
        layoutParams.width = width;
        layoutParams.height = height;

        // This activity is passed both as the context and as the listener, so the callbacks below
        // receive the ad's events.
        ATSplashAdListen.splashAd = new ATSplashAd(this, container, ATSplashAdListen.TopOnPlacementId, (ATMediationRequestInfo) null, this);
        ATSplashAd.checkSplashDefaultConfigList(this, ATSplashAdListen.TopOnPlacementId, null);

    }


    public FragmentActivity getApp() {
        return app;
    }

    public void setSplash(ATSplashAd splashAd) {
        ATSplashAdListen.splashAd = splashAd;
    }

    @Override
    public void onAdLoaded() {
        System.out.println("开屏加载成功 topon");

    }

    @Override
    public void onNoAdError(AdError adError) {
        System.out.println("开屏加载失败 topon");
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        System.out.println("开屏播放完成 topon");
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        System.out.println("点击开屏 topon");
    }

    @Override
    public void onAdDismiss(ATAdInfo entity) {
        System.out.println("onAdDismiss topon");
        jumpToMainActivity();
    }

    @Override
    public void onAdTick(long l) {
        System.out.println("onAdTick topon");
    }

    public void jumpToMainActivity() {
        System.out.println("jumpToMainActivity topon");
        if (!hasHandleJump) {
            hasHandleJump = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy topon");
        ATSplashAdListen.app = null;
        if (ATSplashAdListen.splashAd != null) {
            // Releases whatever ad the static field holds at destroy time, which may be one set
            // through setSplash.
            ATSplashAdListen.splashAd.onDestory();
        }
    }
}
