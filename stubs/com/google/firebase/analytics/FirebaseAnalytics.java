// Stand-in for Firebase Analytics (not served): events and the user id are logged under
// "FirebaseAnalytics" instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    public void logEvent(String name, Bundle params) {
        JSONObject json = new JSONObject();
        // A null Bundle throws here, unlike Firebase Analytics, which accepts null params.
        for (String key : params.keySet()) {
            try {
                json.put(key, params.get(key));
            } catch (Exception ignored) {
            }
        }
        Log.i(TAG, "logEvent " + name + " " + json);
    }
}
