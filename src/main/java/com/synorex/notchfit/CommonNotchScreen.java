package com.synorex.notchfit;

import android.view.Window;

import java.lang.reflect.Method;

/**
 * For devices with no vendor notch API: no notch.
 */
class CommonNotchScreen extends NotchFitBase {

    @Override
    public boolean isNotchScreen(Window window, Method method) {
        return false;
    }
}
