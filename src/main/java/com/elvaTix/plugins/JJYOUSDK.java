/*
 * Connects the game-facing JJYXSDK to JFSDK in both directions. Init gives JFSDK a listener that
 * turns its events (init, login, account switch, pay, logout, exit) into JJYXSDK result calls. It
 * also registers a lifecycle callback with JJYXSDK that passes Activity events on to JFSDK. The
 * on* methods go the other way, turning game requests such as login, pay and role sync into JFSDK
 * calls. The single instance holds the shared state: the Activity and SDKParams saved by Init, the
 * init flag, and the CP order id saved by onPay for the pay callbacks. Init has to run first,
 * because the other methods use mActivity and onLogin reads mSDKParams.
 */
package com.elvaTix.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.SDKParams;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.IActivityCallback;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;
import com.melmetor.elvatix.utils.Logs;
import com.melmetor.elvatix.utils.SPUtils;
import com.juefeng.sdk.juefengsdk.JFSDK;
import com.juefeng.sdk.juefengsdk.interf.JfActivityCallBack;
import com.juefeng.sdk.juefengsdk.interf.SDKEventListener;
import com.juefeng.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.juefeng.sdk.juefengsdk.services.bean.JfOrderInfo;
import com.juefeng.sdk.juefengsdk.services.bean.JfRoleInfo;
import com.juefeng.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.juefeng.sdk.juefengsdk.services.bean.LogincallBack;
import com.juefeng.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.juefeng.sdk.juefengsdk.services.bean.PaySuccessInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK初始化、登录、支付
 */
public class JJYOUSDK {
    public static String TAG = "JJYX";
    /**
     * Single shared instance, created lazily by getInstance on its first call without any
     * synchronization.
     */
    private static JJYOUSDK sdk;
    /**
     * Replaced on every Init call, repeats included; the forwarded lifecycle events and all JFSDK
     * calls use this Activity rather than the activity arguments the methods receive.
     */
    private Activity mActivity;
    private SDKParams mSDKParams;
    IRealNameCallback realNameCallback;
    IUserExtraCallback userCallback;
    IRedPacketCallback redPacketCallback;
    /**
     * Becomes true only in the listener's onInitSuccess; while it is false, each Init call
     * registers with JFSDK again.
     */
    private boolean initOK = false;
    /**
     * Saved by onPay from getCporderID and reported by both pay callbacks; a later onPay
     * overwrites it, so only the latest order id is ever reported.
     */
    private String mOrderID; // cporderid
    String[] mPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Kept by Init, while the other methods reach JFSDK through JFSDK.getInstance() directly.
     */
    private JFSDK mInstance;

    private JJYOUSDK() {
    }

    /**
     * Any caller gets the same object, so state set by Init through one path (for example
     * MELMETORUser's constructor) is seen by every later call.
     */
    public static JJYOUSDK getInstance() {
        if (sdk == null) {
            sdk = new JJYOUSDK();
        }
        return sdk;
    }

    /**
     * Registers a JJYXSDK callback that forwards activity results, back presses, new intents,
     * permission results and start, restart, resume, pause, stop and destroy to JFSDK, always with
     * mActivity; the activity parameter is not read, so Init sets mActivity before calling this.
     * Configuration, create, save-state, touch and focus events arrive but are not forwarded.
     */
    private void initActivityCallback(Activity activity) {
        JJYXSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void attachBaseContext(Context newBase) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                JFSDK.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
            }

