// Stand-in for the platform SDK's payment method (the platform SDK is not served).
package com.alritra.gamesdk.pay.model;

public class PayType {
    public String paytype;
}
