/*
 * Checks the community entry points. open starts a FlutterActivity with the community id as its
 * Dart entry point arguments. CocosHelper's callback adapter forwards answers to the game's
 * JsbNativeCall as escaped JS. checkForJs must be given a context with the game's package for any
 * answer to reach the engine.
 */
package com.raldarel.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;

import com.cocos.game.GameTest;
import com.raldarel.community.cocos.CocosHelper;

import io.flutter.embedding.android.FlutterActivity;

import java.util.Arrays;

import org.junit.Test;

public class CommunityTest extends GameTest {

    @Test
    public void openStartsFlutterWithTheCommunityId() {
        CommunitySDKManager.open("community-7");
        CommunitySDKManager.open(activity, "community-8");
        // Started intents are read back from the most recent one, so the second open comes first.
        for (String id : new String[]{"community-8", "community-7"}) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(FlutterActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(Arrays.asList(id), intent.getStringArrayListExtra(FlutterActivity.EXTRA_DART_ENTRYPOINT_ARGS));
        }
    }

    @Test
    public void answersReachJsEscaped() {
        CocosHelper.checkForJs(activity);
        // Single quotes, backslashes, CR and LF are escaped so the message fits inside a
        // single-quoted JS string. The JSON's two backslashes become four, and it's becomes it\'s.
        new CocosHelper.JsCallbackAdapter("cb1").onSuccess("{\"name\":\"it's C:\\\\x\"}");
        new CocosHelper.JsCallbackAdapter("cb2").onError("can't\r\nretry");
        assertEquals("window.JsbNativeCall.callBackCallSuccess('cb1', '{\"name\":\"it\\'s C:\\\\\\\\x\"}')\n"
                + "window.JsbNativeCall.callBackCallFailure('cb2', 'can\\'t\\r\\nretry')\n", js());
    }

    @Test
    public void nothingReachesJsWithoutCocosSupport() {
        // With a context that reports the android package, checkForJs leaves answers unsent, so
        // js() stays empty.
        CocosHelper.checkForJs(new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "android";
            }
        });
        new CocosHelper.JsCallbackAdapter("cb1").onSuccess("{}");
        assertEquals("", js());
    }
}
