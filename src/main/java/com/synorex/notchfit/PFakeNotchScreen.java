/*
 * On API 28 and above, finds a notch from the decor view's root WindowInsets DisplayCutout. It
 * returns false or 0 when the insets are null, as they are before the view is attached. The height
 * is the cutout's safe top inset, and the reflected Method argument is not used.
 */
package com.synorex.notchfit;

import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.Method;

class PFakeNotchScreen extends NotchFitBase {

    @Override
    public int getNotchHeight(Window window) {
        WindowInsets windowInsets = window
                .getDecorView()
                .getRootWindowInsets();
        if (windowInsets == null) {
            return 0;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        // A cutout on the sides or bottom still counts as a notch here, but its safe top inset may
        // be 0.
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
