/*
 * Hosts the Unity player as the activity's whole content view and wires it to JavaCSharpBridge's
 * static singletons. onCreate builds XGame first, then the UnityPlayer, then the main-thread
 * Handler, then chooses and initializes the platform SDK manager, and finally creates the
 * downloader and micro client. Each callback is forwarded to some mix of the UnityPlayer, XGame's
 * channel and, when present, the platform SDK manager. The channel is used without a null check,
 * so initXGame must stay first in onCreate. SDK requests posted through MainThreadSDKFunc are
 * dispatched here by reflection on the main thread.
 */
package com.fenvivan.Xproject2D;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.snail.antifake.jni.EmulatorDetectUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;


public class UnityPlayerActivity extends Activity

{
    /**
     * Passed to initPlatformSDK in onCreate; only JJYX produces a manager.
     */
    private EnumPlatform platform = EnumPlatform.JJYX; //设置初始

    protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code

    // 在主线程上按名称反射调用SDK平台的方法，msg.obj 为 [方法名, 参数...]
    private void InitMainThreadHandler() {
        // Built in onCreate on the main thread, the no-argument Handler binds to the main looper,
        // so handleMessage and the SDK calls it makes run there whichever thread posted the
        // request.
        JavaCSharpBridge.initHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Requests posted before a manager exists, or on platforms without one, are
                // dropped silently.
                if (JavaCSharpBridge.platformSDKManager == null) {
                    return;
                }
                // getDeclaredMethods lists only methods declared by the runtime class, not
                // inherited ones. Every method whose name matches case-insensitively is invoked
                // with the same arguments, overloads included.
                for (Method m : JavaCSharpBridge.platformSDKManager.getClass().getDeclaredMethods()) {
                    Object[] obs = (Object[]) msg.obj;
                    if (m.getName().equalsIgnoreCase(obs[0].toString())) {
                        m.setAccessible(true);
                        Log.i("调用线程", "InitMainThreadHandler线程id：" + Process.myTid());
                        try {
                            // Arrays of one to ten elements map to zero to nine arguments, and a
                            // longer array invokes nothing. Example: ["setRoleData", "json"] has
                            // length 2, so it calls setRoleData("json") on the manager.
                            if (obs.length == 1)
                                m.invoke(JavaCSharpBridge.platformSDKManager);
                            else if (obs.length == 2)
                                m.invoke(JavaCSharpBridge.platformSDKManager, obs[1]);
                            else if (obs.length == 3)
                                m.invoke(JavaCSharpBridge.platformSDKManager, obs[1], obs[2]);
                            else if (obs.length == 4)
                                m.invoke(JavaCSharpBridge.platformSDKManager, obs[1], obs[2], obs[3]);
                            else if (obs.length == 5)
                                m.invoke(JavaCSharpBridge.platformSDKManager, obs[1], obs[2], obs[3], obs[4]);
                            else if (obs.length == 6)
                                m.invoke(JavaCSharpBridge.platformSDKManager, obs[1], obs[2], obs[3], obs[4], obs[5]);
                            else if (obs.length == 7)
                                m.invoke(JavaCSharpBridge.platformSDKManager, obs[1], obs[2], obs[3], obs[4], obs[5], obs[6]);
                            else if (obs.length == 8)
                                m.invoke(JavaCSharpBridge.platformSDKManager, obs[1], obs[2], obs[3], obs[4], obs[5], obs[6], obs[7]);
                            else if (obs.length == 9)
                                m.invoke(JavaCSharpBridge.platformSDKManager, obs[1], obs[2], obs[3], obs[4], obs[5], obs[6], obs[7], obs[8]);
                            else if (obs.length == 10)
                                m.invoke(JavaCSharpBridge.platformSDKManager, obs[1], obs[2], obs[3], obs[4], obs[5], obs[6], obs[7], obs[8], obs[9]);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

    }

    /**
     * True as written, so onCreate always builds the downloader and the micro client.
     */
    private Boolean useAndriodDowndLoader = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.attachBaseContext(newBase);
    }

    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);


        // XGame must exist before its channel is used on the next line and in the later callbacks.
        JavaCSharpBridge.initXGame(this);
        JavaCSharpBridge.xGame.channel.onCreate(this, savedInstanceState);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Set before the SDK manager is created and initialized, so MainThreadHandler already has
        // a value for any request posted after this point.
        InitMainThreadHandler();


        Log.i("调用线程", "java 主线程id：" + Process.myTid());

        //不同平台动态扩展
        Log.i("initPlatformSDK", "initPlatformSDK");

        JavaCSharpBridge.initPlatformSDK(this, savedInstanceState, platform);//扩展平台
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.init();

        if (useAndriodDowndLoader) {
            JavaCSharpBridge.initIncrementalDownloader(this);
            boolean isEmulator = EmulatorDetectUtil.isEmulator(this);
            Log.i("模拟器测试", "isEmulator" + isEmulator);
            JavaCSharpBridge.initMicroClient(this, isEmulator);
        }
    }

