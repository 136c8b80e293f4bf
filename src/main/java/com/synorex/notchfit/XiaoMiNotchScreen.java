/*
 * Xiaomi strategy for API 26–27. The notch flag is the system property "ro.miui.notch" equal to
 * "1", read through the base class with the reflected getter. The height comes from the platform
 * "notch_height" dimen resource, falling back to the base implementation when that resource id is
 * not found.
 */
package com.synorex.notchfit;

import android.content.Context;
import android.view.Window;

import java.lang.reflect.Method;

class XiaoMiNotchScreen extends NotchFitBase {

    @Override
    public int getNotchHeight(Window window) {
        if (window == null) {
            return 0;
        }
        Context context = window.getContext();
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return super.getNotchHeight(window);
    }

    @Override
    public boolean isNotchScreen(Window window, Method method) {
        return "1".equals(getProperty(method, "ro.miui.notch"));
    }
}
