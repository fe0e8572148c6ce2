// Stand-in for the Leto mini-game SDK (not served): it keeps the id it was given.
package com.ledong.lib.leto;

import android.content.Context;

public class Leto {
    public static String appId;

    public static void init(Context context, String appId) {
        Leto.appId = appId;
    }
}
