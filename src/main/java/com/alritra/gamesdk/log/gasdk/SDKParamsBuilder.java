/*
 * Builds the common parameter set for analytics events: a session ID fixed for the process, the
 * latest login and order track IDs, and any registered common params. All of this is static,
 * process-wide state, so values must be set before newInstance to appear in the builder it
 * returns. Each newInstance call returns a new builder filled from the current state.
 */
package com.alritra.gamesdk.log.gasdk;

import android.text.TextUtils;

import com.barton.log.builder.ParamsBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SDKParamsBuilder {

    /**
     * Generated once when the class loads and kept for the life of the process; getTrackId returns
     * this value.
     */
    private static final String current_sessionId = UUID.randomUUID().toString();
    /**
     * Null until the setter is called; newInstance sends an empty string in that case.
     */
    private static String current_login_trackId;
    private static String current_order_trackId;

    private static final String sdk_c_framework = "hall37";

    private static final String sdk_c_version = "v2.0.279.20240412_release";

    private SDKParamsBuilder() {
    }

    public static ParamsBuilder newInstance() {
        // The three fixed keys are appended first, then every common param.
        ParamsBuilder builder = ParamsBuilder.newInstance()
                .append("sdk_session_id", current_sessionId)
                .append("sdk_order_track_id", current_order_trackId == null ? "" : current_order_trackId)
                .append("sdk_login_track_id", current_login_trackId == null ? "" : current_login_trackId);

        if (!gaCommonParams.isEmpty()) {
            for (Map.Entry<String, String> entry : gaCommonParams.entrySet()) {
                builder.append(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * 设置的参数会默认添加到GA事件的常用属性
     */
    private static final Map<String, String> gaCommonParams = new HashMap<>();

    /**
     * Null or empty keys and values are ignored, whereas the map overload below copies entries
     * without this check.
     */
    public static void addGACommonParams(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            gaCommonParams.put(key, value);
        }
    }

    public static void addGACommonParams(HashMap<String, String> params) {
        gaCommonParams.putAll(params);
    }

    /**
     * Empty input is ignored, so the previous ID is kept and cannot be cleared through this
     * method.
     */
    public static void setLoginTrackId(String loginTrackId) {
        if (!TextUtils.isEmpty(loginTrackId)) {
            current_login_trackId = loginTrackId;
        }
    }

    public static void setOrderTrackId(String orderTrackId) {
        if (!TextUtils.isEmpty(orderTrackId)) {
            current_order_trackId = orderTrackId;
        }
    }

    public static String getLoginTrackId() {
        return current_login_trackId;
    }

    public static String getOrderTrackId() {
        return current_order_trackId;
    }

    public static String getTrackId() {
        return current_sessionId;
    }

    public static String getSdkClientVersion() {
        return sdk_c_version;
    }

    public static String getSdkFramework() {
        return sdk_c_framework;
    }
}
