// Stand-in for the JPush push SDK entry point: keeps the debug flag and the application
// context; it opens no connection and receives no pushes.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static Context appContext;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (debugMode) {
            Log.d(TAG, "push stand-in initialised for " + appContext.getPackageName());
        }
    }
}
