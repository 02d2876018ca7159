/*
 * Delivers native results to Cocos JavaScript. JsCallbackAdapter forwards a callback only when
 * checkForJs has found the string resource cocosSupport equal to "true". It then calls
 * successForJs or failForJs, which look up Cocos classes by reflection and schedule, on the game
 * thread, a script calling the matching window.JsbNativeCall function with the key and escaped
 * data. checkForJs must run first; otherwise the flag stays false and results are dropped.
 */
package com.raldarel.community.cocos;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.raldarel.community.unity.IUnityCallBack;

import java.lang.reflect.Method;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class CocosHelper {
    private static final String TAG = "CocosHelper";

    // Computed once at class load, so later changes to the log level do not switch debug output
    // on.
    private static final boolean DEBUG = Log.isLoggable(TAG, Log.DEBUG);

    private static void log(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    private static boolean isForJs = false;

    public static boolean isForJs() {
        return isForJs;
    }

    public static void checkForJs(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("cocosSupport", "string", context.getPackageName());
        // getIdentifier returns 0 when the resource does not exist.
        if (id != 0) {
            String ok = res.getString(id);
            // The comparison is case-sensitive, so "True" leaves the flag false.
            isForJs = "true".equals(ok);
        } else {
            isForJs = false;
        }
    }

    @SuppressWarnings({"JavaReflectionMemberAccess", "ConstantConditions"})
    private static void callJs(final String key, final String data, final boolean success) {
        try {
            Class<?> helper = Class.forName("com.cocos.lib.CocosHelper");
            // The lookups run on the calling thread. If the Cocos runtime classes are absent, the
            // exception is printed and no script is scheduled.
            Method runOnGame = helper.getMethod("runOnGameThread", Runnable.class);

            final Class<?> javascript = Class.forName("com.cocos.lib.CocosJavascriptJavaBridge");
            final Method evalString = javascript.getMethod("evalString", String.class);

            // evalString is called inside the runnable so the script runs on the game thread.
            runOnGame.invoke(null, (Runnable) () -> {
                // Backslashes are escaped before quotes and line breaks so data fits in a
                // single-quoted JS string, e.g. it's becomes it\'s.
                String escaped = data.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                String js;
                if (success) {
                    js = String.format("window.JsbNativeCall.callBackCallSuccess('%s', '%s')", key, escaped);
                } else {
                    js = String.format("window.JsbNativeCall.callBackCallFailure('%s', '%s')", key, escaped);
                }
                try {
                    log("=======callJs===========");
                    log(js);
                    evalString.invoke(null, js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void successForJs(String key, String data) {
        callJs(key, data, true);
    }

    public static void failForJs(String key, String data) {
        callJs(key, data, false);
    }

    // Bridges IUnityCallBack to JavaScript, using callbackId as the key the script passes back.
    public static class JsCallbackAdapter implements IUnityCallBack {
        private final String callbackId;

        public JsCallbackAdapter(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void onSuccess(String data) {
            if (CocosHelper.isForJs()) {
                CocosHelper.successForJs(callbackId, data);
            }
        }

        @Override
        public void onError(String message) {
            if (CocosHelper.isForJs()) {
                CocosHelper.failForJs(callbackId, message);
            }
        }
    }
}
