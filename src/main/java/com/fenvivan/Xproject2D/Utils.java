/*
 * Logs key and value, joined by two spaces, at info level under one fixed tag, and only while
 * showLog is true.
 */
package com.fenvivan.Xproject2D;

import android.util.Log;

public class Utils {
    static boolean showLog = true;
    static String target = "Xproject";

    public static void Loge(String key, String value) {
        if (showLog)
            Log.i(target, key + "  " + value);
    }
}
