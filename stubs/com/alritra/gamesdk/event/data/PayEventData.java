// Stand-in for the platform SDK's payment request data (the platform SDK is not served).
package com.alritra.gamesdk.event.data;

import com.alritra.gamesdk.pay.model.ProductInfo;

import java.util.Map;

public class PayEventData {
    public static class PayReq {
        public String prodId;
        public String prodName;
        public String prodCount;
        public String prodPrice;
        public String appInfo;
        public Map<String, String> extra;
    }

    public static class PayData {
        public PayReq payReq;
        public ProductInfo productInfo;
    }
}
