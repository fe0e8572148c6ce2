/*
 * Runs the game as bundled HTML inside a Tencent X5 WebView, alongside WeChat login, banner and
 * native ads, Umeng analytics and IBXSdk. onCreate first sends away any instance that is not the
 * task root. It then records the static instance, launches SplashActivity on top and asks for any
 * missing permissions. Next it initialises X5, configures the WebView in initWebView and loads
 * index.html. initWithDeviceId runs from onCreate if READ_PHONE_STATE is already held, otherwise
 * from onRequestPermissionsResult; isImeiGranted stops it running twice. Pause and resume are
 * passed on to the WebView, MobclickAgent and any native ad.
 */
package com.soldevia.goldminer;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ad.support.TopOnSdk;
import com.aiyingli.ibxmodule.IBXSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created and registered in onCreate; it is null until then.
     */
    public static IWXAPI wx_api;
    /**
     * Set in onCreate only when this activity is the task root; callJsFunction needs it, so it
     * must not be called before that.
     */
    private static MainActivity instance;
    /** Hands a WeChat login code to the page's onWxLogin function. */
    public static void callJsFunction(String code)
    {
        // JSONObject.quote wraps the code in double quotes and escapes quotes and backslashes. A
        // code such as a"b therefore reaches the page as one string argument, not as script text.
        instance.tencentWebView.evaluateJavascript("onWxLogin(" + JSONObject.quote(code) + ")", null);
    }
    public WebView tencentWebView = null;
    /**
     * Becomes true once initWithDeviceId has run, whether the permission was already held in
     * onCreate or was granted later.
     */
    public Boolean isImeiGranted = false;
    /**
     * Back presses must come in pairs to quit. A press more than 2000 ms after the last one only
     * shows a toast and restarts the timer. A second press within 2000 ms finishes the activity
     * and ends the process. Because exitTime starts at 0, the first press always takes the toast
     * branch.
     */
    private void exit()
    {
        if ((System.currentTimeMillis() - exitTime) > 2000)
        {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
    private long exitTime = 0;
    private static boolean isLoadableUrl(String url)
    {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"file".equalsIgnoreCase(uri.getScheme())) {
            return true;
        }
        String path = uri.getPath();
        return path != null && path.startsWith("/android_asset/") && !path.contains("..");
    }
    private void initWebView()
    {
        WebSettings settings = tencentWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // Multiple-window support is what makes the WebView route window.open calls to
        // onCreateWindow below.
        settings.setSupportMultipleWindows(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        tencentWebView.setWebViewClient(new WebViewClient(){
            //处理https请求
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // Every certificate error cancels the request, so a page with an invalid HTTPS
                // certificate never loads.
                handler.cancel();
            }
            @Override
            public void onPageFinished(WebView webView, String url) {

                super.onPageFinished(webView, url);

                // Hides the banner on every page except index.html and detail.html. Because
                // detail.html is matched with startsWith, it is still matched with a query or
                // fragment appended.
                if(!url.equals("file:///android_asset/index.html") && !url.startsWith("file:///android_asset/detail.html"))
                {
                    TopOnSdk.getInstance().HideBanner();
                }

                System.out.println("finish::::" + webView.getX5HitTestResult());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps navigation inside this WebView. Allowed URLs
                // are loaded here explicitly, and rejected ones are dropped without leaving the
                // app.
                if (isLoadableUrl(url)) {
                    view.loadUrl(url);
                }
                System.out.println("Should overLoad ");
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                System.out.println("onPageStarted::::" + url);
                // Only the two home pages lock the screen to portrait. Other pages keep whatever
                // orientation was last set and hide the banner as soon as they start.
                if (url.equals("file:///android_asset/index.html") || url.startsWith("file:///android_asset/detail.html"))
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    TopOnSdk.getInstance().HideBanner();
                }
                super.onPageStarted(webView, url, bitmap);
            }
        });
        tencentWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                System.out.println("s:::"+url);
                System.out.println("s1:::" + message);
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                System.out.println("----------------------" + newProgress);
                // Each page that reaches 100 percent makes the view visible; nothing in this class
                // hides it again.
                if (newProgress == 100 ) {
                    webView.setVisibility(View.VISIBLE);
                    System.out.println("Start javascript injection");
                }
            }
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Windows the page opens are never shown in the app. The new WebView sends its
                // first navigation to another app through ACTION_VIEW, and download links are
                // handled the same way.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no installed app opens this link; the page stays as it is
                        }
                        return true;
                    }
                });

                // The transport must receive the new view and the message must be sent, or the
                // opening page never gets its window; returning true reports that a window was
                // created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                newWebView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                        System.out.println("start downloadApk");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                });
                return true;
            }
        });
        TopOnSdk.init(this);
    }
    /**
     * Chooses the identifier given to IBXSdk by OS level. Below Android 10 it passes
     * PhoneIdUtil.getImei. From Android 10 on, MiitHelper reports an oaid through a callback,
     * which is used if supported; otherwise PhoneIdUtil.getPhoneId is used. The same value fills
     * both identifier arguments.
     */
    private void initWithDeviceId()
    {
        final Application application = getApplication();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            IBXSdk.getInstance().init(getApplication(), "142792791",
                    PhoneIdUtil.getImei(application), PhoneIdUtil.getImei(application), "826bfa0053c73989", "not_notifyUrl");
            Log.e("aiYingli----", "msa - imei: " + PhoneIdUtil.getImei(application));
        }else{
            //读取OAID
            try {

                new MiitHelper().getDeviceIds(application, new MiitHelper.AppIdsUpdater(){
                    @Override
                    public void OnIdsAvailed(boolean supported, String oaid) {
                        //回调方法
                        Log.e("aiYingli----", "msa - support: " + supported);
                        if (supported) {
                            IBXSdk.getInstance().init(getApplication(), "142792791",
                                    oaid, oaid, "826bfa0053c73989", "not_notifyUrl");
                            Log.e("aiYingli----", "msa - oaid: " + oaid);
                        } else {
                            IBXSdk.getInstance().init(getApplication(), "142792791",
                                    PhoneIdUtil.getPhoneId(), PhoneIdUtil.getPhoneId(), "826bfa0053c73989", "not_notifyUrl");
                        }
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An extra copy launched into a task that already has a root closes at once. This leaves a
        // single WebView and keeps the static instance pointing at the running copy.
        if (!MainActivity.this.isTaskRoot()) {
            finish();
            return;
        }
        instance = this;
        // The splash is started before the content view is set. It sits on top of this activity
        // and uncovers it when it finishes.
        startActivity(new Intent(this, SplashActivity.class));
        wx_api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wx_api.registerApp(WX_APP_ID);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        QbSdk.PreInitCallback qbCfg = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                System.out.println("x5 corinit finish ");
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                System.out.println("x5 init finish");
                if (isX5Core) {
                    System.out.println("x5 init callback=============");
                } else {
                    System.out.println("x5 failed use system core=============");
                }
            }
        };

        // READ_PHONE_STATE is checked first, so when it is missing it becomes index 0 of the
        // request array; onRequestPermissionsResult relies on that order.
        int permissionCheckIMEI = ContextCompat.checkSelfPermission(MainActivity.this,
                android.Manifest.permission.READ_PHONE_STATE);
        List<String> permissionsToRequest = new ArrayList < > ();
        if (permissionCheckIMEI != PackageManager.PERMISSION_GRANTED) {
            System.out.println("请求权限========");
            permissionsToRequest.add(android.Manifest.permission.READ_PHONE_STATE);
        } else {
            isImeiGranted = true;
            initWithDeviceId();
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permissionsToRequest.size() > 0) {
            String[] activePermission = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(activePermission);
            ActivityCompat.requestPermissions(MainActivity.this, activePermission, 4);
        }
        // X5 is initialised before the WebView is looked up and configured; the callback only logs
        // which core was chosen.
        QbSdk.initX5Environment(getApplicationContext(), qbCfg);
        tencentWebView = findViewById(R.id.mainWebView);
        initWebView();
        tencentWebView.loadUrl("file:///android_asset/index.html");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never steps through WebView history; it goes to the double-press exit check.
        // Returning false without calling super skips the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        tencentWebView.onPause(); // 停止网页中的视频、动画或音乐播放，视具体需求而定。
        MobclickAgent.onPause(this);
        //在此处调用native ad的onPause方法
        if(TopOnSdk.getInstance().nativeAd != null)
        {
            TopOnSdk.getInstance().nativeAd.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("Request Permit " + requestCode);
        Boolean isAllGranted = true;
        // permissions and grantResults are read in parallel, and the loop stops at the first
        // denied entry.
        for (int i = 0; i < permissions.length; i++) {
            System.out.println("PermissionIS " + permissions[i]);
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // 用户拒绝了某一项权限申请
                isAllGranted = false;
                // 然后您可以提示用户为什么要这些权限
                break;
            }
        }
        // While isImeiGranted is false, grantResults[0] is the READ_PHONE_STATE result, because
        // onCreate put it first. A cancelled request delivers an empty array, so nothing happens.
        if(!isImeiGranted && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            isImeiGranted = true;
            initWithDeviceId();
        }
        if (!isAllGranted) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An instance that finished inside onCreate never reaches onResume or onPause, so
        // tencentWebView is always set here.
        tencentWebView.onResume();
        MobclickAgent.onResume(this);
        if(TopOnSdk.getInstance().nativeAd != null)
        {
            TopOnSdk.getInstance().nativeAd.onResume();
        }
    }
}
