/*
 * Static bridge between the Cocos game script and native Android services: script-facing entry
 * points forward to AloneHelper or thirdSDK, and results go back by evaluating script text on the
 * game thread. Analytics entry points turn a JSON string into the payload each service expects and
 * send it to the logging SDK, AppsFlyer, Firebase and the Facebook logger. The static fields are
 * filled by the init methods, so initSDK, initNativeGA, initFireBase and
 * initFacebookAppEventsLogger must run before the calls that read those fields. Every callback
 * method wraps its argument into an and.SDK call and hands it to runCocos2dxJSOnGLThread.
 */
package com.cocos.game;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.cyrotro.cshk.R;
import com.barton.log.GASDKFactory;
import com.barton.log.builder.GAConfiguration;
import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.BaseUrl;
import com.barton.log.ebarton.EventType;
import com.barton.log.logapi.IGASDK;
import com.cocos.game.SDK.AloneHelper;
import com.cocos.game.SDK.thirdSDK;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alritra.growsdk.params.FirebaseParams;
import com.alritra.pushbase.PushSDKManager;
import com.alritra.pushbase.params.PushEnum;
import com.alritra.pushbase.params.PushParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeJS {

    /**
     * Logging SDK client; null until initNativeGA runs, and while it is null nativeGA drops events
     * without any log.
     */
    public static IGASDK galogsdk;
    /**
     * Fetched on the first playVibrate call and reused after that.
     */
    private static Vibrator mVibrator;
    /**
     * Parsed from the initSDK argument; it stays null if that JSON never parses, and
     * postPurchaseEvent reads its currency key.
     */
    public static JSONObject gameInfo;
    /**
     * Set by initFireBase; setFireBaseUserId and firebaseAnalytics dereference it, so initFireBase
     * has to run before them.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set by initFacebookAppEventsLogger; firebaseAnalytics sends every event through it as well,
     * so that initializer has to run first.
     */
    public static AppEventsLogger mFacebookLogger;

    public BridgeJS() {

    }

    /**
     * Vibrates once for time milliseconds at amplitude 1, the lowest non-zero level. Below Android
     * O (API 26) VibrationEffect does not exist, so nothing vibrates, although the vibrator is
     * still fetched.
     */
    public static void playVibrate(int time) {

        // The lookup goes through AppActivity.Instance, so the activity must already exist.
        if (mVibrator == null) initVibrator();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createOneShot(time, 1);
            mVibrator.vibrate(effect);
        }

    }

    private static void initVibrator() {


        mVibrator = (Vibrator) AppActivity.Instance.getSystemService(Context.VIBRATOR_SERVICE);

    }

    /**
     * Stores the game's JSON config and starts the activity's TY SDK setup on the calling thread.
     * It then queues the permission request and the thirdSDK startup on the UI thread.
     */
    public static void initSDK(String jsonParams) {

        // Malformed JSON is only logged. gameInfo keeps its previous value (null on the first
        // call), and initialization carries on.
        try {
            Log.d("java initSDK", jsonParams);
            gameInfo = new JSONObject(jsonParams);
        } catch (Exception e) {
            Log.e("initSDK exception ", e.getMessage());
        }

        AppActivity.Instance.initTYSDK();

        // Because this work is posted to the UI thread, it runs after initSDK has returned. The
        // value that checkPermission returns is discarded here.
        AppActivity.Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkPermission();
                thirdSDK.initSDK();
            }
        });


    }

    /**
     * Turns the activity's permission answer into the script convention. It returns 0 when
     * reqGamePermission reports PERMISSION_GRANTED (0) and 1 for any other value, such as
     * PERMISSION_DENIED (-1).
     */
    public static int checkPermission() {

        int permission = AppActivity.Instance.reqGamePermission();

        if (permission == PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        return 1;
    }

    /**
     * Like the other login entry points below, this only logs and delegates to AloneHelper; no
     * result comes back from the call itself.
     */
    public static void loginByToken(String accountId) {

        Log.d("登录方式", "token");

        AloneHelper.loginByToken(accountId);

    }

    //易盾登录
    public static void loginByYiDun() {

        Log.d("登录开始 ", "loginByYiDun");

        AloneHelper.loginByYidunLogin();

    }

    //华为游客登录
    public static void loginHwGuest() {

        Log.d("登录开始 ", "loginByHwGuest");

        AloneHelper.loginByHwGuestLogin();

    }

    //Facebook 登录
    public static void loginHwFacebook() {

        Log.d("登录开始 ", "loginHwFacebook");

        AloneHelper.loginHwFacebook();

    }

    //Google 登录
    public static void loginHwGoogle() {

        Log.d("登录开始 ", "loginByHwGoogle");

        AloneHelper.loginByHwGoogleLogin();

    }

    //邮箱验证码登录
    public static void loginByEmailCode(String email, String code) {

        AloneHelper.loginByEmailCode(email, code);

    }

    //邮箱密码登录
    public static void loginByEmailPsw(String email, String psw) {

        AloneHelper.loginByEmailPsw(email, psw);

    }

    // 发送验证码
    public static void sendEmailCodeByType(String email, String type) {

        // AloneHelper.sendEmailCodeByType takes the type before the email, the reverse of this
        // method's parameters, so keep this order when editing.
        AloneHelper.sendEmailCodeByType(type, email);

    }

    //登出账号
    public static void logoutAccount() {

        Log.d("登出 ", "logoutAccount");

        AloneHelper.logoutAccount();

    }

    //拉起支付
    public static void getPayReq(String id, String price, String name, String count, String extraInfo, String extraAppInfo) {

        // All six purchase fields are passed on as strings exactly as received; no parsing or
        // validation happens here.
        Log.d("zhifu", "zhifu");

        AloneHelper.getPayReq(id, price, name, count, extraInfo, extraAppInfo);

    }

    // copyText
    public static void copyText(String copyStr) {

        AloneHelper.copyText(copyStr);

    }

    // 退出游戏
    public static void onExitGame() {

        // onExitGame and exitGameProgram both end in the same AloneHelper.exitGame call.
        AloneHelper.exitGame();

    }

    // 退出游戏
    public static void exitGameProgram(String params) {

        AloneHelper.exitGame();

    }

    public static void setPayType(String payType) {
        AloneHelper.setPayType(payType);
    }

    //call ad
    public static void showAD(String type) {

        thirdSDK.showRewardAD();

    }


    public static void nativeLog(String tag, String info) {

        thirdSDK.nativeLog(tag, info);

    }


    /**
     * Builds the logging SDK client for the international endpoint with the given project, client
     * and game ids, then tracks a c_native_start event with stage=start. Calling it again replaces
     * galogsdk with a new client.
     */
    public static void initNativeGA(String projectId, String clientId, String gameId) {//android 原生 日志打底平台

        galogsdk = GASDKFactory.createGASDK(new GAConfiguration.Builder()
                .withContext(AppActivity.Instance)
                .withBaseUrl(BaseUrl.INTERNATIONAL) // 国际：INTERNATIONAL
                .withProjectId(projectId)  // 项目id
                .withClientId(clientId)  // 包Id(平台分包id)
                .withGameId(gameId)    // 游戏id
                .build());


        galogsdk.track(EventType.TRACK, "c_native_start", ParamsBuilder.newInstance()
                .append("stage", "start"));

    }

    /**
     * Flattens a JSON object into string pairs. For example, {"lv":3,"ok":true} becomes lv="3" and
     * ok="true", and nested objects become their JSON text. With malformed JSON the event is
     * dropped after the stack trace is printed.
     */
    public static void nativeGA(String eventKey, String jsonParams) {
        if (galogsdk != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                ParamsBuilder paramsBuilder = ParamsBuilder.newInstance();
                Iterator<String> params = jsonObject.keys();
                while (params.hasNext()) {
                    String key = params.next();
                    paramsBuilder.append(key, jsonObject.get(key).toString());
                }
                galogsdk.track(EventType.TRACK, eventKey, paramsBuilder);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    //firebase 初始化
    public static void initFireBase(String appId, String clientId, String cloudId, String gameId) {

        // Creates the Firebase Analytics handle first. It then starts the push manager with appId
        // used as both app id and project, push logging off and the UPUSH push type.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppActivity.Instance);

        Log.d("initFireBase ", "appId = " + appId + "clientId = " + clientId + "cloudId = " + cloudId + "gameId = " + gameId);

        FirebaseParams firebaseParams = new FirebaseParams("cishenhk");

        PushParams pushParams = new PushParams.builder()
                .withLogEnable(false)
                .withClientId(clientId)
                .withGameId(gameId)
                .withCloudId(cloudId)
                .withAppId(appId)
                .withProject(appId)
                .withPushChannelParams(firebaseParams)
                .withPush(PushEnum.UPUSH)
                .build();
        PushSDKManager.getInstance().init(AppActivity.Instance, pushParams);

    }

    //firebase 设置监控用户id
    public static void setFireBaseUserId(String userId) {

        // Applies the same id to Firebase Analytics and to the push manager. initFireBase must
        // have run first, because mFirebaseAnalytics is dereferenced here.
        mFirebaseAnalytics.setUserId(userId);
        Log.d("setFireBaseUserId ", "userId = " + userId);

        PushSDKManager.getInstance().setUserId(userId);

    }

    //facebook appEventsLogger 初始化
    public static void initFacebookAppEventsLogger() {

        // activateApp takes the application while the logger is bound to the activity, so
        // GameApplication.Instance and AppActivity.Instance must both already exist.
        AppEventsLogger.activateApp(GameApplication.Instance);

        mFacebookLogger = AppEventsLogger.newLogger(AppActivity.Instance);

    }

    //appsflyer 事件上报
    public static void appsflyer(String eventName, String eventParams) {


        // The raw string is always sent under properties, and then each top-level JSON key is
        // added with its original value type; for example, {"lv":3} adds lv as an Integer next to
        // properties. A key named properties overwrites the raw copy, and malformed JSON still
        // sends the event with only properties.
        Map<String, Object> params = new HashMap<>();
        params.put("properties", eventParams);
        try {
            JSONObject jsonObject = new JSONObject(eventParams);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppsFlyerLib.getInstance().logEvent(AppActivity.Instance, eventName, params);

    }

    //firebase 上报事件
    public static void firebaseAnalytics(String eventName, String eventParams) {

        // Same layout as appsflyer, except that every value is stored as text because the Bundle
        // is filled with putString; for example, {"lv":3} stores "3".
        Bundle bundle = new Bundle();
        bundle.putString("properties", eventParams);
        try {
            JSONObject jsonObject = new JSONObject(eventParams);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, jsonObject.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same bundle goes to Firebase and then to the Facebook logger, so mFirebaseAnalytics
        // and mFacebookLogger must both be set before this runs.
        mFirebaseAnalytics.logEvent(eventName, bundle);

        //facebook 事件上报
        mFacebookLogger.logEvent(eventName, bundle);


    }

    //share
    public static void shareNative(String jsonParams) {

        // Any failure is caught and only logged, whether it comes from malformed JSON or from
        // inside thirdSDK.shareNative.
        try {
            Log.d("java shareNative", jsonParams);
            thirdSDK.shareNative(new JSONObject(jsonParams));
        } catch (Exception e) {
            Log.e("shareNative exception ", e.getMessage());
        }


    }

    //支付成功
    public static void postPurchaseEvent(String payPrice, String payExchangeId, String payCurrency) {

        // Sends an AppsFlyer af_purchase event with the revenue and content id exactly as given.
        // The currency argument is used only when gameInfo is null or has no currency key.
        Log.d("BridgeJs", "payPrice:" + payPrice + " payExchangeId:" + payExchangeId + " payCurrency:" + payCurrency);

        Map<String, Object> params = new HashMap<>();
        params.put("af_revenue", payPrice);
        params.put("af_content_id", payExchangeId);
        try {
            // getString throws JSONException when the key is missing; the catch below then leaves
            // payCurrency as it was passed. With gameInfo {"currency":"HKD"}, any passed currency
            // is replaced by HKD.
            if (gameInfo != null && gameInfo.getString("currency") != null)
                payCurrency = gameInfo.getString("currency");
        } catch (JSONException e) {

        }

        params.put("af_currency", payCurrency);
        AppsFlyerLib.getInstance().logEvent(AppActivity.Instance, "af_purchase", params);
    }


    /**
     * Maps script channel names to login client ids: google gives hwGoogle, facebook gives
     * hwFacebook, and any other name gives an empty string. A null channel throws
     * NullPointerException at equals.
     */
    private static String channel2ClientId(String channel) {

        String clientId = "";
        if (channel.equals("google")) {
            clientId = "hwGoogle";
        }
        if (channel.equals("facebook")) {
            clientId = "hwFacebook";
        }
        return clientId;

    }

    /**
     * The email channel binds with the email and code. Every other channel passes only its mapped
     * client id; for example, google becomes hwGoogle, and an unknown name is bound as an empty
     * string.
     */
    public static void bindAccount(String channel, String email, String code) {

        if (channel.equals("email")) {
            AloneHelper.bindAccountByEmail(email, code);
        } else {
            channel = channel2ClientId(channel);
            AloneHelper.bindAccountByChanel(channel);
        }


    }

    /**
     * Uses the same channel mapping as bindAccount before asking AloneHelper.
     */
    public static void checkSnsInfo(String channel) {

        channel = channel2ClientId(channel);

        AloneHelper.checkSnsInfo(channel);


    }

    /**
     * Checks POST_NOTIFICATIONS through the activity and sends the int it returns back to script
     * as decimal text through onCheckNotifyAuthor.
     */
    public static void checkNotifyAuthor(String params) {

        int isPush = AppActivity.Instance.reqOnePermission(Manifest.permission.POST_NOTIFICATIONS);
        onCheckNotifyAuthor(String.valueOf(isPush));

    }

    public static void jumpToSystemSetting(String params) {

        AppActivity.Instance.goToAppSetting();

    }

    public static void changeAccount(String info) {
        Log.d("BridgeJs", "changeAccount" + info);
    }

    /**
     * Callbacks splice their argument into the script source unchanged, so it must already be
     * valid script text such as a JSON object. For example, {"code":0} produces
     * and.SDK.onBindResult({"code":0});.
     */
    public static void onBindResult(String str) {

        runCocos2dxJSOnGLThread("and.SDK.onBindResult(" + str + ");");

    }

    public static void onLoginResult(String str) {

        runCocos2dxJSOnGLThread("and.SDK.onLoginResult(" + str + ");");

    }

    /**
     * Integer results are inserted as decimal literals; for example, 1 gives
     * and.SDK.onSendEmailResult(1);.
     */
    public static void onSendEmailResult(int res) {

        runCocos2dxJSOnGLThread("and.SDK.onSendEmailResult(" + res + ");");

    }

    public static void onResetPasswordResult(int res) {

        runCocos2dxJSOnGLThread("and.SDK.onResetPasswordResult(" + res + ");");

    }

    /**
     * Collects the device model, OS release, manufacturer, the app version code and the debug
     * string resource, then pushes them to script as one JSON object through onGetSystemInfo.
     */
    public static void getSystemInfo() {
        try {
            JSONObject jsonobj = new JSONObject();

            // These defaults apply when a lookup fails. The inner catch keeps whatever was read
            // before the failure, so a failed package lookup still reports model, release and
            // brand, with appVersion 1.
            String modelStr = "unknown";
            String manufacturerStr = "unknown";
            String sdkVersionStr = "unknown";
            long versionCode = 1;

            try {
                modelStr = Build.MODEL;
                sdkVersionStr = Build.VERSION.RELEASE;
                manufacturerStr = Build.MANUFACTURER;
                String packageName = GameApplication.Instance.getPackageName();
                PackageInfo packageInfo = GameApplication.Instance.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
                // getLongVersionCode exists from API 28 (P) onward; older devices read the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                    Log.d("cocos1", String.valueOf(versionCode));
                } else {
                    versionCode = packageInfo.versionCode;
                    Log.d("cocos2", String.valueOf(versionCode));
                }
            } catch (Exception e) {
                Log.e("", e.getMessage());
            }

            // isDebug carries the text of the debug string resource, so script receives a JSON
            // string, not a boolean.
            jsonobj.put("isDebug", AppActivity.getContext().getString(R.string.debug));
            jsonobj.put("model", modelStr);
            jsonobj.put("sdkVersion", sdkVersionStr);
            jsonobj.put("brand", manufacturerStr);
            jsonobj.put("appVersion", String.valueOf(versionCode));

            String jsonStr = jsonobj.toString();
            Log.d("onGetSystemInfo", jsonStr);

            // JSONObject.toString produces an object literal, which is passed directly as the
            // call's argument.
            runCocos2dxJSOnGLThread("and.SDK.onGetSystemInfo(" + jsonStr + ");");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onFreshSurveyInfo(String s) {
        runCocos2dxJSOnGLThread("and.SDK.onFreshSurveyInfo(" + s + ");");
    }

    public static void onSurveyResult(String s) {
        runCocos2dxJSOnGLThread("and.SDK.onSurveyResult(" + s + ");");
    }

    public static void onResurveyResult(String s) {
        runCocos2dxJSOnGLThread("and.SDK.onResurveyResult(" + s + ");");
    }

    public static void onLoginOut(String res) {

        runCocos2dxJSOnGLThread("and.SDK.onLoginOut(" + res + ");");

    }

    public static void endForceUpdate() {

    }

    /**
     * Calls the script function exitGame, with no on prefix, unlike most callbacks here.
     */
    public static void setExitGame(String res) {

        runCocos2dxJSOnGLThread("and.SDK.exitGame(" + res + ");");

    }

    public static void onPayResult(String res) {

        runCocos2dxJSOnGLThread("and.SDK.onPayResult(" + res + ");");

    }

    public static void onSelectPayType(String res) {

        runCocos2dxJSOnGLThread("and.SDK.onSelectPayType(" + res + ");");

    }

    // 订单信息返回
    public static void onPayResponse(String res) {

        runCocos2dxJSOnGLThread("and.SDK.onPayResponse(" + res + ");");
    }

    // 广告回调
    public static void onRewardCallback(String arg) {

        runCocos2dxJSOnGLThread("and.SDK.onRewardCallback(" + arg + ");");

    }

    public static void onShareCallback(String res) {

        runCocos2dxJSOnGLThread("and.SDK.onShareCallback(" + res + ");");

    }

    public static void onRewardEvent(String res) {

        runCocos2dxJSOnGLThread("and.SDK.onRewardEvent(" + res + ");");

    }

    /**
     * The Java and script names differ: this calls and.SDK.onCheckSnsInfoCallback.
     */
    public static void checkSnsInfoCallback(String res) {

        runCocos2dxJSOnGLThread("and.SDK.onCheckSnsInfoCallback(" + res + ");");

    }

    public static void onCheckNotifyAuthor(String res) {
        runCocos2dxJSOnGLThread("and.SDK.onCheckNotifyAuthor(" + res + ");");
    }


    /**
     * Queues the evaluation on the Cocos game thread, where the script engine runs. Callers on the
     * UI thread or a worker thread can therefore use it, and it returns before the script
     * executes.
     */
    public static void runCocos2dxJSOnGLThread(final String script) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(script);
            }
        });
    }


}
