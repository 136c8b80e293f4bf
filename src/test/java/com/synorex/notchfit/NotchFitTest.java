/*
 * Checks the notch detectors against a plain activity window under Robolectric. Before each test
 * it keeps the window, a reflected SystemProperties.get(String) that the detectors take as a
 * second argument, and the system status bar height, which the tests expect back as the fallback
 * notch height.
 */
package com.synorex.notchfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class NotchFitTest {
    private Window window;
    private Method get;
    private int statusBar;

    @Before
    public void open() throws Exception {
        window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
        int id = window.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBar = window.getContext().getResources().getDimensionPixelSize(id);
        // A zero height would let the fallback checks below pass without proving anything.
        assertTrue(statusBar > 0);
    }

    @Test
    public void notchFitAnswersForAnActivityWindow() {
        NotchFit fit = NotchFit.getNotchFit();
        assertFalse(fit.isNotchScreen(null));
        assertFalse(fit.isNotchScreen(window));
        assertEquals(0, fit.getNotchHeight(window));
    }

    @Test
    public void absentVendorApisMeanNoNotchAndTheStatusBarHeight() {
        assertFalse(new CommonNotchScreen().isNotchScreen(window, get));
        assertFalse(new VivoNotchScreen().isNotchScreen(window, get));
        // With nothing to ask, the height falls back to the status bar height measured in open().
        assertEquals(statusBar, new VivoNotchScreen().getNotchHeight(window));
        assertFalse(new SamsungNotchScreen().isNotchScreen(window, get));
    }

    @Test
    public void huaweiAsksItsNotchApi() {
        assertTrue(new HuaweiNotchScreen().isNotchScreen(window, get));
        // 80 is the second value of the test double HwNotchSizeUtil.getNotchSize(), returned as
        // the height.
        assertEquals(80, new HuaweiNotchScreen().getNotchHeight(window));
    }

    @Test
    public void xiaomiReadsMiuiNotchProperty() {
        XiaoMiNotchScreen xiaomi = new XiaoMiNotchScreen();
        assertFalse(xiaomi.isNotchScreen(window, get));
        ShadowSystemProperties.override("ro.miui.notch", "1");
        assertTrue(xiaomi.isNotchScreen(window, get));
        // With no get method the property can't be read, so the answer is false even though the
        // property is set.
        assertFalse(xiaomi.isNotchScreen(window, null));
        assertEquals(statusBar, xiaomi.getNotchHeight(window));
    }

    @Test
    public void oppoReadsItsSystemFeature() {
        assertFalse(new OppoNotchScreen().isNotchScreen(window, get));
        shadowOf(window.getContext().getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(new OppoNotchScreen().isNotchScreen(window, get));
        assertEquals(statusBar, new OppoNotchScreen().getNotchHeight(window));
    }
}
