/*
 * Static settings read by the network layer: the API and live base URLs, a protocol page URL, and
 * the salt used both in request signing and in response decryption.
 */
package com.zendanix.fingame_android.net;

public class ApiConfig {

    public static String apiBaseUrl = "http://api.appserver.example/";

    public static String liveBaseUrl = "http://live.appserver.example/";

    public static String protocolUrl = "http://web.appserver.example/share/getProtocol";

    public static String defaultUrl = "";

    public static String signSalt = "YOUR_SIGN_SALT";
}
