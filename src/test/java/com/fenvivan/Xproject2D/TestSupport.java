/*
 * Helpers for the Robolectric tests, which read behaviour from the log. Messages to Unity are
 * logged under the tag Unity as object.method: text, and sent() strips that prefix. idle() runs
 * the main looper's queued tasks, and await() polls for work finished on other threads.
 */
package com.fenvivan.Xproject2D;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Reads what the project logged and sent to Unity, and waits for it. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Messages logged under tag, in order. */
    public static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /** Texts that Unity's GameObject object got for method, in order. */
    public static List<String> sent(String object, String method) {
        List<String> out = new ArrayList<>();
        // For object UpdatePanel and method IncrementalDownloaderProgress, the line
        // "UpdatePanel.IncrementalDownloaderProgress: 100#200" yields 100#200.
        String prefix = object + "." + method + ": ";
        for (String msg : logs("Unity")) {
            if (msg.startsWith(prefix)) {
                out.add(msg.substring(prefix.length()));
            }
        }
        return out;
    }

    public static List<String> sent(String method) {
        // Launcher is the default object.
        return sent("Launcher", method);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms and fails with "timed out" once 20 seconds have passed.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
