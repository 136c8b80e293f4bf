package com.synorex.notchfit;

import android.view.Window;

import java.lang.reflect.Method;

/**
 * One way of finding a notch. method is the reflected SystemProperties.get(String), or null when
 * it can't be had.
 */
interface INotchFit {

    boolean isNotchScreen(Window window, Method method);

    int getNotchHeight(Window window);
}
