/*
 * Checks how MainActivity registers the device with IBXSdk. If READ_PHONE_STATE is granted at
 * start, it registers during setup; otherwise it waits for onRequestPermissionsResult with request
 * code 4. Where no OAID arrives, the id is PhoneIdUtil.getPhoneId, but below Android Q it is the
 * IMEI. IBXSdk keeps what init received, so the tests read its fields.
 */
package com.soldevia.goldminer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.aiyingli.ibxmodule.IBXSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Job 6: MainActivity registers the device with IBXSdk once READ_PHONE_STATE is granted. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetRegistration() {
        // IBXSdk is one static instance shared by every test, so the id is cleared to let each
        // assertion see only its own registration.
        IBXSdk.getInstance().deviceId = null;
    }

    @Test
    public void grantedAtStartRegistersThePhoneIdWhereNoOaidIsOffered() {
        // Granted before setup, so the check made while the activity starts already passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(MainActivity.class).setup();
        // No OAID is offered here, so the id built from build properties is the one expected.
        assertEquals(PhoneIdUtil.getPhoneId(), IBXSdk.getInstance().deviceId);
        // The fixed app id that MainActivity passes to init.
        assertEquals("142792791", IBXSdk.getInstance().appId);
    }

    @Test
    public void deniedWaitsForThePermissionResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the grant, nothing is registered yet.
        assertNull(IBXSdk.getInstance().deviceId);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Request code 4 is the one MainActivity used when it asked; MainActivityTest checks it.
        main.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PhoneIdUtil.getPhoneId(), IBXSdk.getInstance().deviceId);
    }

    @Test
    public void belowQRegistersTheImei() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granted only after setup, so registration happens in the result callback while SDK_INT
        // is lowered.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866123456789012");
        int sdk = Build.VERSION.SDK_INT;
        // P is one level below Q, which selects the IMEI; the finally block restores the real
        // value for later tests in the same JVM.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            main.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_PHONE_STATE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("866123456789012", IBXSdk.getInstance().deviceId);
    }

    @Test
    public void imeiIsNullWithoutThePermission() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866123456789012");
        // Without the permission, Robolectric's getDeviceId throws SecurityException, which
        // getImei turns into null.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertNull(PhoneIdUtil.getImei(app));
    }
}
