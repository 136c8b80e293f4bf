/*
 * Calls a vendor feature-check class by reflection with one flag. A missing class or method, or
 * any failure in the call, gives false, and the height comes from the base class.
 */
package com.synorex.notchfit;

import android.view.Window;

import java.lang.reflect.Method;

/**
 * Vivo's FtFeature.isFeatureSupport with the notch flag 0x00000020.
 */
class VivoNotchScreen extends NotchFitBase {
    private static final int VIVO_NOTCH = 0x00000020;

    @Override
    public boolean isNotchScreen(Window window, Method method) {
        try {
            Class<?> feature = Class.forName("android.util.FtFeature");
            return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(feature, VIVO_NOTCH);
        } catch (Exception e) {
            return false;
        }
    }
}
