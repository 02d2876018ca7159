// Stand-in for the platform SDK's log (the platform SDK is not served): android.util.Log under "SDKLog".
package com.alritra.gamesdk.util;

import android.util.Log;

public class SDKLog {
    private static final String TAG = "SDKLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
