package com.melmetor.elvatix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the JJYX merge SDK's settings store: values kept in SharedPreferences. */
public class SPUtils {
    private final SharedPreferences preferences;

    private SPUtils(Context context) {
        preferences = context.getSharedPreferences("jjyx", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
