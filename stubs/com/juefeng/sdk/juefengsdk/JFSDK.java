package com.juefeng.sdk.juefengsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.juefeng.sdk.juefengsdk.interf.JfActivityCallBack;
import com.juefeng.sdk.juefengsdk.interf.SDKEventListener;
import com.juefeng.sdk.juefengsdk.services.bean.JfOrderInfo;
import com.juefeng.sdk.juefengsdk.services.bean.JfRoleInfo;
import com.juefeng.sdk.juefengsdk.services.bean.LogincallBack;
import com.juefeng.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.juefeng.sdk.juefengsdk.services.bean.PaySuccessInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK, a sign-in and billing service that can't be had here. It answers
 * later on the main thread, as its pages would: it signs in a guest, answers every payment unpaid
 * (only a test's own call to setPaysSucceed makes it answer paid), shows an exit dialog whose two
 * buttons report exit or cancel, and logs the role data, orders and lifecycle calls it gets.
 */
public class JFSDK {
    public static final String TAG = "JFSDK";
    private static JFSDK instance;
    private static final String GUEST_ID = "guest" + UUID.randomUUID().toString().substring(0, 8);
    private SDKEventListener listener;
    private JfActivityCallBack activityCallBack;
    private boolean paysSucceed;

    public static JFSDK getInstance() {
        if (instance == null) {
            instance = new JFSDK();
        }
        return instance;
    }

    public void setPaysSucceed(boolean paysSucceed) {
        this.paysSucceed = paysSucceed;
    }

    public void init(Activity activity, SDKEventListener listener) {
        this.listener = listener;
        post(() -> listener.onInitSuccess("init", true));
    }

    public void setActivityCallBack(Activity activity, JfActivityCallBack callBack) {
        this.activityCallBack = callBack;
    }

    public void doLogin(Activity activity) {
        LogincallBack guest = new LogincallBack(GUEST_ID, UUID.randomUUID().toString());
        post(() -> listener.onLoginSuccess(guest));
    }

    public void logoutLogin(Activity activity) {
        post(() -> listener.onLogoutLogin());
    }

    public void exitLogin(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (DialogInterface dialog, int which) -> listener.onExit("exit"))
                .setNegativeButton("Cancel", (DialogInterface dialog, int which) -> listener.onCancleExit("cancel"))
                .show();
    }

    public void showPay(Activity activity, JfOrderInfo info) {
        Log.i(TAG, "showPay " + new Gson().toJson(info));
        if (paysSucceed) {
            post(() -> listener.onPaySuccessCallback(new PaySuccessInfo()));
        } else {
            post(() -> listener.onPayFaildCallback(new PayFaildInfo()));
        }
    }

    public void syncInfo(JfRoleInfo info) {
        Log.i(TAG, "syncInfo " + new Gson().toJson(info));
    }

    private void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private void lifecycle(String name) {
        Log.i(TAG, name);
    }

    public void onStart(Activity activity) {
        lifecycle("onStart");
    }

    public void onRestart(Activity activity) {
        lifecycle("onRestart");
    }

    public void onResume(Activity activity) {
        lifecycle("onResume");
    }

    public void onPause(Activity activity) {
        lifecycle("onPause");
    }

    public void onStop(Activity activity) {
        lifecycle("onStop");
    }

    public void onDestroy(Activity activity) {
        lifecycle("onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        lifecycle("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle("onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        lifecycle("onRequestPermissionsResult " + requestCode);
    }

    public void onBackPressed(Activity activity) {
        lifecycle("onBackPressed");
    }
}
