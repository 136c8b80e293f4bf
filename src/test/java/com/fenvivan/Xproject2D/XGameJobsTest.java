/*
 * Drives the static JavaCSharpBridge calls against a UnityPlayerActivity built before each test,
 * and checks their effects through Robolectric's shadows: the clipboard, download requests, files
 * written, broadcasts and started activities. Messages meant for the game are read back with
 * sent(name) as a list in sending order, so one list can hold the results of two calls. Where an
 * effect comes later, the test calls idle() before asserting.
 */
package com.fenvivan.Xproject2D;

import static com.fenvivan.Xproject2D.TestSupport.await;
import static com.fenvivan.Xproject2D.TestSupport.idle;
import static com.fenvivan.Xproject2D.TestSupport.sent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** XGame's jobs, through the bridge as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class XGameJobsTest {
    private UnityPlayerActivity activity;

    @Before
    public void startGame() {
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        // setup() runs create, start and resume, so the game's start-up work has happened before
        // any test body runs.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
    }

    @Test
    public void setClipboardCopiesTheText() {
        JavaCSharpBridge.setClipboard("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void downloadRequestsTheApkUnderTheAppLabel() {
        // The URL names game.apk, but the destination is expected to be Xproject2D.apk under a
        // Download folder, so the saved file's name does not come from the URL.
        JavaCSharpBridge.download("https://cdn.example/game.apk");
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("https://cdn.example/game.apk", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/Xproject2D.apk"));
    }

    @Test
    public void saveJpgCopiesTheImageAsJpegIntoTheCamera() throws Exception {
        File folder = new File(activity.getCacheDir(), "shots");
        folder.mkdirs();
        // The source is a 4×4 PNG; only DCIM is created next, so the Camera folder under it, where
        // the copy is expected, has to be made by the call.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "pic.png"));
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        JavaCSharpBridge.saveJpg(folder.getPath() + "/", "pic.png");
        idle();
        byte[] saved = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/pic.png").toPath());
        // 0xFF 0xD8 starts every JPEG file, so these two bytes show the copy was re-encoded
        // although it keeps the .png name.
        assertEquals((byte) 0xFF, saved[0]);
        assertEquals((byte) 0xD8, saved[1]);
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getDataString().endsWith("/DCIM/Camera/pic.png"));
    }

    @Test
    public void saveJpgToAnUnopenableFileGivesUp() throws Exception {
        File folder = new File(activity.getCacheDir(), "shots");
        folder.mkdirs();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "pic.png"));
        // A directory at the target path leaves no file to write there, and the expected result is
        // no broadcast at all: a failed write sends no media scan.
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/pic.png").mkdirs();
        JavaCSharpBridge.saveJpg(folder.getPath() + "/", "pic.png");
        idle();
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void installAppCopiesTheApkAndAsksToInstallIt() throws Exception {
        new File(XGame.appDirectory).mkdirs();
        File apk = new File(activity.getCacheDir(), "new.apk");
        byte[] content = new byte[3000];
        Arrays.fill(content, (byte) 7);
        Files.write(apk.toPath(), content);
        JavaCSharpBridge.installApp(apk.getPath());
        // The install intent points at the copy in appDirectory, not at the source in the cache.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(XGame.appDirectory + "XProject.apk", install.getData().getPath());
        assertArrayEquals(content, Files.readAllBytes(new File(XGame.appDirectory + "XProject.apk").toPath()));
    }

    @Test
    public void batteryChangesAreSentUntilUnregistered() {
        JavaCSharpBridge.InitRegisteBattryChange();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 60)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        // Level 30 of scale 60 is 30 × 100 / 60 = 50 percent, and BATTERY_STATUS_CHARGING is 2,
        // which gives "50#2".
        activity.sendBroadcast(battery);
        idle();
        assertEquals(Arrays.asList("50#2"), sent("ReceiverBatteryPower"));
        JavaCSharpBridge.unRegisterBatteryChange();
        activity.sendBroadcast(battery);
        idle();
        // Still one entry: the broadcast sent after unregistering reaches no receiver.
        assertEquals(1, sent("ReceiverBatteryPower").size());
    }

    @Test
    public void brightnessIsTheSettingOr125WhenUnset() {
        // This first call comes before the setting exists and gives 125; the call after it is set
        // to 200 gives 200.
        JavaCSharpBridge.getWindowBrightness();
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        JavaCSharpBridge.getWindowBrightness();
        assertEquals(Arrays.asList("125", "200"), sent("ReceiverBrightness"));
    }

    @Test
    public void freeSpaceIsInMebibytes() {
        // ShadowStatFs uses 4096-byte blocks, so 2,621,440 available blocks are 10,737,418,240
        // bytes, or 10240 after dividing by 1,048,576; that byte count is above the int range, so
        // 10240 comes out only if it is computed in long.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 5_000_000, 2_621_440, 2_621_440);
        assertEquals(10240, JavaCSharpBridge.getFreeSpace());
    }

    @Test
    public void channelLoginFlagsAnEmulatorWithoutLightSensor() {
        // With no light sensor, IsEmulator gets "True"; after one is added, the second call adds
        // no entry, which the single-item list checks.
        JavaCSharpBridge.channelLogin();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        JavaCSharpBridge.channelLogin();
        assertEquals(Arrays.asList("True"), sent("IsEmulator"));
        assertEquals(Arrays.asList("35", "35", "35"), sent("AndroidVersion"));
    }

    @Test
    public void callJavaTestCallsCSharpThenCrashesOnPurpose() {
        // The message is recorded even though the call throws, so it goes out before the
        // exception.
        assertThrows(RuntimeException.class, () -> JavaCSharpBridge.callJavaTest("hi"));
        assertEquals(Arrays.asList("Java:Hello CSharp-o-"), sent("CallCSharpTest"));
    }

    @Test
    public void restartApplicationRelaunchesTheGame() throws Exception {
        JavaCSharpBridge.restartApplication();
        assertTrue(activity.isFinishing());
        await(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Tested by mask, since other flags may be set alongside FLAG_ACTIVITY_CLEAR_TOP.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void threadTestPrintsItsCall() throws Exception {
        // Restored in finally, so a throwing main doesn't leave System.out pointing at this buffer
        // for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            ThreadTest.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("ThreadTest.test()", printed.toString().trim());
    }
}
