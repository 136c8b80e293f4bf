/*
 * Drives the game under Robolectric by calling JavaCSharpBridge's static entry points the way
 * Unity does. It then checks what reached Unity, the channel SDK and the platform SDK by reading
 * their log tags through TestSupport. Each test builds a fresh UnityPlayerActivity through setup
 * and idles the main looper so start-up work has run. Each test also idles again after its bridge
 * calls, before it reads the logs.
 */
package com.fenvivan.Xproject2D;

import static com.fenvivan.Xproject2D.TestSupport.idle;
import static com.fenvivan.Xproject2D.TestSupport.logs;
import static com.fenvivan.Xproject2D.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.elvaTix.plugins.MELMETORUser;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** The game's jobs, with the bridge called as Unity calls it. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * A complete role whose roleId r1, roleName Hero and serverId s1 show up in the synced and
     * payment data.
     */
    static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"9\",\"serverId\":\"s1\","
            + "\"serverName\":\"One\",\"isNewGameRole\":1,\"createTime\":1700000000}";

    private ActivityController<UnityPlayerActivity> controller;

    @Before
    public void startGame() {
        // Keeps crash-report uploads on a local port where nothing answers.
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Runs what the activity posted while starting, so each test begins after a finished
        // launch.
        idle();
    }

    /**
     * Tests use the change in this count to tell whether a bridge call went through the
     * main-thread handler.
     */
    private static int handlerCalls() {
        return (int) logs("调用线程").stream().filter(m -> m.startsWith("InitMainThreadHandler")).count();
    }

    @Test
    public void startInitialisesEveryPart() {
        UnityPlayerActivity activity = controller.get();
        // Start-up sends Launcher exactly one AndroidVersion message.
        assertEquals(Arrays.asList("35"), sent("AndroidVersion"));
        assertTrue(activity.mUnityPlayer instanceof UnityPlayer);
        assertNotNull(activity.mUnityPlayer.getParent());
        assertTrue(JavaCSharpBridge.xGame.channel instanceof ChannelNone);
        assertTrue(JavaCSharpBridge.platformSDKManager instanceof JJYXSDKManager);
        // The default platform manager's init logs channel 1001.
        assertTrue(logs("platformsdk").contains("初始化成功 channelId:1001"));
        assertNotNull(JavaCSharpBridge.incrementalDownloader);
        assertNotNull(JavaCSharpBridge.microClient);
        // Of the channel SDK's callbacks, setup logs only onStart, then onResume.
        assertEquals(Arrays.asList("onStart", "onResume"), logs("JFSDK"));
    }

    @Test
    public void lifecycleReachesTheChannelSdk() {
        // Clearing drops the start-up lines, so the list below holds only this test's callbacks.
        ShadowLog.clear();
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        controller.get().onRequestPermissionsResult(8, new String[0], new int[0]);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // The request codes 7 and 8 appear in the logged text, and the order follows the calls
        // exactly.
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onActivityResult 7", "onRequestPermissionsResult 8", "onBackPressed", "onPause", "onStop",
                "onDestroy"), logs("JFSDK"));
    }

    @Test
    public void screenChangeIsSentUnlessTheScreenIsTallerThanTwiceItsWidth() {
        // At mdpi one dp is one pixel, so the screen is 640 by 360 and is sent as width#height.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-mdpi");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(Arrays.asList("640#360"), sent("OnScreemChanged"));

        RuntimeEnvironment.setQualifiers("w360dp-h800dp-mdpi");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // 800 > 2 * 360 = 720, so the tall screen sends nothing and the list keeps its one entry.
        assertEquals(Arrays.asList("640#360"), sent("OnScreemChanged"));
    }

    @Test
    public void loginSendsPfThenUserSecondsAndToken() throws Exception {
        JavaCSharpBridge.SDKLoginReq();
        idle();
        // The PF equals the channel id 1001 from the start-up log.
        assertEquals(Arrays.asList("1001"), sent("SetPFByApp"));
        List<String> login = sent("LoginByApp");
        assertEquals(1, login.size());
        // The LoginByApp text is user#seconds#token.
        String[] parts = login.get(0).split("#");
        assertEquals(3, parts.length);
        assertTrue(parts[0].startsWith("guest"));
        // The middle part is Unix time in seconds, within a minute of now.
        assertTrue(Math.abs(Long.parseLong(parts[1]) - System.currentTimeMillis() / 1000) < 60);
        assertFalse(parts[2].isEmpty());
    }

    @Test
    public void logoutClearsTheRoleAndOpensTheLoginAgain() throws Exception {
        JavaCSharpBridge.SDKLoginReq();
        JavaCSharpBridge.SDKSetLoginRoleData(ROLE);
        idle();
        ShadowLog.clear();
        JavaCSharpBridge.SDKLogOut();
        idle();
        List<String> unity = logs("Unity");
        // First an SDKOutLogin with empty text, last a fresh guest LoginByApp; the middle message
        // is not checked.
        assertEquals(3, unity.size());
        assertEquals("Launcher.SDKOutLogin: ", unity.get(0));
        assertTrue(unity.get(2).startsWith("Launcher.LoginByApp: guest"));
        // Logout clears the stored role.
        assertNull(JavaCSharpBridge.platformSDKManager.roleId);
    }

    @Test
    public void bindAccountOpensTheAccountCentre() {
        JavaCSharpBridge.SDKBindAccount();
        idle();
        assertEquals(1, handlerCalls());
        // Nothing reaches Unity: its log still holds only the start-up AndroidVersion line.
        assertEquals(Arrays.asList("Launcher.AndroidVersion: 35"), logs("Unity"));
    }

    @Test
    public void agreementsOpenTheUrlsFromTheSettings() {
        JavaCSharpBridge.UserAgreement();
        JavaCSharpBridge.PrivacyAgreement();
        idle();
        // Each agreement call sends exactly one URL, read from the settings.
        assertEquals(Arrays.asList("https://agreement.example/user.html"), sent("OpenUserAgreementUrl"));
        assertEquals(Arrays.asList("https://agreement.example/privacy.html"), sent("OpenPrivacyAgreementUrl"));
    }

    @Test
    public void roleDataIsSyncedToTheChannelWithLogEvent() {
        JavaCSharpBridge.SDKSetLoginRoleData(ROLE);
        JavaCSharpBridge.logEvent("{\"userExtraDataType\":3}");
        idle();
        List<String> synced = logs("JFSDK");
        // Only the last channel log line is checked, so it must be the sync that logEvent caused.
        String info = synced.get(synced.size() - 1);
        assertTrue(info, info.startsWith("syncInfo "));
        // Event type 3 syncs as type "2", and role and server come from the stored role data.
        assertTrue(info, info.contains("\"roleId\":\"r1\"") && info.contains("\"roleName\":\"Hero\"")
                && info.contains("\"serverId\":\"s1\"") && info.contains("\"type\":\"2\""));
    }

    @Test
    public void payReachesTheChannelAndComesBackUnpaid() throws Exception {
        JavaCSharpBridge.SDKLoginReq();
        JavaCSharpBridge.SDKSetLoginRoleData(ROLE);
        JavaCSharpBridge.SDKPay("{\"mobileTrans\":\"t\",\"gameCno\":\"G42\",\"payNotifyUrl\":\"https://pay.example/n\","
                + "\"price\":600,\"productDesc\":\"d\",\"productId\":\"p1\",\"productName\":\"Gems\",\"roleLv\":\"9\"}");
        idle();
        String pay = logs("JFSDK").stream().filter(m -> m.startsWith("showPay")).findFirst().get();
        // Price 600 is sent as "6", a hundredth. goodsId is productId, roleId comes from the
        // stored role, and vip is "0".
        assertTrue(pay, pay.contains("\"price\":\"6\"") && pay.contains("\"goodsId\":\"p1\"")
                && pay.contains("\"roleId\":\"r1\"") && pay.contains("\"vip\":\"0\""));
        // The platform log reports order G42, the gameCno, as not paid.
        assertTrue(logs("platformsdk").contains("支付取消  orderID==G42"));
    }

    @Test
    public void returnKeyShowsTheExitDialogWhoseCancelOnlyLogs() {
        JavaCSharpBridge.OnReturnKey();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The exit dialog's negative button.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(logs("JJYX").contains("sdk onCancleExit"));
        // Cancelling neither finishes the activity nor sends Quit.
        assertFalse(controller.get().isFinishing());
        assertTrue(sent("Quit").isEmpty());
    }

    @Test
    public void faqHandsTheStoredRoleToTheChannelService() {
        JavaCSharpBridge.SDKSetLoginRoleData(ROLE);
        JavaCSharpBridge.FAQSections();
        idle();
        assertTrue(logs("JJYX").stream().anyMatch(m -> m.startsWith("JJYX openService")));
    }

    @Test
    public void handlerMatchesDeclaredNamesIgnoringCase() {
        // The upper-case name still matches UserAgreement.
        JavaCSharpBridge.MainThreadSDKFunc("USERAGREEMENT");
        idle();
        assertEquals(1, sent("OpenUserAgreementUrl").size());
        int before = handlerCalls();
        JavaCSharpBridge.SDKNotice();
        JavaCSharpBridge.MainThreadSDKFunc("claerRoleData");
        idle();
        // These two calls together add one handler line, not two.
        assertEquals(before + 1, handlerCalls());
    }

    @Test
    public void roleDataNeedsEveryKey() throws Exception {
        BaseSDKManager manager = JavaCSharpBridge.platformSDKManager;
        // The keys after roleName are missing, so setRoleData throws.
        assertThrows(JSONException.class, () -> manager.setRoleData("{\"roleId\":\"r2\",\"roleName\":\"N\"}"));
        // Fields read before the missing key stay set, so a failed call leaves a partly updated
        // role.
        assertEquals("r2", manager.roleId);
        assertEquals("N", manager.roleName);
        assertNull(manager.roleLeve);
    }

    @Test
    public void logEventMapsTypesAndKeepsStoredFieldsWhenKeysAreMissing() {
        JavaCSharpBridge.SDKSetLoginRoleData(ROLE);
        // level 20 is synced as gameRoleLevel, and s9 replaces the stored s1.
        JavaCSharpBridge.logEvent("{\"userExtraDataType\":2,\"serverId\":\"s9\",\"level\":\"20\",\"money\":5}");
        for (int type = 1; type <= 6; type++) {
            JavaCSharpBridge.logEvent("{\"userExtraDataType\":" + type + ",\"serverId\":\"x" + type + "\"}");
        }
        JavaCSharpBridge.logEvent("{\"userExtraDataType\":5}");
        idle();
        List<String> synced = logs("JFSDK");
        synced.removeIf(m -> !m.startsWith("syncInfo"));
        // Eight logEvent calls give six syncs.
        assertEquals(6, synced.size());
        assertTrue(synced.get(0).contains("\"serverId\":\"s9\"") && synced.get(0).contains("\"gameRoleLevel\":\"20\""));
        // Expected sync types in order; the first comes from the type-2 call with s9.
        String[] types = {"1", "1", "2", "3", "4", "4"};
        for (int i = 0; i < 6; i++) {
            assertTrue(synced.get(i), synced.get(i).contains("\"type\":\"" + types[i] + "\""));
        }
        // Type 6 returns before reading serverId, so the last sync keeps x5 and level 20.
        assertTrue(synced.get(5).contains("\"serverId\":\"x5\"") && synced.get(5).contains("\"gameRoleLevel\":\"20\""));
        // The stored serverId is x5 from the loop's type-5 call, and roleId keeps r1 because no
        // event carries one.
        assertEquals("x5", JavaCSharpBridge.platformSDKManager.serverId);
        assertEquals("r1", JavaCSharpBridge.platformSDKManager.roleId);
    }

    @Test
    public void userPluginSupportsItsListedNames() {
        MELMETORUser user = new MELMETORUser(controller.get());
        // Names match case-sensitively: RealName matches and realName does not.
        assertTrue(user.isSupportMethod("RealName"));
        assertTrue(user.isSupportMethod("setServiceMsgListener"));
        assertFalse(user.isSupportMethod("realName"));
        assertFalse(user.isSupportMethod("showAccountCenter"));
    }
}
