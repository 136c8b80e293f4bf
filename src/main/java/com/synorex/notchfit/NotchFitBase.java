package com.synorex.notchfit;

import android.content.Context;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * Shared by the strategies: a system property through the reflected getter, and the status bar's
 * height as the notch height where a vendor gives none.
 */
abstract class NotchFitBase implements INotchFit {

    String getProperty(Method method, String key) {
        if (method == null) {
            return null;
        }
        try {
            return (String) method.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getNotchHeight(Window window) {
        if (window == null) {
            return 0;
        }
        Context context = window.getContext();
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
