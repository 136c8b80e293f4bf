/*
 * Reports a notch when the package manager lists the vendor's notch feature. Any exception gives
 * false, and the height comes from the base class's status-bar fallback.
 */
package com.synorex.notchfit;

import android.view.Window;

import java.lang.reflect.Method;

/**
 * Oppo declares its notch as the system feature com.oppo.feature.screen.heteromorphism.
 */
class OppoNotchScreen extends NotchFitBase {

    @Override
    public boolean isNotchScreen(Window window, Method method) {
        try {
            return window.getContext().getPackageManager()
                    .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            return false;
        }
    }
}
