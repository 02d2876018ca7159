/*
 * Parses a client ID string into system, version, login types, pay types, a special field and two
 * channel fields, and also holds key constants with helpers that fill caller-supplied maps with
 * SDK class names and display labels. Parsing runs once, in the constructor. setClientId does not
 * re-parse, so the other fields keep their constructed values unless set one by one. A malformed
 * ID only logs an error and leaves the parsed fields null.
 */
package com.alritra.gamesdk.api;

import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;

public class AlriTraClientID {

    /**
     * Keys shared by initSDKMap and initSdkLabel; not every key appears in either map.
     */
    public static final String yidunzhiwen = "yidunzhiwen";
    public static final String yidunCaptcha = "yidunCaptcha";

    public static final String yidunLiveDetect = "yidunLiveDetect";
    /**
     * 系统
     */
    String sys;
    /**
     * 版本号
     */
    String version;
    /**
     * 登陆类型
     */
    String[] loginType;
    /**
     * 支付类型
     */
    String[] payType;
    /**
     * 特殊
     */
    String special;
    /**
     * 主要渠道
     */
    String mainChannel;
    /**
     * 子渠道
     */
    String subChannel;
    /**
     * 原始ClientId
     */
    String clientId;

    public AlriTraClientID(String clientId) {
        this.clientId = clientId;
        // clientId must be non-null here, since parse calls split on it and would throw
        // NullPointerException.
        parse();
    }

    public static final String tyGuest = "tyGuest";
    public static final String tyAccount = "tyAccount";
    public static final String hwGoogle = "hwGoogle";
    public static final String hwHuaWei = "hwHuawei";
    public static final String hwGuest = "hwGuest";
    public static final String hwFacebook = "hwFacebook";
    public static final String hwGooglePlay = "hwGooglePlay";
    public static final String hwProxyFacebook = "hwProxyFacebook";
    public static final String hwProxyGoogle = "hwProxyGoogle";
    public static final String hwProxy = "hwProxy";
    public static final String hwTiktok = "hwTiktok";
    public static final String tyGuestPro = "tyGuestPro";
    public static final String tyProt = "tyProtect";
    public static final String ysdk = "ysdk";
    public static final String tyOneKey = "tyOneKey";
    public static final String vk = "hwvk";
    public static final String oaid = "oaid";
    /**
     * 用户名密码登录
     */
    public static final String hwVnUsernamePwd = "hwVnUsernamePwd";
    /**
     * 快速登陆
     */
    public static final String hwVnQuickGame = "hwVnQuickGame";

    /**
     * appFlyers 归因
     */
    public static final String appsflyer = "appsflyer";
    /**
     * firebase 归因
     */
    public static final String firebaseAttribution = "firebaseAttribution";


    /**
     * Puts key-to-class-name entries into the given map, overwriting any existing values for the
     * same keys. Keys such as tyGuestPro, ysdk, tyOneKey, oaid, hwProxyFacebook and hwProxyGoogle
     * get no entry, so lookups for them return null.
     */
    public static void initSDKMap(HashMap<String, String> map) {
        map.put(tyGuest, "TyGuestSDK");
        map.put(tyAccount, "TyAccountSDK");
        map.put(hwGoogle, "HwGoogleSDK");
        map.put(hwFacebook, "HwFacebookSDK");
        map.put(hwHuaWei, "HWHuaWeiSDK");
        map.put(hwGuest, "HWGuestSDK");
        map.put(hwGooglePlay, "HwGooglePlaySDK");
        map.put(hwProxy, "HwProxySDK");
        map.put(tyProt, "TyProtSDK");
        map.put(hwTiktok, "HwTiktokSDK");
        map.put(vk, "HwVkSDK");
        map.put(yidunzhiwen, "YiDunZhiWenSDK");
        map.put(hwVnQuickGame, "HwVNQuickGameSDK");
        map.put(hwVnUsernamePwd, "HwVNUsernamePwdSDK");
        map.put(appsflyer, "AppsFlyerSDK");
        map.put(firebaseAttribution, "FirebaseAttributionSDK");
    }

    /**
     * The tyAccount label is computed on every call. If getTyAccountLabel throws, the map keeps
     * the tyGuest entry already put and misses the rest.
     */
    public static void initSdkLabel(HashMap<String, String> sdkLabel) {
        sdkLabel.put(tyGuest, "快速开始");
        sdkLabel.put(tyAccount, getTyAccountLabel());
        sdkLabel.put(hwHuaWei, "海外华为");
        sdkLabel.put(hwGuest, "Guest");
        sdkLabel.put(hwFacebook, "Facebook");
        sdkLabel.put(hwGoogle, "Google");
        sdkLabel.put(hwTiktok, "Tiktok Login");
        sdkLabel.put(vk, "VK登录");
        sdkLabel.put(appsflyer, "AF归因");
        sdkLabel.put(firebaseAttribution, "firebase归因");
    }

    /**
     * Returns 手机登录 when alritra_appId is above 9999 (e.g. 10000), otherwise 账号登录, including when it
     * is empty. A non-numeric value makes parseInt throw NumberFormatException.
     */
    private static String getTyAccountLabel() {
        String appIdText = ThirdSDKManager.getString("alritra_appId");
        if (!TextUtils.isEmpty(appIdText)) {
            int appId = Integer.parseInt(appIdText);
            if (appId > 9999) {
                return "手机登录";
            }
        }
        return "账号登录";
    }

    /**
     * Expects sys_version_fields, where fields holds five dot-separated parts. For example
     * "android_1_x,y.p.s.m.n" gives sys "android", version "1", loginType [x, y], payType [p],
     * special "s", mainChannel "m" and subChannel "n". An extra underscore anywhere makes more
     * than three parts and fails. String.split drops trailing empty strings, so "a_b_" gives two
     * parts and "l.p.s.m." gives four fields, and both fail.
     */
    void parse() {
        String[] parts = clientId.split("_");
        if (parts.length == 3) {
            this.sys = parts[0];
            this.version = parts[1];
            // The dot is escaped because split takes a regular expression, and a bare dot would
            // match every character.
            String[] fields = parts[2].split("\\.");
            if (fields.length == 5) {
                // A part without commas still yields a one-element array.
                this.loginType = fields[0].split(",");
                this.payType = fields[1].split(",");
                this.special = fields[2];
                this.mainChannel = fields[3];
                this.subChannel = fields[4];
            } else {
                // Only the error is logged; the constructor still returns, with every parsed field
                // left null.
                SDKLog.e("ClientID Format Err!!!");
            }
        } else {
            SDKLog.e("ClientID Format Err!!!");
        }
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Changes only the stored string. Call sites needing updated parsed fields must set them or
     * build a new instance.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String[] getLoginType() {
        return loginType;
    }

    public void setLoginType(String[] loginType) {
        this.loginType = loginType;
    }

    public String[] getPayType() {
        return payType;
    }

    public void setPayType(String[] payType) {
        this.payType = payType;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getMainChannel() {
        return mainChannel;
    }

    public void setMainChannel(String mainChannel) {
        this.mainChannel = mainChannel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
