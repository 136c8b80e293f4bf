package com.huawei.android.util;

/** Test double of Huawei's notch API, as a Huawei device with a notch answers it. */
public class HwNotchSizeUtil {
    public static boolean hasNotchInScreen() {
        return true;
    }

    public static int[] getNotchSize() {
        return new int[] {300, 80};
    }
}
