// Stand-in for the Leto mini-game SDK's logging switch (not served).
package com.ledong.lib.leto.trace;

public class LetoTrace {
    public static boolean debugMode;

    public static void setDebugMode(boolean debugMode) {
        LetoTrace.debugMode = debugMode;
    }
}
