/*
 * Supplies a ChannelInterface implementation in which every method has an empty body; onKeyDown,
 * the only one returning a value, always answers true.
 */
package com.fenvivan.Xproject2D;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public class ChannelNone implements ChannelInterface {

    /**
     * Keeps neither the activity nor the bundle, so later calls have no state to act on.
     */
    @Override
    public void onCreate(Activity m_activity, Bundle savedInstanceState) {

    }

    @Override
    public void channelSdkInit() {

    }

    @Override
    public void channelLogin() {

    }

    @Override
    public void bindAccount(String str_type) {

    }

    @Override
    public void payItem(String items) {

    }

    @Override
    public void callChannelVoidFuntion(String functionName) {

    }

    /**
     * Returns true for every key code and event without inspecting either, so any key is reported
     * as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Tracked events are dropped; nothing is sent for any platform or event name.
     */
    @Override
    public void trackEvent(String plat_name, String event_name) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
