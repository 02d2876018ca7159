// Stand-in for the platform's push SDK: the push service is not reachable, so it keeps the params
// and the user and logs the registration under "PushSDK".
package com.alritra.pushbase;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.alritra.pushbase.params.PushParams;
import com.google.gson.Gson;

public class PushSDKManager {
    private static final String TAG = "PushSDK";
    private static final PushSDKManager instance = new PushSDKManager();
    private PushParams params;
    private String userId;

    public static PushSDKManager getInstance() {
        return instance;
    }

    public void applicationCreate(Application application) {
        Log.i(TAG, "applicationCreate " + application.getPackageName());
    }

    public void init(Activity activity, PushParams pushParams) {
        params = pushParams;
        Log.i(TAG, "register " + new Gson().toJson(pushParams));
    }

    public void setUserId(String id) {
        userId = id;
        Log.i(TAG, "setUserId " + userId + (params == null ? " (not registered)" : " for app " + params.appId));
    }
}
