// Stand-in for the Cocos engine's CocosHelper: there is no GL thread, so game-thread work is
// queued on the main looper.
package com.cocos.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    static Activity activity;

    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static Activity getActivity() {
        return activity;
    }
}
