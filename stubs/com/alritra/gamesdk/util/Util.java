// Stand-in for the platform SDK's Util (the platform SDK is not served): JSON through Gson.
package com.alritra.gamesdk.util;

import com.google.gson.Gson;

public class Util {
    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
