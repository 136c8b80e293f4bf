/*
 * Runs the incremental downloader and the micro client in an activity started under Robolectric,
 * against a loopback FileServer. Each test checks the files written to the Download folder, the
 * request paths the server saw, and the messages sent to Unity. Every test starts with a fresh
 * server holding a.bin and sub/b.bin and registers its two base URLs. It then starts a job through
 * JavaCSharpBridge and polls with await until end or info messages appear.
 */
package com.fenvivan.Xproject2D;

import static com.fenvivan.Xproject2D.TestSupport.await;
import static com.fenvivan.Xproject2D.TestSupport.sent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The incremental downloader and MicroClient, fetching from a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private UnityPlayerActivity activity;
    private FileServer server;
    /**
     * The tests expect every fetched file under this folder at its manifest name, including
     * subfolders.
     */
    private File folder;

    @Before
    public void startGame() throws Exception {
        // Crash-report uploads go to a local port where nothing listens, keeping the run off the
        // network.
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        folder = new File(activity.getExternalFilesDir(null), "Download");
        // Created first so tests can write game.manifest.temp and diff.txt into it before starting
        // a job.
        folder.mkdirs();
        server = new FileServer();
        server.files.put("a.bin", bytes(100));
        server.files.put("sub/b.bin", bytes(250));
        // In these tests, six-field entries with 0 in the fifth field are requested under /res/,
        // and the diff.txt entry ending in 1 is requested under /trends/.
        JavaCSharpBridge.InitIncrementalDownloaderServerPath(server.url("trends"), server.url("res"));
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Every byte equals (byte) n, so bytes(250) is 250 bytes of -6.
     */
    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        Arrays.fill(b, (byte) n);
        return b;
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each test expects exactly one end code here per run.
     */
    private static List<String> ends() {
        return sent("UpdatePanel", "IncrementalDownloaderDownLoadSubVersionEnd");
    }

    private static void awaitEnd() throws InterruptedException {
        await(() -> !ends().isEmpty());
    }

    @Test
    public void prepareForDownloadFetchesNewAndChangedFiles() throws Exception {
        // The previous manifest: a.bin with a different md5, and sub/b.bin unchanged.
        write(new File(folder, "game.manifest.temp"), "a.bin old 100 0 0 0\r\nsub/b.bin md5b 250 0 1 0");
        // The new manifest changes a.bin and adds c.bin, so the diff is a.bin and c.bin at 100
        // bytes each.
        JavaCSharpBridge.InitIncrementalDownloaderPrepareForDownload(
                "a.bin md5a 100 0 0 0\r\nsub/b.bin md5b 250 0 1 0\r\nc.bin md5c 100 0 0 0");
        server.files.put("c.bin", bytes(100));
        awaitEnd();
        assertEquals(Arrays.asList("0"), ends());
        assertArrayEquals(bytes(100), Files.readAllBytes(new File(folder, "a.bin").toPath()));
        assertArrayEquals(bytes(100), Files.readAllBytes(new File(folder, "c.bin").toPath()));
        assertFalse(new File(folder, "sub/b.bin").exists());
        List<String> progress = sent("UpdatePanel", "IncrementalDownloaderProgress");
        // Progress is done#total in bytes: 100 after the first 100-byte file and 200 after the
        // second, out of 100 + 100 = 200. The 250 bytes of sub/b.bin are not counted.
        assertEquals(Arrays.asList("100#200", "200#200"), progress);
        assertTrue(server.requests.containsAll(Arrays.asList("/res/a.bin", "/res/c.bin")));
        // diff.txt ends empty once every listed file has been fetched.
        assertEquals(0, new File(folder, "diff.txt").length());
    }

    @Test
    public void loadDiffFromLocalResumesWhatIsLeft() throws Exception {
        // A leftover diff line has four fields, name, md5, size and a final 1, unlike the
        // six-field manifest.
        write(new File(folder, "diff.txt"), "sub/b.bin md5b 250 1\r\n");
        JavaCSharpBridge.InitIncrementalDownloaderLoadDiffFromLocal();
        awaitEnd();
        assertEquals(Arrays.asList("0"), ends());
        assertEquals(250, new File(folder, "sub/b.bin").length());
        assertEquals(Arrays.asList("/trends/sub/b.bin"), server.requests);
        // The total is only the resumed file's 250 bytes.
        assertEquals(Arrays.asList("250#250"), sent("UpdatePanel", "IncrementalDownloaderProgress"));
    }

    @Test
    public void aNameOutsideTheFolderIsRefusedUntilTheRunFails() throws Exception {
        server.files.put("evil.bin", bytes(5));
        // The ../ name would land beside the Download folder.
        JavaCSharpBridge.InitIncrementalDownloaderPrepareForDownload("../evil.bin md5e 5 0 0 0");
        awaitEnd();
        assertEquals(Arrays.asList("1"), ends());
        assertFalse(new File(folder.getParentFile(), "evil.bin").exists());
        // More than five requests show the name was asked for repeatedly before the run ended with
        // code 1.
        assertTrue(server.requests.size() > 5);
    }

    @Test
    public void anErrorAnswerIsNotWrittenAndTheRunFails() throws Exception {
        // gone.bin is not in server.files, so every request gets a 404 with no body.
        JavaCSharpBridge.InitIncrementalDownloaderPrepareForDownload("gone.bin md5g 10 0 0 0");
        awaitEnd();
        assertEquals(Arrays.asList("1"), ends());
        assertFalse(new File(folder, "gone.bin").exists());
    }

    @Test
    public void noSpaceEndsTheRun() throws Exception {
        // Holding huge.bin keeps its response from arriving, so the outcome rests on the declared
        // size.
        server.slow.add("huge.bin");
        // 1L << 60 is 2^60 bytes, about 1.15e18, more than any device's free space.
        JavaCSharpBridge.InitIncrementalDownloaderPrepareForDownload("huge.bin md5h " + (1L << 60) + " 0 0 0");
        awaitEnd();
        assertEquals(Arrays.asList("2"), ends());
    }

    private static List<String> infos() {
        // Micro client progress, each entry done#total counted in files.
        return sent("MicroClientWriteDownloadInfo");
    }

    @Test
    public void microClientFetchesThePickedFiles() throws Exception {
        // Two entries with priorities 2 and 3, and false as the final argument.
        JavaCSharpBridge.StartMicroClient("a.bin md5a 100 2 0 0\r\nsub/b.bin md5b 250 3 1 0",
                server.url("trends"), server.url("res"), 0, false);
        await(() -> infos().size() == 2);
        // One message per finished file: 1#2, then 2#2.
        assertEquals(Arrays.asList("1#2", "2#2"), infos());
        assertEquals(100, new File(folder, "a.bin").length());
        assertEquals(250, new File(folder, "sub/b.bin").length());
    }

    @Test
    public void onlyPauseOneHoldsMicroClient() throws Exception {
        // Pause code 1 set before the start holds the client: after half a second there is no info
        // and no request.
        JavaCSharpBridge.PauseMicroClient(1);
        JavaCSharpBridge.StartMicroClient("a.bin md5a 100 2 0 0", server.url("trends"), server.url("res"), 0, false);
        Thread.sleep(500);
        assertTrue(infos().isEmpty());
        assertTrue(server.requests.isEmpty());
        // Code 2 lets the client go on, and the single file finishes as 1#1.
        JavaCSharpBridge.PauseMicroClient(2);
        await(() -> infos().size() == 1);
        assertEquals(Arrays.asList("1#1"), infos());
    }

    @Test
    public void stopByUrlEndsThatFile() throws Exception {
        // The server holds a.bin, so its request stays open until the client stops it.
        server.slow.add("a.bin");
        JavaCSharpBridge.StartMicroClient("a.bin md5a 100 2 0 0", server.url("trends"), server.url("res"), 0, false);
        await(() -> !server.requests.isEmpty());
        // Stopping by name still reports the file as done, 1#1, but nothing is written.
        JavaCSharpBridge.StopByUrlMicroClient("a.bin");
        await(() -> infos().size() == 1);
        assertEquals(Arrays.asList("1#1"), infos());
        assertFalse(new File(folder, "a.bin").exists());
    }

    @Test
    public void microClientPicksBuildFilesInPriorityOrder() throws Exception {
        // Priorities: p0 0, b 1, d 2, c 3, and ../e 2 with a name outside the folder.
        String manifest = "p0.bin m 1 0 0 0\r\nc.bin m 1 3 0 1\r\nb.bin m 1 1 0 0\r\nd.bin m 1 2 0 0\r\n../e.bin m 1 2 0 0";
        for (String name : new String[] {"b.bin", "c.bin", "d.bin", "e.bin", "p0.bin"}) {
            server.files.put(name, bytes(1));
        }
        JavaCSharpBridge.initMicroClient(activity, true);
        JavaCSharpBridge.StartMicroClient(manifest, server.url("trends"), server.url("res"), 0, false);
        await(() -> infos().size() == 2);
        // With false, only priorities 2 and 3 are taken, lowest first: d.bin then c.bin. p0.bin,
        // b.bin and ../e.bin are not requested.
        assertEquals(Arrays.asList("/res/d.bin", "/res/c.bin"), server.requests);

        server.requests.clear();
        new File(folder, "b.bin").delete();
        // Deleting these two makes them missing for the second run, while c.bin stays on disk.
        new File(folder, "d.bin").delete();
        JavaCSharpBridge.StartMicroClient(manifest, server.url("trends"), server.url("res"), 0, true);
        await(() -> infos().size() == 4);
        // With true, priority 1 is also taken, so b.bin comes before d.bin. c.bin is not fetched
        // again and p0.bin is still left out, making four infos in all.
        assertEquals(Arrays.asList("/res/b.bin", "/res/d.bin"), server.requests);
    }
}
