/*
 * Sets up process-wide services at application start. attachBaseContext stores this object in a
 * static field, so getAppInstance returns it from that point on. onCreate then initialises
 * JLibrary, TalkingDataGA and UMConfigure, prints device identifiers, and finally turns on Leto
 * debug tracing and initialises Leto. getTestDeviceInfo only prints values read through
 * DeviceConfig and ignores any exception they throw.
 */
package com.soldevia;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.ledong.lib.leto.Leto;
import com.ledong.lib.leto.trace.LetoTrace;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public class MainApplication extends Application {

    private static MainApplication instance;
    /**
     * 获取上下文对象
     */
    public static synchronized MainApplication getAppInstance() {

        return instance;
    }
    public static void getTestDeviceInfo(Context context){
        if (context != null) {
            try {

                System.out.println("device id is " + DeviceConfig.getDeviceIdForGeneral(context));
                System.out.println("mac id is " + DeviceConfig.getMac(context));
            }catch (Exception e){

            }
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Assigned before super, so code reached while the base context is being attached already
        // sees the instance.
        instance = this;
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If any of these steps throws, the remaining steps in this block are skipped; the Leto
        // setup after the catch still runs.
        try {
            JLibrary.InitEntry(this);
            TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "H5_android");
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                    "oceanEngineGameBox", UMConfigure.DEVICE_TYPE_PHONE, null);
            getTestDeviceInfo(this);
        }catch (Exception e){
            System.out.println("InitEntry Error :" + this);
        }
        LetoTrace.setDebugMode(true);
        Leto.init(getApplicationContext(), "YOUR_LETO_APP_ID");
    }
}
