/*
 * Static entry points for the game engine layer, holding process-wide singletons (XGame, the
 * incremental downloader, the micro client, the platform SDK manager and a main-thread Handler)
 * that UnityPlayerActivity fills in during onCreate. Downloader and micro client calls are
 * forwarded only when their object exists. SDK requests are packed as a method name plus arguments
 * into a Message and run on the main thread by the handler the activity installs. Most XGame calls
 * are forwarded directly after a null check that logs instead of calling. Messages back to the
 * engine go through UnityPlayer.UnitySendMessage to the Launcher or UpdatePanel objects.
 */
package com.fenvivan.Xproject2D;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.unity3d.player.UnityPlayer;
import com.fenvivan.Xproject2D.DownLoader.IncrementalDownloader;
import com.fenvivan.Xproject2D.DownLoader.MicroClient;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

public class JavaCSharpBridge {
    /**
     * Set by initIncrementalDownloader; while it is null, the InitIncrementalDownloader* wrappers
     * below do nothing.
     */
    static IncrementalDownloader incrementalDownloader;
    static MicroClient microClient;
    /**
     * Installed by UnityPlayerActivity in onCreate; MainThreadSDKFunc needs it set before any SDK
     * request is posted.
     */
    static Handler MainThreadHandler;

    /**
     * Assigned only by initPlatformSDK for JJYX; any other platform leaves it as it was, so on a
     * first launch it stays null and the main-thread handler drops every request.
     */
    static BaseSDKManager platformSDKManager; //SDK平台
    static XGame xGame;


    public static void initXGame(Activity activity) {
        xGame = new XGame(activity);
    }


    /**
     * The downloader and the micro client both work in the same Download folder under the
     * app-specific external files directory.
     */
    public static void initIncrementalDownloader(Activity activity) {
        incrementalDownloader = new IncrementalDownloader(activity.getExternalFilesDir(null).getAbsolutePath() + "/Download");
    }

    public static void initMicroClient(Activity activity, boolean isEmulator) {
        microClient = new MicroClient(activity.getExternalFilesDir(null).getAbsolutePath() + "/Download", isEmulator);
    }

    /***
     * 初始化增量下载的服务器路径
     *
     * @param serverPathTrends
     */
    public static void InitIncrementalDownloaderServerPath(String serverPathTrends, String serverManifestId) {
        if (incrementalDownloader != null)
            incrementalDownloader.InitServerPath(serverPathTrends, serverManifestId);
    }

    public static void InitIncrementalDownloaderPrepareForDownload(String localManifest) {
        if (incrementalDownloader != null)
            incrementalDownloader.PrepareForDownload(localManifest);
    }

    public static void InitIncrementalDownloaderLoadDiffFromLocal() {
        Utils.Loge("InitIncrementalDownloader", "LoadDiffFromLoca");
        if (incrementalDownloader != null)
            incrementalDownloader.LoadDiffFromLocal();
    }

    public static void StartMicroClient(String relativeUrl, String absolutePath, String server, int netType, boolean isVest) {
        if (microClient != null) microClient.Start(relativeUrl, absolutePath, server, netType, isVest);
    }

    public static void PauseMicroClient(int v) {
        Utils.Loge("PauseMicroClient", "v:" + v);
        // Only v == 1 pauses; any other value, including 0, passes false.
        if (microClient != null) microClient.Pause(v == 1);
    }


    public static void StopByUrlMicroClient(String url) {
        if (microClient != null) microClient.StopByUrl(url);
    }

    /**
     * Targets the engine GameObject named Launcher; funtion is the method invoked on it and
     * content its single string argument.
     */
    public static void SendMsgToUnity(String funtion, String content) {
        UnityPlayer.UnitySendMessage("Launcher", funtion, content);
    }

    public static void SendMsgToUnityUpdatePanel(String funtion, String content) {
        UnityPlayer.UnitySendMessage("UpdatePanel", funtion, content);
    }

    //拿到SDK平台
    public static void initPlatformSDK(Activity activity, Bundle savedInstanceState, EnumPlatform platform) {
        Utils.Loge("initPlatformSDK", "设置初始平台！！！！！！");
        if (platform == EnumPlatform.JJYX) {
            platformSDKManager = new JJYXSDKManager(activity, savedInstanceState);
        } else {
            Utils.Loge("NoPlatform", "未设置初始平台！！！！！！");
        }
    }


    //初始化主线程Handler

    public static void initHandler(Handler handler) {
        MainThreadHandler = handler;
    }

    //主线程调用SDK方法
    public static void MainThreadSDKFunc(Object... obj) {
        // Only obj is set; the handler never reads what or arg1/arg2, so they stay at zero.
        Message message = new Message();
        message.obj = obj;
        MainThreadHandler.sendMessage(message);
    }


    /**
     * SDK登录请求
     */
    public static void SDKLoginReq() throws InvocationTargetException, IllegalAccessException {
        MainThreadSDKFunc("login");
    }

    public static void SDKBindAccount() {
        MainThreadSDKFunc("bindAccount");
    }

