/*
 * Strategy for Huawei from API 28. It reads the DisplayCutout from the decor view's root insets
 * and reports the safe top inset as the height. It returns false or 0 when the insets or the
 * cutout are missing, and ignores the reflected Method.
 */
package com.synorex.notchfit;

import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.Method;

class PVersionNotchScreen extends NotchFitBase {

    @Override
    public int getNotchHeight(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return 0;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout == null || displayCutout.getBoundingRects() == null) {
            return 0;
        } else {
            return displayCutout.getSafeInsetTop();
        }
    }

    @Override
    public boolean isNotchScreen(Window window, Method method) {

        WindowInsets windowInsets = window
                .getDecorView()
                .getRootWindowInsets();
        if (windowInsets == null) {
            return false;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        return displayCutout != null && displayCutout.getBoundingRects() != null;
    }
}
