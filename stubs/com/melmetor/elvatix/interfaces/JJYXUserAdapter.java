package com.melmetor.elvatix.interfaces;

import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UserExtraData;

/**
 * Stand-in for the JJYX merge SDK's base of a channel's user plugin: each call does nothing unless
 * the plugin overrides it.
 */
public abstract class JJYXUserAdapter {
    public void login() {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    public void exit(IexitCallback exitCallback) {
    }

    public void submitExtraData(UserExtraData userExtraData, IUserExtraCallback callback) {
    }

    public void openService(RoleData roleData) {
    }

    public void showAccountCenter() {
    }

    public void realName(IRealNameCallback realNameCallback) {
    }

    public void openRealName() {
    }

    public void redShare() {
    }

    public void redPacket(IRedPacketCallback redPacketCallback) {
    }

    public void openWelfareCentre() {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public Object callAction(int action, Object... args) {
        return null;
    }
}
