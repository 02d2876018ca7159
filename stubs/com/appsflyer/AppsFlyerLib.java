// Stand-in for the AppsFlyer SDK (its served build fails at logEvent, see README): events are
// logged under "AppsFlyerLib" instead of being sent.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Log.i(TAG, "logEvent " + eventName + " " + new JSONObject(values));
    }

    /**
     * The id is only logged and not kept, unlike AppsFlyer, which attaches it to the events that
     * follow.
     */
    public void setCustomerIdAndLogSession(String customerId, Context context) {
        Log.i(TAG, "customerId " + customerId + " session");
    }

    // An id made once per install and kept in SharedPreferences.
    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
