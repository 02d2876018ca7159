// Stand-in for the platform SDK's ThirdSDKManager (the platform SDK is not served): reads the app's
// manifest meta-data through the application that SDKAPI keeps.
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alritra.gamesdk.api.SDKAPI;

public class ThirdSDKManager {
    public static String getString(String key) {
        try {
            Application app = SDKAPI.getIns().getApplication();
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
