package com.norlelor.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * An int kept in the app's shared preferences; 0 when it was never saved.
     */
    public static int getIntFromUserDefaults(Context context, String key) {
        return context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void saveIntToUserDefaults(Context context, String key, int value) {
        context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * Copies src to dest, making dest's folder when it is missing.
     */
    public static void copyFile(File src, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * A content Uri for the file, served by the app's FileProvider, that another app can read.
     */
    public static Uri fromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * The same Uri, with the intent allowed to read it.
     */
    public static Uri fromFile(Context context, File file, Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return fromFile(context, file);
    }
}
