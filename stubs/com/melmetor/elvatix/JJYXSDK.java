package com.melmetor.elvatix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.interfaces.DefaultJJYSDKListener;
import com.melmetor.elvatix.interfaces.IActivityCallback;
import com.melmetor.elvatix.interfaces.JJYXPayAdapter;
import com.melmetor.elvatix.interfaces.JJYXUserAdapter;
import com.melmetor.elvatix.plugin.JJYXPay;
import com.melmetor.elvatix.plugin.JJYXUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JJYX merge SDK, a sign-in and billing framework that can't be had here. It reads
 * its settings from the app's assets, creates the channel's user and pay plugins named there, hands
 * lifecycle calls to the plugin's activity callback and turns the plugin's reports into listener
 * calls.
 */
public class JJYXSDK {
    private static JJYXSDK instance;
    private SDKParams params;
    private DefaultJJYSDKListener listener = new DefaultJJYSDKListener();
    private IActivityCallback callback;

    public static JJYXSDK getInstance() {
        if (instance == null) {
            instance = new JJYXSDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        params = SDKParams.load(activity);
        JJYXUser.getInstance().setPlugin((JJYXUserAdapter) createPlugin("JJYX_USER_PLUGIN", activity));
        JJYXPay.getInstance().setPlugin((JJYXPayAdapter) createPlugin("JJYX_PAY_PLUGIN", activity));
    }

    private Object createPlugin(String key, Activity activity) {
        try {
            return Class.forName(params.getString(key)).getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("plugin " + key + " can't be created", e);
        }
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public Integer getCurrChannel() {
        return Integer.valueOf(params.getString("JJYX_CHANNEL_ID"));
    }

    public void setSDKListener(DefaultJJYSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.callback = callback;
    }

    public void onInitResult(InitResult result) {
        listener.onInitResult(result);
    }

    public void onLoginResult(String json) {
        listener.onLoginResult(toToken(json));
    }

    public void onSwitchAccount(String json) {
        listener.onSdkSwitchAccount(toToken(json));
    }

    private UToken toToken(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new UToken(0, o.getString("uid"), o.getString("token"), o.optInt("age"), getCurrChannel().toString());
        } catch (JSONException e) {
            return new UToken(-1, e.getMessage());
        }
    }

    public void sdkLogout() {
        listener.sdkLogout();
    }

    public void onPayResult(PayResult result) {
        listener.onPayResult(result);
    }

    public void debugMothod(String msg) {
        listener.debugMothod(msg);
    }

    public void attachBaseContext(Context newBase) {
        if (callback != null) callback.attachBaseContext(newBase);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (callback != null) callback.onCreate(savedInstanceState);
    }

    public void onStart() {
        if (callback != null) callback.onStart();
    }

    public void onRestart() {
        if (callback != null) callback.onRestart();
    }

    public void onResume() {
        if (callback != null) callback.onResume();
    }

    public void onPause() {
        if (callback != null) callback.onPause();
    }

    public void onStop() {
        if (callback != null) callback.onStop();
    }

    public void onDestroy() {
        if (callback != null) callback.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        if (callback != null) callback.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (callback != null) callback.onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback != null) callback.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (callback != null) callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onBackPressed() {
        if (callback != null) callback.onBackPressed();
    }
}
