// Stand-in for the platform SDK's product of a charge answer (the platform SDK is not served).
package com.alritra.gamesdk.pay.model;

public class ProductInfo {
    public String prodId;
    public String prodName;
    public String prodPrice;
    public String prodCount;
}
