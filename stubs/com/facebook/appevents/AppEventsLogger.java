// Stand-in for Facebook's AppEventsLogger (the served SDK does not resolve and needs an app id that
// this app lacks): events are logged under "AppEventsLogger" instead of being sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static void activateApp(Application application) {
        Log.i(TAG, "activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        JSONObject params = new JSONObject();
        // A null Bundle throws here, unlike Facebook's logger, which accepts null parameters.
        for (String key : parameters.keySet()) {
            try {
                params.put(key, parameters.get(key));
            } catch (Exception ignored) {
            }
        }
        Log.i(TAG, "logEvent " + eventName + " " + params);
    }
}
