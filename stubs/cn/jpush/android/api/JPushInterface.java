/*
 * Stand-in for the JPush push service SDK, written for this project from its callers. No push
 * service can be reached here: init only records that the app started it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;
    private static Context initedContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initedContext = context.getApplicationContext();
    }

    /** Whether init has run in this process. */
    public static boolean isInited() {
        return initedContext != null;
    }
}
