/*
 * Application subclass that exposes itself through the static Instance and forwards process-level
 * lifecycle events to the bundled SDKs. attachBaseContext runs before onCreate, so SDKAPI and
 * Interface get the base context first.
 */
package com.cocos.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.SDKAdapter.Interface;
import com.barton.log.GASDKFactory;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.pushbase.PushSDKManager;

public class GameApplication extends Application {
    public static GameApplication Instance;

    public void onCreate() {

        super.onCreate();
        // Instance is set before the SDK hooks run, so any code they trigger, including BridgeJS,
        // can already read GameApplication.Instance.
        Instance = this;
        GASDKFactory.onApplicationCreate(this);
        SDKAPI.getIns().onApplicationCreate(this);
        PushSDKManager.getInstance().applicationCreate(this);

        initSDK();
        Interface.onApplicationCreate(this);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        SDKAPI.getIns().onAttachBaseContext(context, this);

        Interface.onApplicationAttachBaseContext(this, context);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKAPI.getIns().onConfigurationChanged(newConfig);
    }

    public void initSDK() {

    }

}
