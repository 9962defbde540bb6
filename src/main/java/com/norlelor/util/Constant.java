/*
 * Shared static settings: backend and listing endpoints, share text and store link, the
 * preferences file name, and the key InterstitialIfr uses for its click counter.
 */
package com.norlelor.util;

public class Constant {
    public static final String BASE_URL = "http://apps-backend.example";
    public static final String  APP_VERSION = "fcm_and";
    public static final String APP_PACKAGE = "com.ganeshframes";
    public static final String SHARED_PREFS = "LORDGANESHFRAMES";
    public static final String SHARE_APP_NAME = "Ganesh";
    /**
     * Built from APP_PACKAGE at compile time, so changing the package name also changes the shared
     * store link.
     */
    public static final String SHARE_APP_LINK = "https://play.google.com/store/apps/details?id="+APP_PACKAGE;
    public static final String FCM_TOKEN = "fcm_and";
    public static final int TIMEOUT = 60000;
    public static final int LOAD_LIMIT = 10;
    public static final String OTHERAPPS = "http://otherapps-host.example/CPIMPadayatra/APIs/v1/othersapp.php";
    public static final String GET_FRAMES = "http://frames-host.example/Frames/frames.json";
    public static final String CLICK_COUNT = "click_count";
}
