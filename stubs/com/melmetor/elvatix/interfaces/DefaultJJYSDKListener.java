package com.melmetor.elvatix.interfaces;

import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.LogoutResult;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.UToken;

/** Stand-in for the JJYX merge SDK's listener: every report is ignored unless overridden. */
public class DefaultJJYSDKListener {
    public void onInitResult(InitResult result) {
    }

    public void onLoginResult(UToken token) {
    }

    public void onSdkSwitchAccount(UToken token) {
    }

    public void cpLogout(LogoutResult result) {
    }

    public void sdkLogout() {
    }

    public void onPayResult(PayResult result) {
    }

    public void onNewMessageReminder(int unreadMsgNum) {
    }

    public void debugMothod(String msg) {
    }
}