            @Override
            public void onBackPressed() {
                JFSDK.getInstance().onBackPressed(mActivity);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onCreate(Bundle savedInstanceState) {

            }

            @Override
            public void onDestroy() {
                JFSDK.getInstance().onDestroy(mActivity);
            }

            @Override
            public void onNewIntent(Intent intent) {
                JFSDK.getInstance().onNewIntent(mActivity, intent);
            }

            @Override
            public void onPause() {
                JFSDK.getInstance().onPause(mActivity);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                JFSDK.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
            }

            @Override
            public void onRestart() {
                JFSDK.getInstance().onRestart(mActivity);
            }

            @Override
            public void onResume() {
                JFSDK.getInstance().onResume(mActivity);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onStart() {
                JFSDK.getInstance().onStart(mActivity);
            }

            @Override
            public void onStop() {
                JFSDK.getInstance().onStop(mActivity);
            }

            @Override
            public void onTouchEvent(MotionEvent event) {

            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }
        });
    }

    /**
     * SDK初始化
     */
    public void Init(Activity activity, SDKParams sdkParams) {
        // Assigned before the initOK check, so a repeated Init still updates the Activity and
        // params that later calls use.
        this.mActivity = activity;
        mSDKParams = sdkParams;
        // Already initialised: report code 0 at once, without calling JFSDK.init or registering
        // any callbacks again.
        if (initOK) {
            JJYXSDK.getInstance().onInitResult(new InitResult(0, "初始化成功"));
            return;
        }
        initActivityCallback(activity);
        //SDK初始化接口回调
        SDKEventListener mListener = new SDKEventListener() {
            @Override
            public void onCancleExit(String data) {
                //选择不退出游戏
                Logs.i("sdk onCancleExit");
            }

            @Override
            public void onCreatedOrder(CreatOrderInfo info) {
                //订单创建成功
                Logs.i("sdk onCreatedOrder");
            }

            // Ending a session finishes every Activity that ActivityUtils tracks and then stops
            // the process with status 0, so nothing runs after this callback.
            @Override
            public void onExit(String s) {
                //退出游戏后回调
                ActivityUtils.finishAllActivities();
                System.exit(0);
            }

            @Override
            public void onGameSwitchAccount() {
                Logs.i("sdk onGameSwitchAccount");
            }

            // Reports code -1 and leaves initOK false, so a later Init call registers with JFSDK
            // again.
            @Override
            public void onInitFaild(String msg) {
                //初始化失败
                JJYXSDK.getInstance().onInitResult(new InitResult(-1, "初始化失败"));
            }

            // Setting initOK makes later Init calls answer at once with code 0 instead of
            // re-initialising JFSDK.
            @Override
            public void onInitSuccess(String msg, boolean wahtWhat) {
                //初始化成功
                initOK = true;
                JJYXSDK.getInstance().onInitResult(new InitResult(0, "初始化成功"));
            }

            @Override
            public void onLoginFailed(LoginErrorMsg loginErrorMsg) {
                //登录失败
            }

            @Override
            public void onLoginSuccess(LogincallBack logincallback) {
                //登录成功
                Logs.i(TAG, "SDK登陆成功", logincallback.getUserId());
                // Packs uid, token, age, birthday and pi into a JSON string for
                // JJYXSDK.onLoginResult; if a put throws JSONException, the stack trace is printed
                // and no login result is delivered.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", logincallback.getUserId());
                    jsonObject.put("token", logincallback.getToken());
                    jsonObject.put("age", logincallback.getAge());
                    jsonObject.put("birthday", logincallback.getBirthday());
                    jsonObject.put("pi", logincallback.getPi());
                    JJYXSDK.getInstance().onLoginResult(jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

            @Override
            public void onLogoutLogin() {
                //退出登录回调
                Logs.i("sdk onLogoutLogin", Thread.currentThread().getName());
                // A logout raised by JFSDK is handed on to JJYXSDK.sdkLogout.
                JJYXSDK.getInstance().sdkLogout();
            }

            // Failure maps to code 104 and success to 103; both carry mOrderID from the latest
            // onPay, and the JFSDK info objects are not read.
            @Override
            public void onPayFaildCallback(PayFaildInfo payFaildInfo) {
                //支付失败回调，使用支付时保存的订单号
                JJYXSDK.getInstance().onPayResult(new PayResult(104, mOrderID));
            }

            @Override
            public void onPaySuccessCallback(PaySuccessInfo paySuccessInfo) {
                //支付成功回调
                JJYXSDK.getInstance().onPayResult(new PayResult(103, mOrderID));
            }

            @Override
            public void onSwitchAccountSuccess(LogincallBack logincallback) {
                //切换账号成功后回调
                Logs.i("sdk onSwitchAccountSuccess");
                // Builds the same JSON as onLoginSuccess but delivers it through
                // JJYXSDK.onSwitchAccount, under the same JSONException handling.
                try {
                    Logs.i(JJYOUSDK.TAG, "SDK登陆成功", logincallback.getUserId());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", logincallback.getUserId());
                    jsonObject.put("token", logincallback.getToken());
                    jsonObject.put("age", logincallback.getAge());
                    jsonObject.put("birthday", logincallback.getBirthday());
                    jsonObject.put("pi", logincallback.getPi());
                    JJYXSDK.getInstance().onSwitchAccount(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // JFSDK reports the init outcome only through this listener, which sets initOK and calls
        // JJYXSDK.onInitResult.
        mInstance = JFSDK.getInstance();
        mInstance.init(mActivity, mListener);

        //界面回调监听
        mInstance.setActivityCallBack(mActivity, new JfActivityCallBack() {
            @Override
            public void onChangeActState(String s, boolean b) {
                //界面状态监听
            }

            @Override
            public void openRechargePage() {
                //接收打开充值界面事件监听
            }
        });

    }

    /**
     * Sends the exit request to JFSDK on mActivity; the listener's onExit is where all activities
     * are finished and the process stops.
     */
    public void onExit(Activity activity, IexitCallback iexitCallback) {
        JFSDK.getInstance().exitLogin(mActivity);
    }

    /**
     * Posts to mActivity's UI thread, so callers can be on any thread; mSDKParams must already be
     * set by Init, or reading it in the log line throws.
     */
    public void onLogin(Activity activity)  {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logs.i("onLogin",mSDKParams.getString("JJYX_AGREEMENT_STATUS"));
                JFSDK.getInstance().doLogin(mActivity);
            }
        });

    }

    boolean isCpLogout;

    /**
     * 登出
     */
    public void onLogout() {
        isCpLogout = true;
        JFSDK.getInstance().logoutLogin(mActivity);
    }

    /**
     * Only logs a debug message through JJYXSDK; no JFSDK call is made.
     */
    public void onOpenRealName(Activity activity) {
        JJYXSDK.getInstance().debugMothod("打开渠道实名认证窗口");
    }

    public void onPay(Activity activity, PayParams payParams) {

        // Kept for the pay callbacks, while the JfOrderInfo below carries getOrderID as both its
        // CP order id and its remark.
        mOrderID = payParams.getCporderID();

        //订单信息对象
        JfOrderInfo info = new JfOrderInfo();
        info.setCpOrderId(payParams.getOrderID());
        //商品描述
        info.setGoodsDes(payParams.getProductDesc());
        //商品名称
        info.setGoodsName(payParams.getProductName());
        //商品ID
        info.setGoodsId(payParams.getProductId());
        // The price set below is divided by 100 to give yuan, as its comment says; for example,
        // 600 becomes 6.
        Log.e(TAG, "CP支付:" + new Gson().toJson(payParams));
        //角色等级
        info.setLevel(payParams.getRoleLevel());
        //商品价格 单位元
        info.setPrice((payParams.getPrice() / 100) + "");
        //订单备注信息
        info.setRemark(payParams.getOrderID());
        //角色ID
        info.setRoleId(payParams.getRoleId());
        //角色名称
        info.setRoleName(payParams.getRoleName());
        //区服id
        info.setServerId(payParams.getServerId());
        //区服名称
        info.setServerName(payParams.getServerName());
        //vip等级
        String vip = payParams.getVip();
        // A null or empty vip is sent as "0".
        if (TextUtils.isEmpty(vip)) {
            vip = "0";
        }
        info.setVip(vip);
        // Opens JFSDK's payment UI; the outcome arrives later through onPaySuccessCallback or
        // onPayFaildCallback.
        JFSDK.getInstance().showPay(mActivity, info);


        Logs.i("sdk 支付", new Gson().toJson(info));
    }

    public void onRealName(Activity activity, IRealNameCallback realNameCallback) {
        this.realNameCallback = realNameCallback;
    }

    public void onRedPacket(Activity activity, IRedPacketCallback iRedPacketCallback) {
        this.redPacketCallback = iRedPacketCallback;
    }

    public void onRedShare(Activity activity) {

    }

    public void onSubmitExtraData(Activity activity, UserExtraData data, IUserExtraCallback callback) {
        this.userCallback = callback;
        // Agreement status 1 is written to SPUtils storage before any type check, so it is stored
        // even for data type 1.
        SPUtils.getInstance(mActivity).put("JJYX_AGREEMENT_STATUS", 1);
        Logs.i("CP", new Gson().toJson(data));
        JfRoleInfo info = new JfRoleInfo();
        info.setGameRoleLevel(data.getRoleLevel());
        info.setRoleId(data.getRoleID());
        // Power, experience, party fields and vip level are always sent as 0 or "0"; only level,
        // ids, names and creation time come from the CP data.
        info.setGameRolePower(0);
        info.setServerId(data.getServerID());
        info.setServerName(data.getServerName());
        info.setRoleName(data.getRoleName());
        info.setExperience("0");
        info.setPartyId("0");
        info.setPartyName("0");
        info.setRoleCreateTime(data.getRoleCreatetimer());
        info.setVipLevel(0);
        // Maps CP data types to JFSDK type strings: 1 returns without syncing, 2 becomes "1", 3
        // "2", 4 "3" and 5 "4"; any other value still syncs, with no type set.
        if (data.getDataType() == 1) {
            //此类型不同步角色信息
            return;
        } else if (data.getDataType() == 2) {
            info.setType("1");
        } else if (data.getDataType() == 3) {
            info.setType("2");
        } else if (data.getDataType() == 4) {
            info.setType("3");
        } else if (data.getDataType() == 5) {
            info.setType("4");
        }
        JFSDK.getInstance().syncInfo(info);
    }

    /**
     * Handled exactly like a fresh login through onLogin.
     */
    public void onSwitchLogin(Activity activity) {
        onLogin(activity);
    }

    public void openService(RoleData roleData) {

    }

    public void openWelfareCentre() {

    }
}
