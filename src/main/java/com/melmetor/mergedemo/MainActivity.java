/*
 * Demo screen for a game SDK: it registers one listener for login, logout, account switch, init
 * and payment results, then starts the SDK. Login and switch-account callbacks fill the three
 * session fields, and the logout callbacks clear them. Button clicks call user or payment
 * operations with fixed sample data plus the stored userId. Every activity lifecycle, result,
 * permission, configuration and back event is passed to the SDK right after the matching super
 * call, so the SDK sees the same order of events as the activity.
 */
package com.melmetor.mergedemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.jf.mjqb.guopan.R;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.LogoutResult;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.DefaultJJYSDKListener;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;
import com.melmetor.elvatix.plugin.JJYXPay;
import com.melmetor.elvatix.plugin.JJYXUser;
import com.melmetor.elvatix.utils.Logs;

import java.util.Random;
import java.util.UUID;

public class MainActivity extends Activity {
	/**
	 * Session state from the last login or account switch; userId is later copied into payment and
	 * extra-data requests. cpLogout clears userId and token only, while sdkLogout also clears
	 * channelid.
	 */
	String userId,token,channelid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        JJYXSDK.getInstance().setSDKListener(new DefaultJJYSDKListener() {

            @Override
            public void onLoginResult(UToken token) {
                // Only code 0 counts as success and stores the session; any other code leaves the
                // old values and shows the message and code.
                if (token.getCode()==0){
                    userId=token.getUserID();
                    MainActivity.this.token=token.getToken();
                    channelid = token.getChannelid();
                    tip("登录成功  userId=="+userId+"   token=="+MainActivity.this.token+"    channelid=="+channelid);
                }else {
                    tip("登录失败  mag="+token.getMsg()+"   code=="+token.getCode());
                }
            }

            @Override
            public void cpLogout(LogoutResult logoutResult) {
                if(logoutResult.getCode()==0){
                    userId="";
                    token="";
                    tip("退出成功");
                }else {
                    tip("退出失败  mag="+logoutResult.getMsg()+"   code=="+logoutResult.getCode());
                }
            }

            @Override
            public void sdkLogout() {
                // After clearing all three session fields, this calls login again at once, so the
                // login flow reopens without a button press.
                tip("用户点击注销，游戏需要清理数据并回调登录首页");
                userId="";
                token="";
                channelid="";
                JJYXUser.getInstance().login();


            }

            @Override
            public void debugMothod(String s) {
                Log.i("MergeDemo",s);
            }

            @Override
            public void onNewMessageReminder(int i) {
                Log.e("新消息通知",i+"");
            }

            @Override
            public void onInitResult(InitResult initResult) {
                if (initResult.getCode()==0){
                    tip("初始化成功");
                }else {
                    tip("初始化失败  mag="+initResult.getMsg()+"   code=="+initResult.getCode());
                }
            }

            @Override
            public void onSdkSwitchAccount(UToken token) {
                userId=token.getUserID();
                MainActivity.this.token=token.getToken();
                channelid = token.getChannelid();
                tip("SDK要求切换登录  userId=="+userId+"   token=="+MainActivity.this.token+"    channelid=="+channelid);
            }

            @Override
            public void onPayResult(PayResult payResult) {
                // Code 103 and code 104 each get their own message; every other code, including 0,
                // goes to the failure branch with code, message and order id.
                switch (payResult.getCode()) {
                    case 103:
                        tip("支付完成  orderID=="+payResult.getOrderID());
                        break;
                    case 104:
                        tip("支付取消  orderID=="+payResult.getOrderID());
                        break;
                    default:
                        tip("失败   code==" + payResult.getCode() + "msg==" + payResult.getMsg() + "    orderID==" + payResult.getOrderID());
                        break;
                }
            }
        });
        // init receives the activity, then onCreate forwards the saved state, which is null on a
        // fresh start.
        JJYXSDK.getInstance().init(this);
        JJYXSDK.getInstance().onCreate(savedInstanceState);
    }


    /**
     * Chooses the action from the clicked view's id; any id without a case does nothing. btn3 and
     * btn5 both call logout.
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                JJYXUser.getInstance().exit(new IexitCallback() {
                    @Override
                    public void onExitFinish(int exitcode) {
                        // Only 107, 108 and 109 show a message; any other exit code is ignored.
                        // The same mapping is repeated for the back key in onKeyDown.
                        switch (exitcode) {
                            case 107:
                                tip("取消");
                                break;
                            case 108:
                                tip("退出游戏");
                                break;
                            case 109:
                                tip("显示自己的对话框");
                                break;
                        }
                    }
                });
                break;
            case R.id.btn2:
                JJYXUser.getInstance().login();
                break;
            case R.id.btn3:
                JJYXUser.getInstance().logout();
                break;
            case R.id.btn4:
                PayParams para = new PayParams();
                para.setBuyNum(1);
                para.setCoinNum(100);
                para.setExtension("12345678");
                para.setIcon("http://static.game.example/images/800_480.png");
                // Each payment gets a fresh order id from getOderid, so two taps never reuse one.
                para.setCporderID(getOderid());
                para.setPayNotifyUrl("http://xxxx");
                para.setPrice(100);
                para.setProductDesc("阮月弯刀是自强的刀");
                para.setProductId("8081");
                para.setProductName("阮月弯刀");
                para.setRoleId("u154251234");
                para.setRoleLevel("12");
                para.setRoleName("死神方便");
                para.setServerId("1");
                para.setServerName("王者服");
                // Payment time is in seconds, while the role and extra-data create times below are
                // in milliseconds; for example 1,700,000,000,123 ms becomes 1,700,000,000 here
                // because of integer division.
                para.setTime(System.currentTimeMillis() / 1000);
                // Taken from the last login; before any login, or after a logout, this is null or
                // empty.
                para.setUserID(userId);
                JJYXPay.getInstance().pay(para);
                break;
            case R.id.btn5:
                JJYXUser.getInstance().logout();
                break;
            case R.id.btn7:
                RoleData roleData = new RoleData();
                roleData.setRoleID("u154251234");
                roleData.setRoleLevel("12");
                roleData.setRoleName("死神方便");
                roleData.setServerID("1");
                roleData.setServerName("王者服");
                roleData.setRoleCreateTime(System.currentTimeMillis());
                JJYXUser.getInstance().openService(roleData);
                break;
            case R.id.btn8:
                JJYXUser.getInstance().realName(new IRealNameCallback() {
                    @Override
                    public void onRealNameCallback(int code, UToken uToken) {
                        // Code 111 reads the user id, age, real-name flag, resume-game flag and
                        // extra text from the returned token; code -111 shows a failure message;
                        // other codes are ignored.
                        switch (code) {
                            case 111:
                                String resultUserId = uToken.getUserID();
                                int resultage = uToken.getAge();
                                int resultisRealName = uToken.getRealName();
                                int resultisResumeGame = uToken.getResumeGame();
                                String resultother = uToken.getRealExt();
                                tip("获取渠道实名认证信息  userId=="+resultUserId+"   age=="+resultage+"    realName=="+resultisRealName+"    resumeGame=="+resultisResumeGame+"    other=="+resultother);
                                break;
                            case -111:
                                tip("获取实名认证信息失败");
                                break;
                        }
                    }
                });
                break;
            case R.id.btn9:
                JJYXUser.getInstance().redShare();
                break;
            case R.id.btn10:
                tip("打开实名认证窗口");
                JJYXUser.getInstance().openRealName();
                break;
            case R.id.btn11:
                UserExtraData userExtraData = new UserExtraData();
                userExtraData.setServerID("1");
                userExtraData.setServerName("王者服");
                userExtraData.setRoleName("死神方便");
                // The role id and user id are both filled with the logged-in userId, not the fixed
                // role id used in the pay and openService requests.
                userExtraData.setDataType(3);
                userExtraData.setMoneyNum(800L);
                userExtraData.setRoleID(userId);
                userExtraData.setUserId(userId);
                userExtraData.setRoleLevel("12");
                userExtraData.setRoleCreatetimer(System.currentTimeMillis());
                JJYXUser.getInstance().submitExtraData(userExtraData, new IUserExtraCallback() {
                    @Override
                    public void onUserExtraCallback(int code) {
                        // Only 106 and 105 produce a message; any other sync code is silent.
                        switch (code) {
                            case 106:
                                tip("同步数据成功");
                                break;
                            case 105:
                                tip("同步数据失败");
                                break;
                        }
                    }
                });
                break;
            case R.id.btn12:
                JJYXUser.getInstance().redPacket(new IRedPacketCallback() {
                    @Override
                    public void onRedPacketCallback(int code) {
                        // 110 and -110 give opposite messages about the red-packet binding; other
                        // codes are ignored.
                        switch (code) {
                            case 110:
                                tip("红包信息已绑定");
                                break;
                            case -110:
                                tip("红包信息未绑定");
                                break;
                        }
                    }
                });
                break;
            case R.id.btn16:
                JJYXUser.getInstance().showAccountCenter();
                break;
            case R.id.btn17:
                JJYXUser.getInstance().openWelfareCentre();
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The SDK gets the same base context right after the activity attaches it, before onCreate
        // runs.
        JJYXSDK.getInstance().attachBaseContext(newBase);
    }
    @Override
    protected void onStart() {
        super.onStart();
        JJYXSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JJYXSDK.getInstance().onRestart();
    }

    @Override
    protected void onStop() {

        super.onStop();
        JJYXSDK.getInstance().onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJYXSDK.getInstance().onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        JJYXSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJYXSDK.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JJYXSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JJYXSDK.getInstance().onConfigurationChanged(newConfig);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JJYXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the SDK exit dialog is requested and false is returned without calling
        // super.onKeyDown; all other keys take the normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JJYXUser.getInstance().exit(new IexitCallback() {
                @Override
                public void onExitFinish(int code) {
                    switch (code) {
                        case 107:
                            tip("取消");
                            break;
                        case 108:
                            tip("退出游戏");
                            break;
                        case 109:
                            tip("显示自己的对话框");
                            break;
                    }
                }
            });
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity only closes if the SDK's handling
        // closes it.
        JJYXSDK.getInstance().onBackPressed();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JJYXSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    /**
     * Nearly every callback result in this class ends here: the thread name goes to the log and
     * the text is shown as a short toast.
     */
    private void tip(String tips){
        Logs.i(Thread.currentThread().getName());
        Toast.makeText(this,tips,Toast.LENGTH_SHORT).show();
    }
    // Order id: current time in ms + upper-case UUID without dashes + 8-digit random number
    public String getOderid(){
        // nextInt's bound is exclusive, so the random part is 0 to 99999998; the %08d pad keeps it
        // at eight digits, for example 4321 becomes 00004321.
        return System.currentTimeMillis()+""+UUID.randomUUID().toString().replaceAll("-","").toUpperCase()+String.format("%08d",new Random().nextInt(99999999));
    }
}
