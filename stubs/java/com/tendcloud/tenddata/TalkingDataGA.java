// Stand-in for TalkingData's game analytics (not served): it keeps the ids it was given.
package com.tendcloud.tenddata;

import android.content.Context;

public class TalkingDataGA {
    public static String appId;
    public static String channelId;

    public static void init(Context context, String appId, String channelId) {
        TalkingDataGA.appId = appId;
        TalkingDataGA.channelId = channelId;
    }
}
