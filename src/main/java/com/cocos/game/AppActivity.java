/*
 * Hosts the game as a CocosActivity and publishes the running instance through the static
 * Instance, which getContext and static callers elsewhere use to reach it. initTYSDK passes this
 * activity to AloneHelper.init in both argument places. The permission methods only start
 * requests. Their return value reflects the state before asking, so the user's answer never shows
 * up in it.
 */
package com.cocos.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.cocos.game.SDK.AloneHelper;
import com.cocos.lib.CocosActivity;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends CocosActivity {
    public static AppActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instance is assigned after super.onCreate, so it stays null until the engine's own
        // creation has returned. A recreated activity replaces it.
        Instance = this;
    }

    public static Context getContext() {
        return Instance;
    }

    public void initTYSDK() {
        AloneHelper.init(this, this);
    }

    // 0 when granted, -1 when not (then it is asked for)
    public int reqOnePermission(String permission) {
        // state is returned as is, since PERMISSION_GRANTED and PERMISSION_DENIED are exactly
        // those values. Request code 1 keeps this answer apart from reqGamePermission's code 2.
        int state = checkSelfPermission(permission);
        if (state != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        }
        return state;
    }

    // the manifest's permissions: asks for those not granted, 0 when all are
    public int reqGamePermission() {
        List<String> missing = new ArrayList<>();
        try {
            // GET_PERMISSIONS fills requestedPermissions with every permission the manifest
            // declares. The array is null when the manifest declares none, which is why the null
            // check guards the loop.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, missing stays empty and the method returns 0, as though every
            // permission were granted.
            Log.e("reqGamePermission", e.getMessage());
        }
        if (missing.isEmpty()) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // All missing permissions go into one request with code 2, in manifest order.
        requestPermissions(missing.toArray(new String[0]), 2);
        return PackageManager.PERMISSION_DENIED;
    }

    public void goToAppSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the settings screen on this app's own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
