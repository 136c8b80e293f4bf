/*
 * Reaches a vendor utility class, loaded by name through reflection, for both the notch check and
 * the notch height. If the class or a method is missing, or a call fails, the check gives false
 * and the height falls back to the base class's status-bar height.
 */
package com.synorex.notchfit;

import android.view.Window;

import java.lang.reflect.Method;

/**
 * Huawei's HwNotchSizeUtil: hasNotchInScreen(), and getNotchSize() as {width, height}.
 */
class HuaweiNotchScreen extends NotchFitBase {
    private static final String NOTCH_UTIL = "com.huawei.android.util.HwNotchSizeUtil";

    @Override
    public int getNotchHeight(Window window) {
        try {
            Class<?> util = Class.forName(NOTCH_UTIL);
            // The method is static, so invoke's target is ignored; element 1 of the {width,
            // height} array is the height.
            int[] size = (int[]) util.getMethod("getNotchSize").invoke(util);
            return size[1];
        } catch (Exception e) {
            return super.getNotchHeight(window);
        }
    }

    @Override
    public boolean isNotchScreen(Window window, Method method) {
        try {
            Class<?> util = Class.forName(NOTCH_UTIL);
            return (Boolean) util.getMethod("hasNotchInScreen").invoke(util);
        } catch (Exception e) {
            return false;
        }
    }
}
