/*
 * Static entry points for rewarded ads, native logging and sharing, which report their outcome to
 * the game through BridgeJS callbacks. setUID stores the user id in a static field that
 * showRewardAD sends with every ad request. Call setUID first, or the request carries an empty id.
 */
package com.cocos.game.SDK;

import android.content.Intent;
import android.util.Log;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.cocos.game.AppActivity;
import com.cocos.game.BridgeJS;

import org.json.JSONException;
import org.json.JSONObject;

public class thirdSDK {
    private static String uid = "";

    public static void initSDK() {
        AloneHelper.initProducts();
    }

    public static void setUID(String userId) {
        uid = userId;
    }

    public static void showRewardAD() {
        JSONObject body = new JSONObject();
        try {
            body.put("action", "ACTION_SHOW_REWARD_AD");
            body.put("userId", uid);
        } catch (JSONException e) {
            // Neither put can fail with these fixed keys and string values; the rethrow only
            // satisfies the checked exception.
            throw new RuntimeException(e);
        }
        SDKAPI.getIns().thirdExtend(body.toString(), new SDKCallBack.Extend() {
            @Override
            public void callback(int code, String msg) {
                Log.d("showRewardAD", code + " " + msg);
                // Only the SDK's result code reaches the game, as a string. msg is logged and then
                // dropped.
                BridgeJS.onRewardCallback(String.valueOf(code));
            }
        });
    }

    public static void nativeLog(String tag, String info) {
        Log.d(tag, info);
    }

    public static void shareNative(JSONObject params) {
        String url = params.optString("url");
        // optString gives an empty string for a missing url, so a share without one starts nothing
        // and answers 1. Otherwise 0 is sent right after the chooser starts, before the user picks
        // a target or cancels.
        if (url.isEmpty()) {
            BridgeJS.onShareCallback("1");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.optString("title"));
        send.putExtra(Intent.EXTRA_TEXT, url);
        // This needs AppActivity.Instance, so it only works once the activity has been created.
        AppActivity.Instance.startActivity(Intent.createChooser(send, params.optString("title")));
        BridgeJS.onShareCallback("0");
    }
}
