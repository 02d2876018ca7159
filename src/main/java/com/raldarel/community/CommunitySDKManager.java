/*
 * Opens the community screen as a Flutter activity on a new engine, passing the community ID as
 * the only Dart entrypoint argument. Callers either pass an Activity or let the manager find the
 * game engine's current one by reflection. The ActivityEvent methods all have empty bodies, so
 * forwarding lifecycle events here has no effect.
 */
package com.raldarel.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CommunitySDKManager implements ActivityEvent {

    // ========================Cocos/Unity游戏引擎需要调用的方法===========BEGIN========================

    /**
     * 使用指定的Activity打开社区
     *
     * @param curActivity 当前Activity
     * @param communityID 社区ID
     */
    public static void open(Activity curActivity, String communityID) {
        openInner(curActivity, communityID);
    }

    /**
     * 使用当前游戏引擎的Activity打开社区
     *
     * @param communityID 社区 ID
     */
    public static void open(final String communityID) {
        // If no engine Activity is found this passes null. openInner then throws inside its try
        // block, the exception is printed, and nothing opens.
        openInner(getActivity(), communityID);
    }

    // 先取Unity的当前Activity，若Cocos可用则以Cocos的为准
    private static Activity getActivity() {
        // Both lookups always run. When the Cocos class exists, its result replaces the Unity one,
        // even if it is null. When the Cocos class is missing, the exception is caught and the
        // Unity result stays.
        Activity activity = null;
        try {
            Class classType = Class.forName("com.unity3d.player.UnityPlayer");
            // currentActivity is read as a static field; the object argument to get is ignored for
            // static fields.
            activity = (Activity) classType.getField("currentActivity").get(classType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> clazz = Class.forName("com.cocos.lib.CocosHelper");
            Method method = clazz.getMethod("getActivity");
            activity = (Activity) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }
    // ========================Cocos/Unity游戏引擎需要调用的方法===========END========================

    private static String lastCommunityID;

    private static void openInner(final Activity activity, String communityID) {
        try {
            List<String> dartEntryArgs = new ArrayList<>();
            dartEntryArgs.add(communityID);
            lastCommunityID = communityID;
            // withNewEngine starts a separate Flutter engine on every call.
            activity.startActivity(FlutterActivity.withNewEngine().dartEntrypointArgs(dartEntryArgs).build(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityBackPressed(Activity activity) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityRestart(Activity activity) {
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

}
