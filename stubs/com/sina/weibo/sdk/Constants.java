// Stand-in for the Weibo SDK demo's Constants (com.sina.weibo.sdk, not served); the app assigns them.
package com.sina.weibo.sdk;

public class Constants {
    public static String APP_KEY;
    public static String REDIRECT_URL;
    public static String SCOPE;
}
