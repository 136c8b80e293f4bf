/*
 * Defines the abstract channel-SDK layer that an Android activity drives. Subclasses forward
 * lifecycle callbacks and implement login, logout, agreements, event logging and payment. This
 * base holds the current role and server data: setRoleData fills it, claerRoleData resets it, and
 * subclass SDK calls read it. Building any manager first reports the device API level to Unity
 * under AndroidVersion, then runs the InitSDKManager hook.
 */
package com.fenvivan.Xproject2D;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class  BaseSDKManager {

    /**
     * Activity and saved state are kept from construction so a subclass can hand them to its SDK
     * later, for example in init.
     */
    protected Activity activity;
    protected Bundle savedInstanceState;

    protected String roleId;
    protected String roleName;
    protected String roleLeve;
    protected String serverId;
    protected String serverName;
    protected boolean isNewGameRole;
    protected int createTime;

    /**
     * InitSDKManager runs inside this constructor, so an override executes before the subclass's
     * own field initializers and constructor body have run.
     */
    public BaseSDKManager(Activity activity, Bundle savedInstanceState)
    {
        this.activity=activity;
        this.savedInstanceState=savedInstanceState;
        JavaCSharpBridge.SendMsgToUnity("AndroidVersion", String.valueOf(Build.VERSION.SDK_INT));
        InitSDKManager();
    }

    public void InitSDKManager()
    {

    }

    protected abstract void attachBaseContext(Context newBase);

    public abstract void init();

    public abstract void login();

    public abstract void logOut();

    protected abstract void onResume();

    protected abstract void onNewIntent(Intent intent);

    public abstract void userAgreement();

    public abstract void privacyAgreement();

    /**
     * By default this just sends OnReturnKey to Unity with an empty payload; a subclass may
     * replace it with an SDK exit flow.
     */
    public void onReturnKey()
    {
        JavaCSharpBridge.SendMsgToUnity("OnReturnKey","");
    }

    public void FAQSections() {};

    public void notice(){};

    public abstract void bindAccount();

    public abstract void onBackPressed();

    public abstract void onConfigurationChanged(Configuration newConfig);

    protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    protected abstract void onRestart();

    protected abstract void onStart();

    protected abstract void onPause();

    protected abstract void onStop();

    protected  abstract void onDestroy();

    public abstract void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);

    /**
     * Parses the JSON text into the role fields, storing roleLevel in roleLeve. Every listed key
     * must exist or JSONException is thrown. isNewGameRole becomes true only when its value is the
     * integer 1.
     */
    public void setRoleData(String _Data) throws JSONException
    {
        JSONObject jsonObject = new JSONObject(_Data);
        roleId = jsonObject.get("roleId").toString();
        roleName = jsonObject.get("roleName").toString();
        roleLeve = jsonObject.get("roleLevel").toString();
        serverId = jsonObject.get("serverId").toString();
        serverName = jsonObject.get("serverName").toString();
        isNewGameRole = (Integer) jsonObject.get("isNewGameRole") == 1;
        createTime = (int) jsonObject.get("createTime");
    }

    public abstract void logEvent(String jsonStr) throws JSONException;

    public void claerRoleData()
    {
        roleId = null;
        roleName = null;
        roleLeve = null;
        serverId = null;
        serverName = null;
        isNewGameRole = false;
        createTime = 0;
    }

    ////渠道独立扩展接口////

    public abstract void vnPay(String jsonStr) throws JSONException;
}
