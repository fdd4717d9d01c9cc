// Stand-in for the game-center SDK's device info holder: static fields the host SDK fills.
package com.xiaomi.gamecenter.sdk;

public class DeviceInfo {

    public static String imeiMd5;
    public static String imeiSha1;
    public static String imeiSha2;
    public static String userAgent;
    public static String oaid;
    public static String network;
}
