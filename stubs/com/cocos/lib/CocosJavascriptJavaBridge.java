// Stand-in for the Cocos engine's JS bridge: there is no JS engine, so each script handed to it
// is logged under the tag "CocosJS", where a run or a test reads the game's side of a callback.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "CocosJS";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
