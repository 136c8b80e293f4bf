/*
 * Detects whether the device screen has a notch and reports the notch height. A process-wide
 * singleton picks one strategy class by API level and manufacturer. The first isNotchScreen call
 * with a non-null window makes that choice and caches the result. Vendor checks use
 * Build.MANUFACTURER or system properties read through a reflected SystemProperties.get, and the
 * same reflected Method is passed to the strategy.
 */
package com.synorex.notchfit;

import android.os.Build;
import android.text.TextUtils;
import android.view.Window;

import java.lang.reflect.Method;

public class NotchFit {
    private static final int CURRENT_SDK = Build.VERSION.SDK_INT;
    public static final int VERSION_P = Build.VERSION_CODES.P;
    private INotchFit ifit;
    private Method method = null;
    private boolean hasJudge = false;
    private boolean isNotchScreen = false;

    /**
     * Below API 26 the common strategy is used. From 26 to 27 the vendor is checked in order
     * Huawei, Xiaomi, Vivo, Oppo, Samsung. From 28 Huawei gets PVersionNotchScreen and every other
     * device gets PFakeNotchScreen.
     */
    private INotchFit getNotchFit(Window window) {
        if (CURRENT_SDK < Build.VERSION_CODES.O) {
            return new CommonNotchScreen();
        }
        initSystemProp();
        if (CURRENT_SDK < VERSION_P) {
            if (isHuaWei()) {
                return new HuaweiNotchScreen();
            } else if (isXiaoMi()) {
                return new XiaoMiNotchScreen();
            } else if (isVivo()) {
                return new VivoNotchScreen();
            } else if (isOppo()) {
                return new OppoNotchScreen();
            } else if (isSamsung()) {
                return new SamsungNotchScreen();
            }
            return new CommonNotchScreen();
        } else {
            // sdk 28版本以上
            if (isHuaWei()) {
                return new PVersionNotchScreen();
            } else {
                return new PFakeNotchScreen();
            }
        }
    }

    private static NotchFit notchFit;

    /**
     * Lazily created under the class lock. The instance's own methods take no lock.
     */
    public static NotchFit getNotchFit() {
        synchronized (NotchFit.class) {
            if (notchFit == null) {
                notchFit = new NotchFit();
            }
        }
        return notchFit;
    }

    /**
     * Returns null when the reflected method is unavailable or the key is null, "" when invoke
     * throws, and the trimmed value otherwise. isVivo and isXiaoMi treat all three as empty.
     */
    private String getSystemProperty(String key) {
        initSystemProp();
        if (method == null || key == null) {
            return null;
        }
        String ret = "";
        try {
            ret = (String) method.invoke(null, key);
            if (ret != null) {
                ret = ret.trim();
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Tries Class.forName, then the system class loader. If both fail, method stays null and the
     * lookup is retried on the next call.
     */
    private void initSystemProp() {
        if (method != null) {
            return;
        }
        Class<?> c = null;
        try {
            c = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
        }
        if (c == null) {
            try {
                c = ClassLoader.getSystemClassLoader().loadClass("android.os.SystemProperties");
            } catch (ClassNotFoundException e) {
            }
        }
        if (c != null) {
            try {
                method = c.getMethod("get", String.class);
            } catch (Exception e) {
                method = null;
            }
        }

    }

    private boolean isHuaWei() {
        String manufacturer = Build.MANUFACTURER;
        // Substring match and case-sensitive, unlike the Oppo and Samsung checks, which compare
        // the whole name ignoring case.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("HUAWEI")) {
            return true;
        }
        return false;
    }

    private boolean isOppo() {
        if ("oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    private boolean isSamsung() {
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    private boolean isVivo() {
        String prValue = getSystemProperty("ro.vivo.os.name");
        return !TextUtils.isEmpty(prValue);
    }

    private boolean isXiaoMi() {
        String prValue = getSystemProperty("ro.miui.ui.version.name");
        return !TextUtils.isEmpty(prValue);
    }

    /**
     * A null window returns false without caching, so a later real window still triggers
     * detection. After the first judgement every window gets the cached answer.
     */
    public boolean isNotchScreen(Window window) {
        if (window == null) {
            return false;
        }
        if (!hasJudge) {
            hasJudge = true;
            ifit = getNotchFit(window);
            if (ifit == null) {
                isNotchScreen = false;
            } else {
                isNotchScreen = ifit.isNotchScreen(window, method);
            }
        }
        return isNotchScreen;
    }

    /**
     * With a null window and no earlier judgement, isNotchScreen returns false and leaves hasJudge
     * unset, so the result is 0.
     */
    public int getNotchHeight(Window window) {
        if (!hasJudge) {
            isNotchScreen(window);
        }
        if (window == null || !isNotchScreen || ifit == null) {
            return 0;
        }
        return ifit.getNotchHeight(window);
    }
}
