/*
 * Finds the notch through a framework string resource, and any exception gives false. The height
 * is left to the base class's status-bar fallback.
 */
package com.synorex.notchfit;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * Samsung describes its cutout in the framework string config_mainBuiltInDisplayCutout; empty
 * means none.
 */
class SamsungNotchScreen extends NotchFitBase {

    @Override
    public boolean isNotchScreen(Window window, Method method) {
        try {
            Resources res = window.getContext().getResources();
            int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            // getIdentifier returns 0 for a missing resource, so id > 0 guards getString.
            return id > 0 && !TextUtils.isEmpty(res.getString(id));
        } catch (Exception e) {
            return false;
        }
    }
}
