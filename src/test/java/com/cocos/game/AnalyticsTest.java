/*
 * Checks what the analytics methods of BridgeJS log under each service's tag, using the logs
 * GameTest collects. Every event is expected as JSON carrying the ids given to the matching init
 * call, so each test calls its init first.
 */
package com.cocos.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnalyticsTest extends GameTest {

    @Test
    public void gaEvents() {
        BridgeJS.initNativeGA("p1", "c1", "g1");
        // The numeric level 3 is expected back as the string "3" in these params, whereas the
        // appsflyer test below keeps it a number.
        BridgeJS.nativeGA("c_level", "{\"level\":3}");
        String ga = logs("GASDK");
        // The init call itself is expected to log a c_native_start event with stage start and an
        // empty userId, since no login has happened.
        assertTrue(ga, ga.contains("{\"type\":\"TRACK\",\"key\":\"c_native_start\",\"params\":{\"stage\":\"start\"},"
                + "\"userId\":\"\",\"projectId\":\"p1\",\"clientId\":\"c1\",\"gameId\":\"g1\"}\n"));
        assertTrue(ga, ga.endsWith("\"key\":\"c_level\",\"params\":{\"level\":\"3\"},\"userId\":\"\","
                + "\"projectId\":\"p1\",\"clientId\":\"c1\",\"gameId\":\"g1\"}\n"));
    }

    @Test
    public void firebaseAndPush() {
        BridgeJS.initFireBase("app1", "client1", "cloud1", "game1");
        BridgeJS.setFireBaseUserId("42");
        String push = logs("PushSDK");
        assertTrue(push, push.contains("\"clientId\":\"client1\",\"gameId\":\"game1\",\"cloudId\":\"cloud1\","
                + "\"appId\":\"app1\",\"project\":\"app1\""));
        assertTrue(push, push.endsWith("setUserId 42 for app app1\n"));
        assertTrue(logs("FirebaseAnalytics").contains("setUserId 42"));
    }

    @Test
    public void analyticsEventsAndPurchaseCurrency() {
        BridgeJS.initFireBase("app1", "client1", "cloud1", "game1");
        BridgeJS.initFacebookAppEventsLogger();
        BridgeJS.firebaseAnalytics("tutorial_done", "{\"step\":5}");
        BridgeJS.appsflyer("af_level", "{\"level\":3}");
        // With gameInfo cleared, the purchase is expected in the currency passed, EUR. After
        // initSDK sets HKD, the same call is expected in HKD, so the game's currency overrides the
        // argument once it is known.
        BridgeJS.gameInfo = null;
        BridgeJS.postPurchaseEvent("4.99", "gem300", "EUR");
        BridgeJS.initSDK("{\"currency\":\"HKD\"}");
        BridgeJS.postPurchaseEvent("4.99", "gem300", "EUR");
        // The logged params hold the raw JSON under properties, plus each key with its value
        // turned into a string.
        assertTrue(logs("FirebaseAnalytics").contains("logEvent tutorial_done {\"properties\":\"{\\\"step\\\":5}\",\"step\":\"5\"}"));
        assertTrue(logs("AppEventsLogger").contains("logEvent tutorial_done {\"properties\":\"{\\\"step\\\":5}\",\"step\":\"5\"}"));
        String af = logs("AppsFlyerLib");
        assertTrue(af, af.contains("logEvent af_level ") && af.contains("\"level\":3"));
        assertTrue(af, af.matches("(?s).*af_purchase.*\"af_currency\":\"EUR\".*af_purchase.*\"af_currency\":\"HKD\".*"));
    }
}
