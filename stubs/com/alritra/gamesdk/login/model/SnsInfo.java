// Stand-in for the platform SDK's third-party account (the platform SDK is not served).
package com.alritra.gamesdk.login.model;

public class SnsInfo {
    public String channel;
    public String snsId;
}
