// Stand-in for the Cocos engine's Utils: hides the navigation bar of the engine's activity.
package com.cocos.lib;

import android.view.View;

public class Utils {
    public static void hideVirtualButton() {
        if (CocosHelper.activity != null) {
            CocosHelper.activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
