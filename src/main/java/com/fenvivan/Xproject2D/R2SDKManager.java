/*
 * Stores the Activity given to its constructor and offers SDK-style entry points for login,
 * payment, role-data reporting, events, notices, help pages and lifecycle forwarding. Every method
 * body is empty, so each call returns immediately with no effect and ignores all arguments,
 * including the seven payment strings and the new-role flag. The class extends nothing, so the
 * bridge's reflective dispatch, which targets the BaseSDKManager instance, does not reach it.
 */
package com.fenvivan.Xproject2D;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class R2SDKManager {

    Activity activity;

    private String mR2Uid;

    /**
     * 初始化
     */
    public R2SDKManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 登录
     */
    public void login() {

    }

    /**
     * 登出
     */
    public void logOut() {

    }

    /**
     * 绑定账号
     */
    public void bindAccount() {

    }

    /**
     * 支付
     */
    public void vnPay(String productId,
                      String serverId,
                      String roleId,
                      String roleName,
                      String roleLv,
                      String mobileTrans,
                      String gameCno) {


    }


    /**
     * 角色数据上报
     */
    public void setRoleData(String roleId, String roleName, String roleLeve, String serverId, boolean isNewGameRole) {

    }

    public void getGoogleIab(
            ArrayList<String> product_ids
    ) {

    }
    public void logEvent(String eventType){

    }

    /**
     * 公告
     */
    public void notice() {
    }


    /**
     * Google引导评价
     */
    public void googleLaunchReviewFlow() {
    }

    /**
     * 跳转常见问题界面
     */
    public void FAQSections() {
    }

    /**
     * 领取Google预注册奖励
     */
    public void googlePreRegistrationBonus(String productId,
                                           String serverId,
                                           String roleId,
                                           String preRegExtra) {
    }


    protected void onResume() {
    }

    public void onPause() {
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
