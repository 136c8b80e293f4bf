package com.juefeng.sdk.juefengsdk.interf;

import com.juefeng.sdk.juefengsdk.services.bean.CreatOrderInfo;
import com.juefeng.sdk.juefengsdk.services.bean.LoginErrorMsg;
import com.juefeng.sdk.juefengsdk.services.bean.LogincallBack;
import com.juefeng.sdk.juefengsdk.services.bean.PayFaildInfo;
import com.juefeng.sdk.juefengsdk.services.bean.PaySuccessInfo;

/** Stand-in for the channel SDK's event listener, which the channel plugin implements. */
public interface SDKEventListener {
    void onCancleExit(String data);

    void onCreatedOrder(CreatOrderInfo info);

    void onExit(String data);

    void onGameSwitchAccount();

    void onInitFaild(String msg);

    void onInitSuccess(String msg, boolean what);

    void onLoginFailed(LoginErrorMsg loginErrorMsg);

    void onLoginSuccess(LogincallBack logincallBack);

    void onLogoutLogin();

    void onPayFaildCallback(PayFaildInfo payFaildInfo);

    void onPaySuccessCallback(PaySuccessInfo paySuccessInfo);

    void onSwitchAccountSuccess(LogincallBack logincallBack);
}
