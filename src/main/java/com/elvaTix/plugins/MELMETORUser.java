/*
 * Adapts JJYXSDK's user adapter to JJYOUSDK. Constructing it initialises JJYOUSDK with the given
 * Activity and the params JJYXSDK holds. Each overridden user action then calls the matching
 * JJYOUSDK method with the stored Activity, and most first log their name and calling thread.
 * isSupportMethod answers from a fixed name list, and callAction returns null.
 */
package com.elvaTix.plugins;

import android.app.Activity;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;
import com.melmetor.elvatix.interfaces.JJYXUserAdapter;
import com.melmetor.elvatix.utils.Arrays;
import com.melmetor.elvatix.utils.Logs;

/**
 * CP 与 SDK沟通透传的接口，一些接口的转换回调解析
 */
public class MELMETORUser extends JJYXUserAdapter {
    /**
     * Passed to every JJYOUSDK call, although JJYOUSDK itself works with the Activity saved by
     * Init.
     */
    Activity activity;

    public MELMETORUser(Activity activity) {
        this.activity = activity;
        Logs.i(JJYOUSDK.TAG, "Init",Thread.currentThread().getName());
        // Init runs here, so JJYOUSDK is set up as soon as this adapter exists and before any
        // login, pay or role request goes through it.
        JJYOUSDK.getInstance().Init(activity, JJYXSDK.getInstance().getSDKParams());
    }


    @Override
    public void redPacket(IRedPacketCallback redPacketCallback) {
        JJYOUSDK.getInstance().onRedPacket(activity, redPacketCallback);
    }

    @Override
    public void redShare() {
        JJYOUSDK.getInstance().onRedShare(activity);
    }

    @Override
    public void realName(IRealNameCallback realNameCallback) {
        JJYOUSDK.getInstance().onRealName(activity, realNameCallback);
    }

    @Override
    public void openRealName() {
        JJYOUSDK.getInstance().onOpenRealName(activity);
    }

    @Override
    public void switchLogin() {
        Logs.i(JJYOUSDK.TAG, "switchLogin",Thread.currentThread().getName());
        JJYOUSDK.getInstance().onSwitchLogin(activity);
    }

    @Override
    public void login() {
        Logs.i(JJYOUSDK.TAG, "login",Thread.currentThread().getName());
        JJYOUSDK.getInstance().onLogin(activity);
    }

    @Override
    public void logout() {
        Logs.i(JJYOUSDK.TAG, "logout",Thread.currentThread().getName());
        JJYOUSDK.getInstance().onLogout();
    }

    @Override
    public void openService(RoleData roleData) {
        Logs.i(JJYOUSDK.TAG, "openService",Thread.currentThread().getName());
        JJYOUSDK.getInstance().openService(roleData);
    }

    @Override
    public void openWelfareCentre() {
        Logs.i(JJYOUSDK.TAG, "openWelfareCentre",Thread.currentThread().getName());
        JJYOUSDK.getInstance().openWelfareCentre();
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData, IUserExtraCallback iUserExtraCallback) {
        Logs.i(JJYOUSDK.TAG, "submitExtraData",Thread.currentThread().getName());
        JJYOUSDK.getInstance().onSubmitExtraData(activity, userExtraData, iUserExtraCallback);
    }

    @Override
    public void exit(IexitCallback exitCallback) {
        Logs.i(JJYOUSDK.TAG, "exit",Thread.currentThread().getName());
        JJYOUSDK.getInstance().onExit(activity, exitCallback);
    }

    /**
     * Answers only from supportedMethods, so a name outside that list, such as "pay", returns
     * false.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public Object callAction(int action, Object... args) {
        // Returns null for every action and does not read args.
        return null;
    }

    /**
     * Consulted by isSupportMethod; the real-name actions are listed as "RealName" and
     * "RealNameOpen" rather than by their method names.
     */
    private final String[] supportedMethods = {
            "login", "switchLogin", "logout", "exit", "submitExtraData", "RealName",
            "RealNameOpen", "redPacket", "redShare", "openService", "setServiceMsgListener"
    };
}
