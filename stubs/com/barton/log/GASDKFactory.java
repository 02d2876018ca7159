// Stand-in for the GA log SDK (com.barton.log, not served): its server is not reachable, so each
// event is logged under "GASDK" as one JSON line with the ids of its configuration.
package com.barton.log;

import android.app.Application;
import android.util.Log;

import com.barton.log.builder.GAConfiguration;
import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;
import com.barton.log.logapi.IGASDK;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class GASDKFactory {
    public static final String TAG = "GASDK";

    public static void onApplicationCreate(Application application) {
        Log.i(TAG, "onApplicationCreate " + application.getPackageName());
    }

    public static IGASDK createGASDK(final GAConfiguration configuration) {
        return new IGASDK() {
            private String userId = "";

            @Override
            public void track(EventType type, String key, ParamsBuilder params) {
                Map<String, Object> event = new LinkedHashMap<>();
                event.put("type", type.name());
                event.put("key", key);
                event.put("params", new JSONObject(params.getParams()));
                event.put("userId", userId);
                event.put("projectId", configuration.projectId);
                event.put("clientId", configuration.clientId);
                event.put("gameId", configuration.gameId);
                Log.i(TAG, new JSONObject(event).toString());
            }

            @Override
            public void track(String key, ParamsBuilder params) {
                track(EventType.TRACK, key, params);
            }

            @Override
            public void setUserId(String id) {
                userId = id;
            }
        };
    }
}
