/*
 * Checks the BridgeJS entry points the game calls by their visible effects: what they hand to the
 * engine (read through js()), what they log, and what they start or change on the device as the
 * test framework records it. Each test runs on a freshly started application and AppActivity from
 * GameTest, so SDK state starts over every time.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

public class BridgeJSTest extends GameTest {

    @Test
    public void startRunsTheSdkHooksAndKeepsTheActivity() {
        // Starting the activity must first have created the application and set both static
        // Instance fields.
        assertSame(GameApplication.Instance, activity.getApplication());
        assertSame(activity, AppActivity.Instance);
        assertTrue(logs("SDKAPI").contains("onApplicationCreate com.cyrotro.cshk"));
        assertTrue(logs("SDKAPI").contains("onAttachBaseContext"));
        assertTrue(logs("PushSDK").contains("applicationCreate"));
        assertTrue(logs("GASDK").contains("onApplicationCreate"));
        // Comparing the whole log pins both the order, attach before create, and that each hook
        // runs exactly once.
        assertEquals("onApplicationAttachBaseContext\nonApplicationCreate\n", logs("SDKAdapter"));
    }

    @Test
    public void systemInfo() {
        BridgeJS.getSystemInfo();
        String js = js();
        // The answer is a single onGetSystemInfo call carrying a JSON object with string values,
        // appVersion included.
        assertTrue(js, js.startsWith("and.SDK.onGetSystemInfo({\"isDebug\":\"false\""));
        assertTrue(js, js.contains("\"appVersion\":\"7\""));
    }

    @Test
    public void permissionsAreAskedUntilGranted() {
        // 1 comes back while permissions are missing, and all three manifest permissions are asked
        // for in one request, in this order.
        assertEquals(1, BridgeJS.checkPermission());
        assertArrayEquals(new String[]{Manifest.permission.INTERNET, Manifest.permission.VIBRATE,
                Manifest.permission.POST_NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        BridgeJS.checkNotifyAuthor("");
        // With notifications not granted, the answer is -1. Once they are granted it is 0,
        // matching PERMISSION_DENIED and PERMISSION_GRANTED.
        assertEquals("and.SDK.onCheckNotifyAuthor(-1);\n", js());

        // Granting through the framework changes what checkSelfPermission sees, so the same two
        // calls now report success.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.VIBRATE, Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(0, BridgeJS.checkPermission());
        BridgeJS.checkNotifyAuthor("");
        assertTrue(js().endsWith("and.SDK.onCheckNotifyAuthor(0);\n"));
    }

    @Test
    public void vibrate() {
        BridgeJS.playVibrate(300);
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
    }

    @Test
    public void copyText() {
        // copyText and exitGameProgram are exercised only after initTYSDK has handed the activity
        // to AloneHelper.
        activity.initTYSDK();
        BridgeJS.copyText("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void exitFinishesTheActivity() {
        activity.initTYSDK();
        BridgeJS.exitGameProgram("");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardAdAnswersTheGame() {
        BridgeJS.showAD("reward");
        // The game gets 0, the success code, as the argument of onRewardCallback.
        assertEquals("and.SDK.onRewardCallback(0);\n", js());
    }

    @Test
    public void nativeLog() {
        BridgeJS.nativeLog("game", "level 3 loaded");
        // Only the message is logged, under the tag the game passes in.
        assertEquals("level 3 loaded\n", logs("game"));
    }

    @Test
    public void shareNeedsAUrl() {
        BridgeJS.shareNative("{\"title\":\"Join me\",\"url\":\"https://example.org/i/7\"}");
        // The started intent is the chooser. The ACTION_SEND intent with subject and text sits
        // inside it under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Join me", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.org/i/7", send.getStringExtra(Intent.EXTRA_TEXT));

        BridgeJS.shareNative("{\"title\":\"Join me\"}");
        // The share without a url starts nothing and answers 1, so the two answers arrive as 0
        // then 1.
        assertEquals("and.SDK.onShareCallback(0);\nand.SDK.onShareCallback(1);\n", js());
    }

    @Test
    public void appSettings() {
        BridgeJS.jumpToSystemSetting("");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data is this app's package: URI, so settings open on its details page.
        assertEquals("package:com.cyrotro.cshk", intent.getDataString());
    }
}
