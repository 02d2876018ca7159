// Stand-in for the maker's SDK adapter (not served): logs its application hooks under "SDKAdapter".
package com.SDKAdapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class Interface {
    private static final String TAG = "SDKAdapter";

    public static void onApplicationCreate(Application application) {
        Log.i(TAG, "onApplicationCreate");
    }

    public static void onApplicationAttachBaseContext(Application application, Context context) {
        Log.i(TAG, "onApplicationAttachBaseContext");
    }
}
