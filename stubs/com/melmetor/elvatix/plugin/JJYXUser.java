package com.melmetor.elvatix.plugin;

import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;
import com.melmetor.elvatix.interfaces.JJYXUserAdapter;

/** Stand-in for the JJYX merge SDK's account entry: each call goes to the channel's user plugin. */
public class JJYXUser {
    private static JJYXUser instance;
    private JJYXUserAdapter plugin;

    public static JJYXUser getInstance() {
        if (instance == null) {
            instance = new JJYXUser();
        }
        return instance;
    }

    public void setPlugin(JJYXUserAdapter plugin) {
        this.plugin = plugin;
    }

    public void login() {
        plugin.login();
    }

    public void logout() {
        plugin.logout();
    }

    public void exit(IexitCallback callback) {
        plugin.exit(callback);
    }

    public void submitExtraData(UserExtraData data, IUserExtraCallback callback) {
        plugin.submitExtraData(data, callback);
    }

    public void openService(RoleData roleData) {
        plugin.openService(roleData);
    }

    public void showAccountCenter() {
        plugin.showAccountCenter();
    }

    public void realName(IRealNameCallback callback) {
        plugin.realName(callback);
    }

    public void redShare() {
        plugin.redShare();
    }

    public void openRealName() {
        plugin.openRealName();
    }

    public void redPacket(IRedPacketCallback callback) {
        plugin.redPacket(callback);
    }

    public void openWelfareCentre() {
        plugin.openWelfareCentre();
    }
}
