/*
 * Both helpers are static and keep no state. getImei asks the telephony service and turns any
 * failure into null, including the SecurityException thrown when READ_PHONE_STATE is missing.
 * getPhoneId needs no permission.
 */
package com.soldevia.goldminer;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Ids that register this device where it offers no OAID.
 */
public class PhoneIdUtil {

    /** The IMEI from the telephony service, or null where it can't be read. */
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /** An id made from the device's build properties, the same on every call. */
    public static String getPhoneId() {
        // The fields are joined without separators, so two devices of the same model and build get
        // the same id.
        String properties = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // nameUUIDFromBytes gives an MD5-based version 3 UUID, and getBytes uses the platform
        // charset.
        return UUID.nameUUIDFromBytes(properties.getBytes()).toString();
    }
}
