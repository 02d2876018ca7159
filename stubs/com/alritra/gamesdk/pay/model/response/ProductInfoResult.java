// Stand-in for the platform SDK's charge answer parser (the platform SDK is not served): reads the
// answer's "result" into productInfo.
package com.alritra.gamesdk.pay.model.response;

import com.alritra.gamesdk.pay.model.ProductInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

public class ProductInfoResult {
    public ProductInfo productInfo;

    public ProductInfoResult parse(String json) {
        productInfo = new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("result"), ProductInfo.class);
        return this;
    }
}
