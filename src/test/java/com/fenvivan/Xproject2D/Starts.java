/*
 * Runs one named start method as a standalone program. main hands args[0] to JUnitCore, prints
 * each failure's trace, and exits with 0 on success and 1 otherwise. Each method builds its
 * activity under Robolectric and idles the main looper, so posted start-up work runs before the
 * method returns or prints.
 */
package com.fenvivan.Xproject2D;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Window;

import com.melmetor.mergedemo.MainActivity;
import com.synorex.notchfit.NotchFit;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's starts, each run under Robolectric (the Android host here) by start.sh: game, demo,
 * notch, exit. Not a test: surefire's names leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Starts {

    public static void main(String[] args) {
        // args[0] must name one of the @Test methods below; Request.method runs only that one,
        // after @Before.
        Result result = new JUnitCore().run(Request.method(Starts.class, args[0]));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is what the calling script sees.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Before
    public void setUp() {
        // Bugly's background upload goes to this machine, where nothing answers.
        CrashReport.setServerUrl("http://127.0.0.1:9/");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void game() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle();
    }

    @Test
    public void demo() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Prints the text of the latest toast the demo showed.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notch() {
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        NotchFit fit = NotchFit.getNotchFit();
        // A plain Activity's window, checked with the strategy NotchFit.getNotchFit() picks for
        // this device.
        System.out.println("isNotchScreen: " + fit.isNotchScreen(window) + ", getNotchHeight: " + fit.getNotchHeight(window));
    }

    /** The game's return key, confirmed: every activity finishes and the process ends. */
    @Test
    public void exit() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The hook runs when the JVM ends and reports whether the game activity was finishing by
        // then.
        Runtime.getRuntime().addShutdownHook(new Thread(
                () -> System.out.println("process ended; game activity finishing: " + game.isFinishing())));
        idle();
        JavaCSharpBridge.OnReturnKey();
        idle();
        // Confirms the exit with the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
