// Stand-in for the platform SDK's SDKAPI (com.alritra.gamesdk.api): its sign-in, billing and store
// services are not rebuilt. Accounts live in memory, keyed by the credential that a login gives;
// callbacks are answered at once on the caller's thread; what would go to a server is logged under
// "SDKAPI". Code 0 is success, a failure is code 1 (bind results carry a JSON message).
package com.alritra.gamesdk.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.model.SnsInfo;
import com.alritra.gamesdk.pay.model.PayType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class SDKAPI {
    private static final String TAG = "SDKAPI";
    private static final SDKAPI ins = new SDKAPI();
    private static final int FIRST_USER_ID = 10001;
    private static final List<String> STORE_PAY_TYPES = Arrays.asList("weixin", "ali.cn.app");

    private static class Account {
        int userId;
        String token = UUID.randomUUID().toString();
        String snsId = "";
    }

    private final String device = UUID.randomUUID().toString();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Set<String> codeRequested = new HashSet<>();
    private int nextUserId = FIRST_USER_ID;
    private Account lastAccount;
    private SDKCallBack.Login lastLogin;
    private List<String> payTypes = STORE_PAY_TYPES;
    private boolean paid;
    private Application application;

    public static SDKAPI getIns() {
        return ins;
    }

    public Application getApplication() {
        return application;
    }

    /** For tests: the payment methods that the store offers. */
    public void setPayTypes(String... types) {
        payTypes = Arrays.asList(types);
    }

    /** For tests: billing answers paid only after this call. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    // A new application is a new process: the in-memory accounts and settings start empty.
    public void onApplicationCreate(Application app) {
        application = app;
        accounts.clear();
        passwords.clear();
        codeRequested.clear();
        nextUserId = FIRST_USER_ID;
        lastLogin = null;
        payTypes = STORE_PAY_TYPES;
        paid = false;
        Log.i(TAG, "onApplicationCreate " + app.getPackageName());
    }

    public void onAttachBaseContext(Context base, Application app) {
        application = app;
        Log.i(TAG, "onAttachBaseContext");
    }

    public void onConfigurationChanged(Configuration config) {
        Log.i(TAG, "onConfigurationChanged " + config);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static String json(Object... pairs) {
        return new Gson().toJson(map(pairs));
    }

    private Account byUserId(String userId) {
        for (Account account : accounts.values()) {
            if (String.valueOf(account.userId).equals(userId)) return account;
        }
        return null;
    }

    private boolean codeOk(String email, String code) {
        return codeRequested.contains(email) && !TextUtils.isEmpty(code);
    }

    private void login(String kind, String credential, String snsId, SDKCallBack.Login cb) {
        if (TextUtils.isEmpty(credential)) {
            cb.callback(1, "login failed: empty " + kind);
            return;
        }
        Account account = accounts.get(kind + ":" + credential);
        boolean created = account == null;
        if (created) {
            account = new Account();
            account.userId = nextUserId++;
            account.snsId = snsId;
            accounts.put(kind + ":" + credential, account);
            accounts.put("token:" + account.token, account);
        }
        lastAccount = account;
        lastLogin = cb;
        Log.i(TAG, "login " + kind + " -> userId " + account.userId);
        cb.callback(0, json("result", map("userId", account.userId, "userName", "user" + account.userId,
                "token", account.token, "authorCode", UUID.randomUUID().toString(), "snsId", account.snsId,
                "snsPic", "", "purl", "", "isCreate", created ? 1 : 0, "mobile", "")));
    }

    public void loginByToken(String token, SDKCallBack.Login cb) {
        login("token", token, "", cb);
    }

    public void loginByEmailPwd(String email, String pwd, SDKCallBack.Login cb) {
        String old = passwords.get(email);
        if (TextUtils.isEmpty(pwd) || (old != null && !old.equals(pwd))) {
            cb.callback(1, "login failed: wrong password");
            return;
        }
        if (!TextUtils.isEmpty(email)) passwords.put(email, pwd);
        login("email", email, "", cb);
    }

    public void loginByEmailVerifyCode(String email, String code, SDKCallBack.Login cb) {
        if (!codeOk(email, code)) {
            cb.callback(1, "login failed: no code requested for " + email);
            return;
        }
        login("email", email, "", cb);
    }

    public void loginBySnsInfo(SnsInfo snsInfo, SDKCallBack.Login cb) {
        login("sns", snsInfo == null ? null : snsInfo.snsId, snsInfo == null ? "" : snsInfo.snsId, cb);
    }

    public void loginByType(String type, SDKCallBack.Login cb) {
        if ("hwGuest".equals(type)) {
            login("guest", device, "", cb);
        } else if ("hwGoogle".equals(type) || "hwFacebook".equals(type)) {
            login("sns", type + "-" + device, type + "-" + device, cb);
        } else {
            cb.callback(1, "login failed: unknown type " + type);
        }
    }

    public void requestEmailVerifyCode(String email, int type, SDKCallBack<JSONObject> cb) {
        if (TextUtils.isEmpty(email)) {
            cb.call(1, null, "empty email");
            return;
        }
        codeRequested.add(email);
        Log.i(TAG, "email code of type " + type + " requested for " + email);
        cb.call(0, null, json("email", email, "type", type));
    }

    public void changePwdByEmailCode(String email, String code, String newPwd, SDKCallBack<JSONObject> cb) {
        if (!codeOk(email, code) || TextUtils.isEmpty(newPwd)) {
            cb.call(1, null, "reset failed for " + email);
            return;
        }
        passwords.put(email, newPwd);
        Log.i(TAG, "password changed for " + email);
        cb.call(0, null, json("email", email));
    }

    public void logout(boolean clear) {
        Log.i(TAG, "logout " + clear);
        SDKCallBack.Login cb = lastLogin;
        lastLogin = null;
        if (cb != null) cb.callback(3, json("userId", lastAccount.userId));
    }

    public void getSnsInfo(String channel, SDKCallBack<SnsInfo> cb) {
        if (!"hwGoogle".equals(channel) && !"hwFacebook".equals(channel)) {
            cb.call(1, null, json("msg", "no third-party account for channel " + channel));
            return;
        }
        SnsInfo snsInfo = new SnsInfo();
        snsInfo.channel = channel;
        snsInfo.snsId = channel + "-" + device;
        cb.call(0, snsInfo, json("channel", channel, "snsId", snsInfo.snsId));
    }

    public void checkSnsInfo(SnsInfo snsInfo, SDKCallBack.Base1 cb) {
        Account account = accounts.get("sns:" + snsInfo.snsId);
        cb.callback(0, json("snsId", snsInfo.snsId, "bound", account != null,
                "userId", account == null ? 0 : account.userId));
    }

    public void bindBySnsId(SnsInfo snsInfo, String userId, SDKCallBack.Login cb) {
        Account account = byUserId(userId);
        Account bound = accounts.get("sns:" + snsInfo.snsId);
        if (account == null || (bound != null && bound != account)) {
            cb.callback(1, json("msg", "bind failed: " + snsInfo.channel + " account is bound to another user"));
            return;
        }
        accounts.put("sns:" + snsInfo.snsId, account);
        if (account.snsId.isEmpty()) account.snsId = snsInfo.snsId;
        Log.i(TAG, "bind " + snsInfo.snsId + " to userId " + userId);
        cb.callback(0, json("userId", account.userId, "snsId", snsInfo.snsId));
    }

    public void bindByEmailVerifyCode(String email, String code, String userId, String token, SDKCallBack<JSONObject> cb) {
        Account account = byUserId(userId);
        Account bound = accounts.get("email:" + email);
        if (account == null || !account.token.equals(token) || !codeOk(email, code) || (bound != null && bound != account)) {
            cb.call(1, null, json("msg", "bind failed for " + email));
            return;
        }
        accounts.put("email:" + email, account);
        Log.i(TAG, "bind " + email + " to userId " + userId);
        cb.call(0, null, json("userId", account.userId, "email", email));
    }

    public void charge(PayEventData.PayReq payReq, SDKCallBack.Base1 cb) {
        if (payReq == null || TextUtils.isEmpty(payReq.prodId)) {
            cb.callback(1, "charge failed: no product");
            return;
        }
        List<Object> methods = new ArrayList<>();
        for (String type : payTypes) methods.add(map("paytype", type));
        Log.i(TAG, "charge " + payReq.prodId);
        cb.callback(0, json("result", map("store_payment", methods, "prodId", payReq.prodId,
                "prodName", payReq.prodName, "prodPrice", payReq.prodPrice, "prodCount", payReq.prodCount)));
    }

    public void payNew(PayEventData.PayData payData, PayType payType, SDKCallBack.Pay cb) {
        Log.i(TAG, "pay " + payData.payReq.prodId + " by " + payType.paytype);
        if (paid) {
            cb.callback(0, json("prodId", payData.payReq.prodId, "paytype", payType.paytype,
                    "orderId", UUID.randomUUID().toString()));
        } else {
            cb.callback(2, json("prodId", payData.payReq.prodId, "paytype", payType.paytype, "msg", "unpaid"));
        }
    }

    public void thirdExtend(String request, SDKCallBack.Extend cb) {
        JSONObject body;
        try {
            body = new JSONObject(request);
        } catch (Exception e) {
            cb.callback(1, "bad request");
            return;
        }
        String action = body.optString("action");
        Log.i(TAG, "thirdExtend " + action);
        if ("ACTION_GET_SKU_DETAILS_LIST".equals(action)) {
            cb.callback(0, new Gson().toJson(Arrays.asList(
                    map("productId", "cshk.gem.60", "ourProductId", "1", "price", "0.99", "currency", "USD"),
                    map("productId", "cshk.gem.300", "ourProductId", "2", "price", "4.99", "currency", "USD"),
                    map("productId", "cshk.gem.980", "ourProductId", "3", "price", "14.99", "currency", "USD"))));
        } else if ("ACTION_SHOW_REWARD_AD".equals(action)) {
            cb.callback(0, json("userId", body.optString("userId"), "watched", true));
        } else {
            cb.callback(1, "unknown action " + action);
        }
    }

    public void exit(SDKCallBack.Exit cb) {
        Log.i(TAG, "exit confirmed");
        cb.callback(0);
    }
}
