/*
 * Declares callbacks with the same names and arguments as Activity's lifecycle, key, focus,
 * permission, result and saved-state methods. It also declares game-side calls that take their
 * data as strings: a bind type, an item description, a function name, and a platform and event
 * name for tracking. onCreate receives the activity and saved state, so an implementation can keep
 * the activity for later calls.
 */
package com.fenvivan.Xproject2D;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * A distribution channel's hooks: XGame's calls and the host activity's lifecycle and input
 * events.
 */
public interface ChannelInterface {

    void onCreate(Activity m_activity, Bundle savedInstanceState);

    void channelSdkInit();

    void channelLogin();

    void bindAccount(String str_type);

    void payItem(String items);

    /**
     * The function is named by a string, so one method covers calls that have no entry of their
     * own here.
     */
    void callChannelVoidFuntion(String functionName);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onBackClick();

    void onResume();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRestart();

    void onStart();

    void onPause();

    void onStop();

    void onDestroy();

    void trackEvent(String plat_name, String event_name);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);

    void onSaveInstanceState(Bundle outState);
}