    // When resuming, resume Unity.

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        JavaCSharpBridge.xGame.channel.onResume();
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.onResume();
    }

    // When pausing, pause Unity.

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        JavaCSharpBridge.xGame.channel.onPause();
        if (JavaCSharpBridge.platformSDKManager != null)

            JavaCSharpBridge.platformSDKManager.onPause();
    }

    // When focus changes to Unity, let it know.

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        JavaCSharpBridge.xGame.channel.onWindowFocusChanged(hasFocus);
    }

    // For some reason the multiple keyevent type is not supported by the ndk.
    // Force event injection by overriding dispatchKeyEvent().

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events go only to the UnityPlayer, whose result becomes the
        // activity's.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The channel sees the key first, but only the UnityPlayer's answer is returned.
        JavaCSharpBridge.xGame.channel.onKeyDown(keyCode, event);
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The default handling, which finishes the activity, runs before the channel and SDK
        // manager are notified.
        super.onBackPressed();
        JavaCSharpBridge.xGame.channel.onBackClick();
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Makes later getIntent calls return this intent instead of the one that launched the
        // activity.
        setIntent(intent);
        JavaCSharpBridge.xGame.channel.onNewIntent(intent);
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.onNewIntent(intent);

    }


    @Override

    public void onConfigurationChanged(Configuration newConfig) {
        // Real metrics cover the full physical screen, including system decoration areas, in the
        // current orientation.
        WindowManager w = getWindow().getWindowManager();
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getRealMetrics(metrics);

        int ww = metrics.widthPixels;

        int hh = metrics.heightPixels;
        Log.i("ScreemSize", "onConfigurationChanged ww:" + ww + " hh:" + hh);

        // Unity learns of the change before the aspect check, so it is updated even when the rest
        // is skipped.
        super.onConfigurationChanged(newConfig);

        mUnityPlayer.configurationChanged(newConfig);

        // Skips XGame, the channel and the SDK manager when height exceeds twice the width.
        // Example: 1080x2400 gives 2160 < 2400 and returns, while 2400x1080 gives 4800, not below
        // 1080, so it continues.
        if (ww * 2 < hh)
            return;

        JavaCSharpBridge.xGame.OnScreemChanged(ww, hh);
        JavaCSharpBridge.xGame.channel.onConfigurationChanged(newConfig);
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);
        // Only the critical running level reaches Unity as a low-memory signal; other levels go
        // only to super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JavaCSharpBridge.xGame.channel.onRestart();
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        mUnityPlayer.start();

        JavaCSharpBridge.xGame.channel.onStart();
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mUnityPlayer.stop();

        JavaCSharpBridge.xGame.channel.onStop();
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.onStop();
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // Unity quits before super.onDestroy, and the channel and SDK manager are told afterwards.
        mUnityPlayer.quit();
        super.onDestroy();
        JavaCSharpBridge.xGame.channel.onDestroy();
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.onDestroy();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the channel saves state here; the SDK manager is not called.
        JavaCSharpBridge.xGame.channel.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        JavaCSharpBridge.xGame.channel.onActivityResult(requestCode, resultCode, data);
        if (JavaCSharpBridge.platformSDKManager != null)
            JavaCSharpBridge.platformSDKManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JavaCSharpBridge.xGame.channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (JavaCSharpBridge.platformSDKManager != null) JavaCSharpBridge.platformSDKManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
