/*
 * Checks the purchase flow that starts at getPayReq. The SDK's charge answer lists the store's
 * payment methods; with several, the game is asked to choose, and with one, payment goes ahead at
 * once. setPayTypes and setPaid shape each case. Their effect lasts only for the current test,
 * because a new application resets them.
 */
package com.cocos.game.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alritra.gamesdk.api.SDKAPI;
import com.cocos.game.BridgeJS;
import com.cocos.game.GameTest;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTest {

    @Before
    public void initSdk() {
        BridgeJS.initSDK("{\"currency\":\"HKD\"}");
    }

    private static void buy(String productId) {
        BridgeJS.getPayReq(productId, "0.99", "60 gems", "1", "token", "{\"server\":1}");
    }

    @Test
    public void severalMethodsWaitForTheGamesChoice() {
        buy("gem60");
        // With the two default methods, the game is asked to choose, keyed from 1 in store order.
        assertEquals("and.SDK.onSelectPayType({\"1\":\"weixin\",\"2\":\"ali.cn.app\"});\n", js());
        // card is not offered, so only the second call pays. The SDK answers code 2 with unpaid,
        // so no purchase event is logged.
        BridgeJS.setPayType("card");
        BridgeJS.setPayType("ali.cn.app");
        String js = js();
        assertTrue(js, js.endsWith("and.SDK.onPayResponse({\"prodId\":\"gem60\",\"paytype\":\"ali.cn.app\",\"msg\":\"unpaid\"});\n"));
        assertFalse(logs("AppsFlyerLib").contains("af_purchase"));
        // A second choice after the order has been answered is expected to show the toast checked
        // here instead of paying again.
        BridgeJS.setPayType("ali.cn.app");
        assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneMethodPaysAtOnce() {
        // A single method skips the choice. With setPaid, the SDK answers code 0 with an order id,
        // which is expected to log the purchase in the game's currency, HKD.
        SDKAPI.getIns().setPayTypes("weixin");
        SDKAPI.getIns().setPaid(true);
        buy("gem60");
        assertTrue(js().startsWith("and.SDK.onPayResponse({\"prodId\":\"gem60\",\"paytype\":\"weixin\",\"orderId\":"));
        String af = logs("AppsFlyerLib");
        assertTrue(af, af.contains("logEvent af_purchase") && af.contains("\"af_currency\":\"HKD\"")
                && af.contains("\"af_content_id\":\"gem60\""));
    }

    @Test
    public void noMethodOrRefusedChargeAnswersNothing() {
        SDKAPI.getIns().setPayTypes();
        // With no methods, nothing reaches the game and no toast shows. An empty product id makes
        // charge fail with code 1, which is expected to show a different toast, and still nothing
        // reaches the game.
        buy("gem60");
        assertNull(ShadowToast.getLatestToast());
        buy("");
        assertEquals("", js());
        assertEquals("获取支付方式失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeProducts() throws Exception {
        Field skuArray = AloneHelper.class.getDeclaredField("skuArray");
        skuArray.setAccessible(true);
        // Clearing the static skuArray through reflection makes lookups return null until
        // initProducts reloads the list.
        skuArray.set(null, null);
        assertNull(AloneHelper.queryProductDetails("2"));
        AloneHelper.initProducts();
        assertEquals(3, AloneHelper.getAllProducts().length());
        // Products are looked up by the game's own id: 2 maps to the second SKU, and 9, which is
        // absent, gives null.
        assertEquals("cshk.gem.300", AloneHelper.queryProductDetails("2").getString("productId"));
        assertNull(AloneHelper.queryProductDetails("9"));
    }
}
