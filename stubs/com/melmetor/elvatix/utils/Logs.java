package com.melmetor.elvatix.utils;

import android.util.Log;

/** Stand-in for the JJYX merge SDK's log helper: the parts, joined, go to android.util.Log. */
public class Logs {
    public static final String TAG = "JJYX";

    public static void i(String... msg) {
        Log.i(TAG, String.join(" ", msg));
    }
}
