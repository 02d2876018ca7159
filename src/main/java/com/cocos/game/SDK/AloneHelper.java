/*
 * Connects the game's script layer to a native account and payment SDK through static methods that
 * share static state. init must run first: it stores the context and activity and builds the one
 * login callback that the token, typed, email and post-bind logins all pass to the SDK. A
 * successful login stores the user object in userInfo, sends it to BridgeJS and sets the user ID
 * in the analytics tools. Binding later reads userId and token from userInfo. A purchase runs
 * getPayReq, then getChargeType, then setPayType when several methods are offered, then pay,
 * sharing mPayReq, mTypeArray, mProInfo and curPayType until pay's callback clears them.
 */
package com.cocos.game.SDK;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.barton.log.builder.ParamsBuilder;
import com.cocos.game.AppActivity;
import com.cocos.game.BridgeJS;
import com.cocos.lib.Utils;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.model.SnsInfo;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.pay.model.response.ProductInfoResult;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AloneHelper {
    private static Message mMs;
    private static Handler mHandler;
    private static Activity act;
    private static Context ctx;
    private static String loginToken;
    private static String loginType;
    /**
     * Shared by every login path and by bindAccountByChanel's login after a bind; it stays null
     * until init runs, so SDK logins made before init get no callback object.
     */
    private static SDKCallBack.Login loginCallback;
    /**
     * The result object from the last login success; the binding methods read userId and token
     * from it, so they need a login first.
     */
    private static JSONObject userInfo;
    /**
     * Set when bindAccountByChanel gets SNS data, and read again to log in once that bind
     * succeeds.
     */
    private static SnsInfo snsInfo;
    /**
     * Pending purchase request from getPayReq; pay's callback sets it back to null.
     */
    private static PayEventData.PayReq mPayReq;
    /**
     * Only set when the charge response offers more than one method; setPayType searches it by
     * paytype.
     */
    private static JSONArray mTypeArray;
    private static PayType curPayType;
    /**
     * Parsed from the charge response; passed to pay, whose callback posts its price and id on
     * success.
     */
    private static ProductInfo mProInfo;
    private static int _bindLoginFlag;
    private static String shareUrl = "";
    /**
     * SKU details cached by initProducts; null until that request succeeds.
     */
    private static JSONArray skuArray;
    private static final int OK_LOGIN = 1;
    private static final int NOT_OK_LOGIN = 0;

    /**
     * Only stores the context and activity and builds loginCallback; no SDK call is made here.
     */
    public static void init(Context context, Activity activity) {
        Log.e("初始化登录 init", "init()");
        ctx = context;
        act = activity;
        loginCallback = new SDKCallBack.Login() {
            @Override
            public void callback(int i, String msg) {
                try {
                    Log.e("登录完成 =>" + i, msg);
                    // Code 0 is success and 3 is logout; every other code counts as a failure.
                    if (i == 0) {
                        onLoginSuccess(msg);
                    } else if (i == 3) {
                        onLoginOut(msg);
                    } else {
                        onLoginFailed(msg);
                    }
                } catch (Exception e) {
                    SDKLog.i("exception " + e.getMessage());
                }

                // Runs after every login result, even when the handler above threw, and is posted
                // to the UI thread because view changes must run there.
                AppActivity.Instance.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Utils.hideVirtualButton();
                    }
                });
            }
        };



    }

    /**
     * Stores the token with type "token" before calling the SDK; a null token goes to
     * onLoginFailed and the SDK is not called.
     */
    public static void loginByToken(String token) {
        loginToken = token;
        loginType = "token";
        Log.e("登录loginToken ", String.valueOf(token));
        if (loginType == null || loginToken == null) {
            onLoginFailed("");
            return;
        }

        SDKAPI.getIns().loginByToken(loginToken, loginCallback);
    }

    /**
     * Sets no type of its own, so it passes whatever loginType the last login method stored.
     */
    public static void loginByYidunLogin() {
        Log.e("登录开始", "yidunlogin");
        SDKAPI.getIns().loginByType(loginType, loginCallback);
    }

    public static void loginByHwGuestLogin() {

        loginType = "hwGuest";
        Log.e("登录开始", "hwGuest");
        SDKAPI.getIns().loginByType(loginType, loginCallback);


    }
    public static void loginByHwGoogleLogin() {

        loginType = "hwGoogle";
        Log.e("登录开始", "hwGoogle");
        SDKAPI.getIns().loginByType(loginType, loginCallback);


    }
    public static void loginHwFacebook() {

        loginType = "hwFacebook";
        Log.e("登录开始", "hwGoogle");
        SDKAPI.getIns().loginByType(loginType, loginCallback);


    }


    public static void loginByEmailCode(String mail, String code) {

        SDKAPI.getIns().loginByEmailVerifyCode(mail, code, loginCallback);

    }

    public static void loginByEmailPsw(String mail, String pwd) {

        SDKAPI.getIns().loginByEmailPwd(mail, pwd, loginCallback);

    }

    /**
     * Maps type to the SDK's verify-code type: "login" is 1, "bind" is 2 and "resetpwd" is 3. Any
     * other string falls back to 1. Only the result code is passed to BridgeJS.
     */
    public static void sendEmailCodeByType(String type, String mail) {

        int codeType = 1;
        if (type.equals("login")) {
            codeType = 1;
        } else if (type.equals("bind")) {
            codeType = 2;
        } else if (type.equals("resetpwd")) {
            codeType = 3;
        }

        SDKAPI.getIns().requestEmailVerifyCode(mail, codeType, new SDKCallBack<JSONObject>() {
            @Override
            public void call(int i, JSONObject object, String msg) {
                BridgeJS.onSendEmailResult(i);
            }
        });

    }


    public static void resetPasswordWithEmail(String email, String newPwd, String verifyCode) {

        // The SDK takes the verify code before the new password, the reverse of this method's own
        // parameters.
        SDKAPI.getIns().changePwdByEmailCode(email, verifyCode, newPwd, new SDKCallBack<JSONObject>() {
            @Override
            public void call(int i, JSONObject object, String msg) {
                BridgeJS.onResetPasswordResult(i);
            }
        });

    }

    /**
     * Expects msg to be JSON of the form {"result":{...}}. userInfo is set before the fields are
     * read. If "result" is missing, userInfo becomes null and the first optString throws; the
     * catch below logs that.
     */
    public static void onLoginSuccess(final String result) {
        if (result != null) {
            try {

                JSONObject j = new JSONObject(result);
                JSONObject j1 = j.optJSONObject("result");
                userInfo = j1;
                String userId = j1.optString("userId");
                String authorCode = j1.optString("authorCode");
                String userName = j1.optString("userName");

                // 添加获取sdk头像地址
                String snsPic = j1.optString("snsPic");
                String purl = j1.optString("purl");

                String isCreate = j1.optString("isCreate");
                String mobile = j1.optString("mobile");
                String snsId = j1.optString("snsId");
                String token = j1.optString("token");

                if (snsPic == null || "".equals(snsPic)) {
                    Log.d("不存在三方头像", "替换为  " + purl);
                }
                // Script receives the whole result object, not only the fields read above.
                BridgeJS.onLoginResult(userInfo.toString());
                thirdSDK.setUID(userId);
                _setUserInfo();

                // The same userId goes to Firebase through BridgeJS, to AppsFlyer and, if present,
                // to galogsdk.
                BridgeJS.setFireBaseUserId(userId);
                AppsFlyerLib.getInstance().setCustomerIdAndLogSession(userId, AppActivity.Instance);
                Log.d("AppsFlyerLib", userId);

                // galogsdk may be unset. When it exists, it gets the user ID and an af_report
                // event that carries the AppsFlyer UID under af_device_id.
                if(BridgeJS.galogsdk != null){
                    BridgeJS.galogsdk.setUserId(userId);

                    String afid = AppsFlyerLib.getInstance().getAppsFlyerUID(AppActivity.Instance);
                    BridgeJS.galogsdk.track("af_report", ParamsBuilder.newInstance()
                            .append("af_device_id", afid));
                }


            } catch (Exception e) {
                SDKLog.i("exception " + e.getMessage());
            }
        }
    }

    /**
     * Script receives {"code":-1,"userId":0} whatever the reason; the SDK message is only logged.
     */
    public static void onLoginFailed(String result) {
        Log.e("登录失败 onLoginFailed", result);

        try {

            JSONObject j = new JSONObject();
            j.put("code", -1);
            j.put("userId", 0);

            BridgeJS.onLoginResult(j.toString());
        } catch (Exception e) {
            Log.e("onLoginFailed", e.getMessage());
        }
    }

    public static void onLoginOut(String result) {
        Log.e("退出登录，onLoginOut", result);
        // The raw SDK message is passed on unparsed.
        BridgeJS.onLoginOut(result);

    }

    public static void logoutAccount() {
        // Needs act from init; the logout call is posted to that activity's UI thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKAPI.getIns().logout(true);
            }
        });
    }

    /**
     * Drops any pending request, builds a new one and starts getChargeType at once. extraAppInfo
     * is stored both as appInfo and in the extra map under "appInfo".
     */
    public static void getPayReq(String id, String price, String name, String count, String extraInfo, String extraAppInfo) {
        Log.e("getPayReq", "extraAppInfo:" + extraAppInfo);
        mPayReq = null;
        PayEventData.PayReq payReq = new PayEventData.PayReq();
        payReq.prodId = id;
        payReq.prodName = name;
        payReq.prodCount = count;
        payReq.prodPrice = price;

        Log.e("让我看看这些参数都是些什么东西", "");
        Log.e("id", id);
        Log.e("name", name);
        Log.e("prodCount", count);
        Log.e("prodPrice", price);


        payReq.appInfo = extraAppInfo;

        HashMap<String, String> extra = new HashMap<>();
        extra.put("appInfo", extraAppInfo);
        payReq.extra = extra;


        mPayReq = payReq;

        getChargeType();

    }

    private static void getChargeType() {
        Log.e("进getChargeType()了", mPayReq.toString());
        // On code 0, msg is JSON holding result.store_payment, and ProductInfoResult parses the
        // product from the same msg.
        SDKAPI.getIns().charge(mPayReq, new SDKCallBack.Base1() {
            @Override
            public void callback(int code, String msg) {

                SDKLog.e("getChargeType====> code= " + code + "  msg= " + msg);

                if (code == 0) {
                    try {
                        JSONObject data = new JSONObject(msg);
                        JSONObject result = data.getJSONObject("result");
                        JSONArray charges = result.optJSONArray("store_payment");

                        ProductInfoResult pir = new ProductInfoResult().parse(msg);
                        mProInfo = pir.productInfo;

                        // A missing or empty store_payment ends here: nothing is paid and script
                        // gets no callback.
                        if (charges != null && charges.length() > 0) {

                            Log.d("看看到底走哪个代码块", String.valueOf(charges.length()));
                            // With several methods the choice goes back to script. weixin is put
                            // under "1" and ali.cn.app under "2"; other paytypes are left out. For
                            // example, [weixin, ali.cn.app, card] gives
                            // {"1":"weixin","2":"ali.cn.app"}. Script then calls setPayType with
                            // the chosen paytype.
                            if (charges.length() > 1) {
                                mTypeArray = charges;

                                JSONObject callBackData = new JSONObject();

                                for (int i = 0; i < mTypeArray.length(); i++) {

                                    JSONObject jsonObj = mTypeArray.optJSONObject(i);
                                    PayType payType = Util.fromJson(jsonObj.toString(), PayType.class);
                                    SDKLog.e("支付paytype " + payType.paytype);
                                    if (payType.paytype.equals("weixin")) {
                                        callBackData.put("1", payType.paytype);
                                    } else if (payType.paytype.equals("ali.cn.app")) {
                                        callBackData.put("2", payType.paytype);
                                    }

                                }

                                BridgeJS.onSelectPayType(callBackData.toString());

                            } else {
                                // With exactly one method, the purchase goes ahead with it and
                                // script is not asked.
                                curPayType = Util.fromJson(charges.optJSONObject(0).toString(), PayType.class);
                                pay(mPayReq, curPayType, mProInfo);
                            }

                        }
                    } catch (Exception e) {
                        // A parse failure is only printed, so script gets no result for this
                        // purchase.
                        e.printStackTrace();
                    }
                } else {
                    // A failed lookup only shows a toast in act; script is not told.
                    Toast.makeText(act, "获取支付方式失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public static void setPayType(String type) {
        // Needs the state left by a charge response that offered several methods. After pay's
        // callback has cleared it, this path only shows the toast until getPayReq runs again.
        if (mTypeArray == null || mPayReq == null || mProInfo == null) {
            Toast.makeText(act, "支付失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // type must equal a paytype string exactly, such as "weixin". If nothing matches, nothing
        // happens and no message is shown.
        for (int i = 0; i < mTypeArray.length(); i++) {

            JSONObject jsonObj = mTypeArray.optJSONObject(i);
            PayType payType = Util.fromJson(jsonObj.toString(), PayType.class);
            if (payType.paytype.equals(type)) {

                curPayType = payType;
                pay(mPayReq, curPayType, mProInfo);
                return;

            }

        }
    }

    /**
     * Wraps the request and product into PayData for payNew. The callback captures productInfo, so
     * it still has the product after the shared fields are cleared.
     */
    private static void pay(PayEventData.PayReq payReq, PayType payType, final ProductInfo productInfo) {
        Log.d("进入pay()", payType.toString());
        PayEventData.PayData payData = new PayEventData.PayData();

        payData.payReq = payReq;

        payData.productInfo = productInfo;

        SDKCallBack.Pay payCallBack = new SDKCallBack.Pay() {

            @Override
            public void callback(int code, String msg) {

                // Cleared before reporting, for any result code, so a later setPayType needs a
                // fresh getPayReq.
                mPayReq = null;
                mTypeArray = null;
                curPayType = null;
                mProInfo = null;
                SDKLog.e("支付结果" + " code = " + code + " \n msg = " + msg);
                // Script gets the raw SDK message whatever the code.
                BridgeJS.onPayResponse(msg);
                if (code == 0) {
                    // The purchase event is only posted on success, and the currency is always
                    // "USD". The product comes from the parameter, as the fields are cleared above.
                    BridgeJS.postPurchaseEvent(productInfo.prodPrice, productInfo.prodId, "USD");
                }
            }
        };

        SDKAPI.getIns().payNew(payData, payType, payCallBack);

    }


    /**
     * Returns the cached array itself, so changes made by the caller also change the cache; null
     * until initProducts succeeds.
     */
    public static JSONArray getAllProducts() {
        return skuArray;
    }

    /**
     * Searches the cache in order by ourProductId and returns the first match. It returns null if
     * the cache isn't loaded or nothing matches. An entry that isn't an object, or that lacks
     * ourProductId, throws a RuntimeException.
     */
    public static JSONObject queryProductDetails(String productId) {
        if (skuArray == null) {
            return null;
        }
        for (int i = 0; i < skuArray.length(); i++) {
            JSONObject productJson;
            try {
                productJson = skuArray.getJSONObject(i);

                if (productId.equals(productJson.getString("ourProductId"))) {
                    return productJson;
                }

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }
        return null;
    }

    public static void initProducts() {
        JSONObject body = new JSONObject();
        try {
            body.put("action", "ACTION_GET_SKU_DETAILS_LIST");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


        // On code 0 the reply string is parsed as a JSON array and replaces the cache. Other codes
        // keep the previous cache, and a parse error is rethrown inside the callback.
        SDKAPI.getIns().thirdExtend(body.toString(), new SDKCallBack.Extend() {
            @Override
            public void callback(int i, String s) {
                if (i == 0) {
                    try {
                        skuArray = new JSONArray(s);
                        Log.d("d", "d");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });

    }


    /**
     * Works in two steps. getSnsInfo gets the SNS data for params, and then checkSnsInfo checks
     * it, with its message forwarded to script. If the first step fails, the failure is only
     * logged and script gets nothing.
     */
    public static void checkSnsInfo(String params) {
        final SDKCallBack.Base1 checkCallback = new SDKCallBack.Base1() {

            @Override
            public void callback(int i, String msg) {
                BridgeJS.checkSnsInfoCallback(msg);
            }
        };

        final SDKCallBack<SnsInfo> snsCallback = new SDKCallBack<SnsInfo>() {

            @Override
            public void call(int code, SnsInfo data, String msg) {
                if (code == 0 && data != null) {
                    SDKAPI.getIns().checkSnsInfo(data, checkCallback);
                } else {
                    SDKLog.i("getSnsInfo fail for " + msg);
                }
            }
        };
        SDKAPI.getIns().getSnsInfo(params, snsCallback);

    }

    public static void copyText(String text) {
        // Uses ctx from init; the clip gets no label.
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void exitGame() {
        SDKAPI.getIns().exit(new SDKCallBack.Exit() {

            @Override
            public void callback(int i) {
                // The activity is finished only when the SDK reports code 0; any other code keeps
                // the game running.
                if (i == 0) {
                    act.finish();
                }
            }
        });
    }

    public static void bindAccountByEmail(String mail, String code) {
        // 用户邮箱绑定
        SDKAPI.getIns().bindByEmailVerifyCode(mail, code, userInfo.optString("userId"), userInfo.optString("token"), new SDKCallBack<JSONObject>() {
            @Override
            public void call(int i, JSONObject object, String msg) {
                // Script gets {"code":i,"msg":parsedMsg}. If msg is not JSON, the exception is
                // logged and nothing is sent.
                try {
                    JSONObject callJO = new JSONObject();
                    callJO.put("code", i);
                    callJO.put("msg", new JSONObject(msg));
                    BridgeJS.onBindResult(callJO.toString());
                } catch (Exception e) {
                    SDKLog.i("exception " + e.getMessage());
                }
            }

        });
    }

    public static void bindAccountByChanel(String channel) {
        // 用户第三方绑定。点击第三方登录按钮后跳转到第三方授权页面得到sns_info，调用此接用户与【第三方】进行绑定

        final SDKCallBack.Login bindCallback = new SDKCallBack.Login() {

            @Override
            public void callback(int code, String msg) {
                try {
                    JSONObject callJO = new JSONObject();
                    callJO.put("code", code);
                    callJO.put("msg", new JSONObject(msg));
                    // After a successful bind, the stored snsInfo logs in again through
                    // loginCallback, so onLoginSuccess refreshes userInfo. If msg is not JSON, the
                    // exception skips both this login and the report.
                    if (code == 0) {
                        SDKAPI.getIns().loginBySnsInfo(snsInfo, loginCallback);

                    }
                    BridgeJS.onBindResult(callJO.toString());
                } catch (Exception e) {
                    SDKLog.i("exception " + e.getMessage());
                }
            }
        };
        final SDKCallBack<SnsInfo> snsCallback = new SDKCallBack<SnsInfo>() {

            @Override
            public void call(int code, SnsInfo data, String msg) {
                if (code == 0 && data != null) {
                    // The bind targets the account of the last login, and snsInfo is kept for the
                    // login that follows.
                    String userId = userInfo.optString("userId");
                    snsInfo = data;
                    SDKAPI.getIns().bindBySnsId(data, userId, bindCallback);
                } else {
                    SDKLog.i("getSnsInfo fail for " + msg);
                    // On this failure path script gets the raw message, not the {"code","msg"}
                    // object sent after a bind attempt.
                    BridgeJS.onBindResult(msg);

                }
            }
        };
        SDKAPI.getIns().getSnsInfo(channel, snsCallback);
    }

    private static void _setUserInfo() {
    }


}
