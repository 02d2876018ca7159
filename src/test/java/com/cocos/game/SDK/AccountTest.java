/*
 * Checks the login, email code, password reset, binding and logout flows that BridgeJS drives
 * through SDKAPI, by the answers the game gets in js(). Each test starts a fresh application whose
 * SDKAPI.onApplicationCreate clears the accounts, so user ids count from 10001 in the order new
 * accounts appear. The @Before runs the analytics and SDK init that the login results report to,
 * with currency HKD.
 */
package com.cocos.game.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cocos.game.BridgeJS;
import com.cocos.game.GameTest;

import org.junit.Before;
import org.junit.Test;

public class AccountTest extends GameTest {

    @Before
    public void initSdk() {
        BridgeJS.initFireBase("app1", "client1", "cloud1", "game1");
        BridgeJS.initNativeGA("project1", "client1", "game1");
        BridgeJS.initSDK("{\"currency\":\"HKD\"}");
    }

    @Test
    public void initSdkKeepsGameInfoAsksPermissionsAndLoadsProducts() {
        assertEquals("HKD", BridgeJS.gameInfo.optString("currency"));
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // 3 matches the three products in the SKU list SDKAPI answers with.
        assertEquals(3, AloneHelper.getAllProducts().length());
    }

    @Test
    public void loginSetsTheUserEverywhere() {
        BridgeJS.loginByToken("token-a");
        // The first account of a test gets user id 10001. That id is then expected at every
        // service keyed by user.
        assertTrue(js().startsWith("and.SDK.onLoginResult({\"userId\":10001,"));
        assertTrue(logs("FirebaseAnalytics").contains("setUserId 10001"));
        assertTrue(logs("PushSDK").contains("setUserId 10001"));
        assertTrue(logs("AppsFlyerLib").contains("customerId 10001"));
        String ga = logs("GASDK");
        assertTrue(ga, ga.contains("\"key\":\"af_report\"") && ga.contains("\"userId\":\"10001\""));
    }

    @Test
    public void everyLoginMethodAnswersWithAUser() {
        BridgeJS.loginHwGuest();
        BridgeJS.loginHwGoogle();
        BridgeJS.loginHwFacebook();
        BridgeJS.loginByYiDun();
        BridgeJS.loginByEmailPsw("a@example.org", "pw");
        // The email code login below only succeeds because a code was requested for that address
        // first; codeOk checks exactly that.
        BridgeJS.sendEmailCodeByType("b@example.org", "login");
        BridgeJS.loginByEmailCode("b@example.org", "1234");
        String js = js();
        // Each new account takes the next id from 10001. contains only checks presence, so neither
        // the order nor which login reused an existing account is pinned.
        for (String user : new String[]{"10001", "10002", "10003", "10003", "10004", "10005"}) {
            assertTrue(js, js.contains("and.SDK.onLoginResult({\"userId\":" + user + ","));
        }
    }

    @Test
    public void loginFailuresAndAnswersWithoutResult() {
        // A null token fails the empty-credential check. A code login for an address that was
        // never sent a code fails codeOk. Each failure is expected as code -1 with userId 0. The
        // bare code-0 answer must add nothing, since exactly two lines are expected.
        BridgeJS.loginByToken(null);
        BridgeJS.loginByEmailCode("never-asked@example.org", "1234");
        AloneHelper.onLoginSuccess("{\"code\":0}");
        assertEquals("and.SDK.onLoginResult({\"code\":-1,\"userId\":0});\n"
                + "and.SDK.onLoginResult({\"code\":-1,\"userId\":0});\n", js());
    }

    @Test
    public void emailCodeTypes() {
        // Expected mapping from type names to SDK code types: login 1, bind 2, resetpwd 3, and any
        // other name falls back to 1.
        String[][] types = {{"login", "1"}, {"bind", "2"}, {"resetpwd", "3"}, {"other", "1"}};
        for (String[] type : types) {
            BridgeJS.sendEmailCodeByType("c@example.org", type[0]);
            assertTrue(logs("SDKAPI").contains("email code of type " + type[1] + " requested for c@example.org"));
        }
        // The empty address fails in the SDK with code 1. The earlier sends answered 0, so the log
        // ends with 0 then 1.
        BridgeJS.sendEmailCodeByType("", "login");
        assertTrue(js().endsWith("and.SDK.onSendEmailResult(0);\nand.SDK.onSendEmailResult(1);\n"));
    }

    @Test
    public void resetPasswordLogsInWithTheNewOne() {
        BridgeJS.loginByEmailPsw("d@example.org", "old");
        BridgeJS.sendEmailCodeByType("d@example.org", "resetpwd");
        // The reset uses the code requested just above and stores the new password. The old
        // password then fails, and the new one logs into the same account, 10001, because the
        // email credential is unchanged.
        AloneHelper.resetPasswordWithEmail("d@example.org", "new", "5678");
        BridgeJS.loginByEmailPsw("d@example.org", "old");
        BridgeJS.loginByEmailPsw("d@example.org", "new");
        assertTrue(js().contains("and.SDK.onResetPasswordResult(0);\n"
                + "and.SDK.onLoginResult({\"code\":-1,\"userId\":0});\n"
                + "and.SDK.onLoginResult({\"userId\":10001,"));
    }

    @Test
    public void logout() {
        BridgeJS.loginHwGuest();
        // logout answers the last login's callback with code 3 and that account's id. The game is
        // expected to receive this as onLoginOut.
        BridgeJS.logoutAccount();
        assertTrue(js().endsWith("and.SDK.onLoginOut({\"userId\":10001});\n"));
    }

    @Test
    public void bindEmailThenThirdParty() {
        BridgeJS.loginByToken("token-b");
        // This first bind fails because no bind code has been sent yet. After the send, the same
        // bind succeeds for the account that logged in by token. Binding google sets the account's
        // empty snsId to the hwGoogle id, so a later onLoginResult for 10001 carries it before the
        // bind answer.
        BridgeJS.bindAccount("email", "e@example.org", "1111");
        BridgeJS.sendEmailCodeByType("e@example.org", "bind");
        BridgeJS.bindAccount("email", "e@example.org", "1111");
        BridgeJS.bindAccount("google", "", "");
        String js = js();
        assertTrue(js, js.contains("and.SDK.onBindResult({\"code\":1,\"msg\":{\"msg\":\"bind failed for e@example.org\"}});"));
        assertTrue(js, js.contains("and.SDK.onBindResult({\"code\":0,\"msg\":{\"userId\":10001,\"email\":\"e@example.org\"}});"));
        assertTrue(js, js.matches("(?s).*and.SDK.onLoginResult\\(\\{\"userId\":10001,.*\"snsId\":\"hwGoogle-.*"
                + "and.SDK.onBindResult\\(\\{\"code\":0,.*"));
    }

    @Test
    public void checkThirdPartyAccount() {
        // Before any google login, no account holds that id, so the answer is bound false with
        // userId 0. After loginHwGoogle, the same check finds 10001. twitter fails in getSnsInfo
        // and is expected to add nothing, so the bound answer stays last.
        BridgeJS.checkSnsInfo("google");
        BridgeJS.loginHwGoogle();
        BridgeJS.checkSnsInfo("google");
        BridgeJS.checkSnsInfo("twitter");
        String js = js();
        assertTrue(js, js.contains("\"bound\":false,\"userId\":0});"));
        assertTrue(js, js.endsWith("\"bound\":true,\"userId\":10001});\n"));
    }
}
