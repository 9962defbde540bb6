package com.norlelor.util;

import android.os.Environment;

public class CheckForSDCard {

    //Check If SD Card is present or not method
    public static boolean isSDCardPresent() {
        // Only the MEDIA_MOUNTED state counts as present. Read-only or unmounted storage returns
        // false.
        if (Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
