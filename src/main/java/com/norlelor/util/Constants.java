/*
 * Holds the same settings as Constant plus a folder name and three media type labels; the two
 * classes are independent, so editing a value in one leaves the other unchanged.
 */
package com.norlelor.util;

public class Constants {
    public static final String BASE_URL = "http://apps-backend.example";
    public static final String  APP_VERSION = "fcm_and";
    public static final String APP_PACKAGE = "com.ganeshframes";
    public static final String SHARED_PREFS = "LORDGANESHFRAMES";
    public static final String SHARE_APP_NAME = "Ganesh";
    public static final String SHARE_APP_LINK = "https://play.google.com/store/apps/details?id="+APP_PACKAGE;
    public static final String FCM_TOKEN = "fcm_and";
    public static final int TIMEOUT = 60000;
    public static final int LOAD_LIMIT = 10;
    public static final String CLICK_COUNT = "click_count";
    public static final String OTHERAPPS = "http://otherapps-host.example/CPIMPadayatra/APIs/v1/othersapp.php";

    public static final String FOLDER = "StatusDownloader";

    /**
     * The media type labels are upper-case strings, and String.equals comparisons against them are
     * case-sensitive.
     */
    public static final String MEDIA_TYPE_VIDEO = "VIDEO";
    public static final String MEDIA_TYPE_GIF = "GIF";
    public static final String MEDIA_TYPE_PHOTO = "PHOTO";
}