    public static void SDKLogOut() {
        MainThreadSDKFunc("logOut");
    }

    public static void PrivacyAgreement() {
        MainThreadSDKFunc("privacyAgreement");
    }

    public static void UserAgreement() {
        MainThreadSDKFunc("userAgreement");
    }

    public static void SDKNotice() {
        MainThreadSDKFunc("notice");
    }

    public static void SDKSetLoginRoleData(String str) {
        MainThreadSDKFunc("setRoleData", str);
    }

    /**
     * Example: SDKPay("6") posts ["vnPay", "6"], which reaches the manager's vnPay with one
     * argument.
     */
    public static void SDKPay(String money) {
        MainThreadSDKFunc("vnPay", money);
    }

    public static void logEvent(String eventType) {
        MainThreadSDKFunc("logEvent", eventType);
    }

    public static void OnReturnKey() {
        MainThreadSDKFunc("onReturnKey");
    }

    public static void FAQSections() {
        MainThreadSDKFunc("FAQSections");
    }


    /**
     * These three bodies are empty, so calls return at once without reaching XGame or the SDK
     * manager.
     */
    public static void googleLaunchReviewFlow() {
    }

    public static void googlePreRegistrationBonus(
            String productId,
            String serverId,
            String roleId,
            String preRegExtra)

    {
    }

    public static void getGoogleIab(String iapJsonObject) {
    }

    public static void myTest() {

        Utils.Loge("NoKey", "Test");
    }

    /**
     * Most XGame wrappers from here on log "xGame==null" and return when initXGame has not run.
     * download, saveJpg, unRegisterBatteryChange, callJavaTest, installApp and restartApplication
     * use xGame without that check.
     */
    public static void channelSdkInit() {
        Utils.Loge("NoKey", "channelSdkInit");
        if (xGame == null)
            Utils.Loge("NoKey", "xGame==null");
        else
            xGame.channelSdkInit();
    }

    public static void payItem(String args) {
        Utils.Loge("args", args);

        if (xGame == null)
            Utils.Loge("NoKey", "xGame==null");
        else
            xGame.payItem(args);
    }

    public static void channelLogin() {
        if (xGame == null)
            Utils.Loge("NoKey", "xGame==null");
        else
            xGame.channelLogin();
    }

    public static void bindAccount(String s) {
        if (xGame == null)
            Utils.Loge("NoKey", "xGame==null");
        else
            xGame.bindAccount(s);
    }

    public static void share(String agrs) {
        Utils.Loge("NoKey", "share");
        if (xGame == null)
            Utils.Loge("NoKey", "xGame==null");
        else
            xGame.share(agrs);
    }

    public static void download(String args) {
        xGame.download(args);
    }

    public static void saveJpg(String args_folder, String args_name) {
        // Passes name before folder, the reverse of this method's own parameter order.
        xGame.saveJpg(args_name, args_folder);
    }

    public static void setClipboard(String args) {
        Utils.Loge("NoKey", "setClipboard");
        if (xGame == null)
            Utils.Loge("NoKey", "xGame==null");
        else
            xGame.SetClipboard(args);
    }


    public static void InitRegisteBattryChange() {
        Utils.Loge("Nokey", "InitRegisteBattryChange");
        if (xGame == null) {
            Utils.Loge("Nokey", "xGame==null");
        } else {
            Utils.Loge("Nokey", "xGame!=null");
            xGame.initBatteryChangeReceiver();
        }
    }

    public static void unRegisterBatteryChange() {
        xGame.unRegisterBatteryChangeReceiver();
    }

    public static void trackEvent(String platname, String event_name) {
        Utils.Loge("NoKey", "trackEvent");
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            Utils.Loge("platname", platname);
            Utils.Loge("event_name", event_name);
            xGame.trackEvent(platname, event_name);
        }
    }

    /**
     * Free space available to the app on the data partition, in whole megabytes.
     */
    public static long getFreeSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();

        // Integer division truncates. Example: 1,000,000 available blocks of 4096 bytes give
        // 4,096,000,000 bytes, then 4,000,000 KB, then 3906 MB.
        return availableBlocks * blockSize / 1024 / 1024;
    }

    public static void callChannelVoidFuntion(String funtion) {
        Utils.Loge("NoKey", "channelFuc");
        if (xGame == null) {
            Utils.Loge("NoKey", "xGame==null");
        } else {
            Utils.Loge("NoKey", "callChannelVoidFuntion");
            xGame.callChannelVoidFuntion(funtion);
        }
    }

    /**
     * Returns whatever XGame produces; initXGame must have run first.
     */
    public static String callJavaTest(String arg) {
        return xGame.callJavaTest(arg);
    }

    public static void installApp(String apkPath) throws Exception {
        xGame.installApp(apkPath);
    }

    public static void getWindowBrightness() {
        Utils.Loge("NoKey", "getWindowBrightness");
        if (xGame == null)
            Utils.Loge("NoKey", "xGame==null");
        else
            xGame.getWindowBrightness();
    }

    public static void restartApplication() {
        xGame.restartApplication();
    }
}
