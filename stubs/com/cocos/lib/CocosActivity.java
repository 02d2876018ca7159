// Stand-in for the Cocos engine's activity (com.cocos.lib): the engine and its renderer are not
// rebuilt, so this activity draws nothing. On create it becomes the activity of CocosHelper.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CocosHelper.activity = this;
    }
}
