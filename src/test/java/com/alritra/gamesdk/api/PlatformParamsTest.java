/*
 * Checks how AlriTraClientID parses client id strings, its SDK map and its account label, and the
 * shared parameters SDKParamsBuilder attaches to analytics events. The label case writes meta-data
 * into the package info held by the test framework's package manager before reading it back, so it
 * relies on the activity that GameTest starts.
 */
package com.alritra.gamesdk.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.cocos.game.GameTest;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class PlatformParamsTest extends GameTest {

    @Test
    public void clientIdIsParsed() {
        // The id splits on underscores into system, version and a dotted rest. Within the rest
        // come the login types, separated by commas, then the pay types, special, main channel and
        // sub channel.
        AlriTraClientID id = new AlriTraClientID("android_4.0_tyGuest,tyAccount.alipay.0.main.sub");
        assertEquals("android", id.getSys());
        assertEquals("4.0", id.getVersion());
        assertArrayEquals(new String[]{"tyGuest", "tyAccount"}, id.getLoginType());
        assertArrayEquals(new String[]{"alipay"}, id.getPayType());
        assertEquals("0 main sub", id.getSpecial() + " " + id.getMainChannel() + " " + id.getSubChannel());
    }

    @Test
    public void malformedClientIdLeavesFieldsEmpty() {
        // An extra underscore part leaves even sys null. A dotted rest one part short keeps sys
        // and version but leaves the login types null.
        AlriTraClientID parts = new AlriTraClientID("android_4.0_tyGuest.alipay.0.main.sub_x");
        AlriTraClientID fields = new AlriTraClientID("android_4.0_tyGuest.alipay.0.main");
        assertNull(parts.getSys());
        assertNull(fields.getLoginType());
        assertEquals("android", fields.getSys());
    }

    private String tyAccountLabel(Object appId) {
        Bundle metaData = new Bundle();
        if (appId != null) metaData.putString("alritra_appId", String.valueOf(appId));
        // The package info is changed in place, so the label read next sees this meta-data. With
        // no appId, no key is put at all.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        HashMap<String, String> labels = new HashMap<>();
        AlriTraClientID.initSdkLabel(labels);
        return labels.get(AlriTraClientID.tyAccount);
    }

    @Test
    public void mapsAndAccountLabel() {
        HashMap<String, String> sdks = new HashMap<>();
        AlriTraClientID.initSDKMap(sdks);
        // The test pins the map at 16 entries, so adding or removing an SDK breaks it.
        assertEquals(16, sdks.size());
        assertEquals("HwGoogleSDK", sdks.get(AlriTraClientID.hwGoogle));
        // appId 10000 gives one label, while 9999 or no appId give the other, so the boundary lies
        // between 9999 and 10000.
        assertEquals("手机登录", tyAccountLabel(10000));
        assertEquals("账号登录", tyAccountLabel(9999));
        assertEquals("账号登录", tyAccountLabel(null));
    }

    @Test
    public void gaCommonParamsFollowTheTrackIds() {
        SDKParamsBuilder.setLoginTrackId("login-1");
        // The empty login track id is expected not to replace login-1, and the empty common param
        // is expected to be left out entirely.
        SDKParamsBuilder.setLoginTrackId("");
        SDKParamsBuilder.setOrderTrackId("order-1");
        SDKParamsBuilder.addGACommonParams("channel", "google");
        SDKParamsBuilder.addGACommonParams("empty", "");
        HashMap<String, String> params = new HashMap<>(SDKParamsBuilder.newInstance().getParams());
        // The key order is fixed: session id, order track id, login track id, then the common
        // params. A fresh instance's key list checks that order, while the HashMap copy above only
        // serves the lookups.
        assertEquals(Arrays.asList("sdk_session_id", "sdk_order_track_id", "sdk_login_track_id", "channel"),
                Arrays.asList(SDKParamsBuilder.newInstance().getParams().keySet().toArray()));
        assertEquals(SDKParamsBuilder.getTrackId(), params.get("sdk_session_id"));
        assertEquals("order-1 login-1 google", params.get("sdk_order_track_id") + " "
                + params.get("sdk_login_track_id") + " " + params.get("channel"));
    }
}
