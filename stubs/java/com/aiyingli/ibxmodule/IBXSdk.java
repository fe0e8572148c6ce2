// Stand-in for the IBX SDK (not served): it keeps the registration it was given.
package com.aiyingli.ibxmodule;

import android.app.Application;

public class IBXSdk {
    private static final IBXSdk instance = new IBXSdk();
    public Application application;
    public String appId;
    public String deviceId;
    public String oaid;
    public String appKey;
    public String notifyUrl;

    public static IBXSdk getInstance() {
        return instance;
    }

    public void init(Application application, String appId, String deviceId, String oaid, String appKey, String notifyUrl) {
        this.application = application;
        this.appId = appId;
        this.deviceId = deviceId;
        this.oaid = oaid;
        this.appKey = appKey;
        this.notifyUrl = notifyUrl;
    }
}
