/*
 * Connects the game to the JJYX channel SDK. init registers one listener whose callbacks turn SDK
 * init, login, logout and account-switch results into messages to Unity. The other methods forward
 * Unity requests and Android lifecycle calls to the SDK singletons. userId and PF, set by those
 * callbacks, feed the extra-data, service and payment requests together with the role data kept in
 * the base class. PF is filled only by a successful init result and is passed to Unity on each
 * successful login.
 */
package com.fenvivan.Xproject2D;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.LogoutResult;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.DefaultJJYSDKListener;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;
import com.melmetor.elvatix.plugin.JJYXPay;
import com.melmetor.elvatix.plugin.JJYXUser;

import org.json.JSONException;
import org.json.JSONObject;

public class JJYXSDKManager extends BaseSDKManager {

	public JJYXSDKManager(Activity activity, Bundle savedInstanceState)
	{
		super(activity,savedInstanceState);
	}

	/**
	 * SDK user id from the latest login or account switch; it is set to an empty string on logout
	 * and passed to extra-data and payment requests.
	 */
	private String userId;
	/**
	 * Current channel name, taken from the SDK after a successful init result; null until then.
	 */
	private String PF;


	@Override
	protected void attachBaseContext(Context newBase) {
		Log.i("platformsdk","newBase:"+ newBase.toString());
		JJYXSDK.getInstance().attachBaseContext(newBase);
	}

	@Override
	public void init()
	{
		// The listener is registered before init(activity) and onCreate are called, so results
		// from SDK initialization reach it.
		JJYXSDK.getInstance().setSDKListener(new DefaultJJYSDKListener() {

			// Only a result code of 0 clears the user and role and tells Unity SDKOutLogin; any
			// other code is just logged.
			@Override
			public void cpLogout(LogoutResult result) {
				if(result.getCode() == 0){
					userId = "";
					Log.i("platformsdk","退出成功");
					JavaCSharpBridge.SendMsgToUnity("SDKOutLogin","");
					claerRoleData();
				}else{
					Log.i("platformsdk","退出失败"+"  mag="+result.getMsg() +"   code=="+result.getCode());
				}
			}

			// Handles a logout started from the SDK: clears the user, reopens the SDK login, then
			// tells Unity SDKOutLogin and clears the role data.
			@Override
			public void sdkLogout() {
				Log.i("platformsdk","用户点击注销，游戏需要清理数据并回调登录首页");
				userId = "";
				JJYXUser.getInstance().login();
				JavaCSharpBridge.SendMsgToUnity("SDKOutLogin", "");
				claerRoleData();
			}

			// On code 0 it sends PF as SetPFByApp, then LoginByApp as userId#seconds#token; for
			// example, user u1 with token tk at second 1000 gives u1#1000#tk. Any other code is
			// handled like a logout.
			@Override
			public void onLoginResult(UToken authResult) {
				if(authResult.getCode() == 0){
					userId = authResult.getUserID();
					String token = authResult.getToken();
					String channelid = authResult.getChannelid();
					// Seconds since the epoch, from milliseconds divided by 1000.
					final long timestamp = System.currentTimeMillis() / 1000;
					Log.i("platformsdk", "初始化成功 channelId login:" + PF);
					// 保存用户信息;
					JavaCSharpBridge.SendMsgToUnity("SetPFByApp", PF);
					// 游戏服务器进行登录验证;
					JavaCSharpBridge.SendMsgToUnity("LoginByApp", userId + "#" + Long.toString(timestamp) + "#" + token);
					Log.i("platformsdk","登录成功"+"  userId=="+userId+"    channelid=="+channelid);
				}else{
					Log.i("platformsdk","登录失败"+"  mag="+authResult.getMsg() +"   code=="+authResult.getCode());
					JavaCSharpBridge.SendMsgToUnity("SDKOutLogin","");
					claerRoleData();
				}
			}

			@Override
			public void onNewMessageReminder(int unreadMsgNum) {
				//sdk服务消息
				Log.e("platformsdk",unreadMsgNum+"");
			}

			// Only logs the outcome, with codes 103 and 104 logged apart from all others; nothing
			// reaches Unity.
			@Override
			public void onPayResult(PayResult result) {
				switch (result.getCode()){
					case 103:
						Log.i("platformsdk","支付完成"+"  orderID=="+result.getOrderID());
						break;
					case 104:
						Log.i("platformsdk","支付取消"+"  orderID=="+result.getOrderID());
						break;
					default:
						Log.i("platformsdk","失败  "+" code=="+result.getCode()+"msg=="+result.getMsg()+"    orderID=="+result.getOrderID());
				}
			}

			// No result code is checked here. Unity first gets SDKOutLogin and the role is
			// cleared, then the new account is sent as LoginByApp in the same userId#seconds#token
			// form.
			@Override
			public void onSdkSwitchAccount(UToken authResult) {
				userId = authResult.getUserID();
				String token = authResult.getToken();
				String channelid = authResult.getChannelid();
				final long timestamp = System.currentTimeMillis() / 1000;

				//触发切换账号逻辑
				JavaCSharpBridge.SendMsgToUnity("SDKOutLogin", "");
				claerRoleData();
				// 游戏服务器进行登录验证;
				JavaCSharpBridge.SendMsgToUnity("LoginByApp", userId + "#" + Long.toString(timestamp) + "#" + token);
				Log.i("platformsdk", "SDK要求切换登录" + "  userId==" + userId + "    channelid==" + channelid);
			}

			// Records PF from the SDK's current channel only when the code is 0.
			@Override
			public void onInitResult(InitResult result) {
				if(result.getCode() == 0){
					//初始化成功
					Log.i("调用线程","java onInitResult线程id："+ Process.myTid());
					PF= JJYXSDK.getInstance().getCurrChannel().toString();
					Log.i("platformsdk", "初始化成功 channelId:" + PF);
				}else{
					Log.i("platformsdk","初始化失败"+"  mag="+result.getMsg() +"   code=="+result.getCode());
				}
			}

			@Override
			public void debugMothod(String str) {
				//输出sdk debug日志
				Log.i("platformsdk", str);
			}
		});
		JJYXSDK.getInstance().init(activity);
		JJYXSDK.getInstance().onCreate(savedInstanceState);
	}


	@Override
	public void login()
	{
		Log.i("platformsdk", " JJYXUser.getInstance().login();");
		Log.i("调用线程","java 登录线程id："+ Process.myTid());
		JJYXUser.getInstance().login();

	}

	/**
	 * Reads userExtraDataType and drops any type above 5. money defaults to 0. serverId and
	 * roleLeve are overwritten only when serverId and level are present, otherwise the stored
	 * values are kept. The rest comes from the stored role data.
	 */
	@Override
	public void logEvent(String jsonStr) throws JSONException {
		Log.i("platformsdk", "eventType:" + jsonStr);
		JSONObject jsonObject = new JSONObject(jsonStr);
		int userDataType = (int) jsonObject.get("userExtraDataType");
		if (userDataType > 5) {
			return;
		}
        int money=0;
        try {
			money = (int) jsonObject.get("money");
        }
        catch (JSONException e)
		{}
		try {
			serverId = jsonObject.get("serverId").toString();
		}
		catch (JSONException e) {}
		try {
			roleLeve = jsonObject.get("level").toString();
		}
		catch (JSONException e) {}
		UserExtraData data = new UserExtraData();
		data.setServerID(serverId);
		data.setServerName(serverName);
		data.setRoleID(roleId);
		data.setRoleName(roleName);
		data.setRoleLevel(roleLeve);
		data.setRoleCreatetimer(createTime);
		data.setMoneyNum(money);
		data.setDataType(userDataType);
		data.setUserId(userId);
		// The callback logs codes 105 and 106 and ignores others.
		JJYXUser.getInstance().submitExtraData(data, new IUserExtraCallback() {
			@Override
			public void onUserExtraCallback(int userExtra) {
				switch (userExtra) {
					case 105:
						Log.i("platformsdk", "同步数据失败");
						//上传数据失败
						break;
					case 106:
						Log.i("platformsdk", "同步数据成功");
						//上传数据成功
						break;
				}
			}
		});
	}

	@Override
	public void logOut()
	{
		JJYXUser.getInstance().logout();
	}


	/**
	 * Lifecycle calls here and below, such as onResume, onPause and onActivityResult, pass
	 * straight to the SDK singleton with the same arguments.
	 */
	@Override
	protected void onResume() {
		Log.i("调用线程","java onResume线程id："+ Process.myTid());
		JJYXSDK.getInstance().onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		JJYXSDK.getInstance().onNewIntent(intent);
	}


	/**
	 * Reads the URL from the SDK parameters under JJYX_USER_AGREEMENT and passes it to Unity to
	 * open; privacyAgreement below does the same with its own key.
	 */
	@Override
	public void userAgreement() {
		String userAgreementUrl = JJYXSDK.getInstance().getSDKParams().getString("JJYX_USER_AGREEMENT");
		Log.i("userAgreementUrl",userAgreementUrl);
		JavaCSharpBridge.SendMsgToUnity( "OpenUserAgreementUrl",userAgreementUrl);
	}

	@Override
	public void privacyAgreement() {
		String privacyAgreementUrl = JJYXSDK.getInstance().getSDKParams().getString("JJYX_PRIVACY_AGREEMENT");
		Log.i("privacyAgreementUrl",privacyAgreementUrl);
		JavaCSharpBridge.SendMsgToUnity( "OpenPrivacyAgreementUrl",privacyAgreementUrl);
	}

	/**
	 * Replaces the base behaviour with the SDK exit flow: 108 sends Quit to Unity, 109 sends
	 * OnReturnKey as the base class does, and 107 only logs.
	 */
	@Override
	public void onReturnKey() {
		JJYXUser.getInstance().exit(new IexitCallback() {
			@Override
			public void onExitFinish(int code) {
				switch (code) {
					case 107:
						Log.i("platformsdk","取消");
						break;
					case 108:
						Log.i("platformsdk","退出游戏");
						JavaCSharpBridge.SendMsgToUnity("Quit","");
						//退出游戏
						break;
					case 109:
						Log.i("platformsdk","显示自己的对话框");
						//显示自己的对话框
						JavaCSharpBridge.SendMsgToUnity("OnReturnKey","");
						break;
				}
			}
		});
	}

	/**
	 * Opens the SDK service page with the stored role and server data; these fields are null
	 * unless setRoleData has run since the last clear.
	 */
	@Override
	public void FAQSections()
	{
		RoleData data = new RoleData();
		data.setRoleID(roleId);
		data.setRoleLevel(roleLeve);
		data.setRoleName(roleName);
		data.setServerID(serverId);
		data.setServerName(serverName);
		data.setRoleCreateTime(createTime);
		JJYXUser.getInstance().openService(data);
	}

	@Override
	public void bindAccount() {
		JJYXUser.getInstance().showAccountCenter();
	}

	@Override
	public void onBackPressed() {
		JJYXSDK.getInstance().onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		JJYXSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		JJYXSDK.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	@Override
	protected void onRestart() {
		JJYXSDK.getInstance().onRestart();
	}

	@Override
	protected void onStart() {
		Log.i("调用线程","java onStart线程id："+ Process.myTid());
		JJYXSDK.getInstance().onStart();
	}

	@Override
	protected void onPause() {
		JJYXSDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		JJYXSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		JJYXSDK.getInstance().onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		JJYXSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	/**
	 * These overrides only delegate to the base class, so role parsing and clearing behave exactly
	 * as there.
	 */
	@Override
	public void setRoleData(String _Data) throws JSONException
	{
		super.setRoleData(_Data);
	}

	@Override
	public void claerRoleData()
	{
		super.claerRoleData();
	}

	/**
	 * Builds one payment from the JSON. mobileTrans, gameCno, payNotifyUrl, price, productDesc,
	 * productId, productName and roleLv are required, and a missing key throws JSONException. Role
	 * id and name and server id and name come from stored state.
	 */
	@Override
	public void vnPay(String jsonStr) throws JSONException{
		JSONObject jsonObject = new JSONObject(jsonStr);
		Log.i("platformsdk", "vnPay:" + jsonStr);
		PayParams data = new PayParams();
		// Quantity and coin count are fixed at 1 for every order.
		data.setBuyNum(1);  // 购买的个数
		data.setCoinNum(1);  // 游戏币个数
		data.setExtension(jsonObject.get("mobileTrans").toString());    // 透传参数
		data.setIcon("http://static.example/images/icon/800_480.png");    //  图标的网络地址
		data.setCporderID(jsonObject.get("gameCno").toString());    // 游戏订单号
		data.setPayNotifyUrl(jsonObject.get("payNotifyUrl").toString());    //  游戏回调地址
		data.setPrice((int) jsonObject.get("price"));           //  价格
		data.setProductDesc(jsonObject.get("productDesc").toString());  //  产品描述
		data.setProductId(jsonObject.get("productId").toString());      //  商品ID
		data.setProductName(jsonObject.get("productName").toString());  //  商品名称
		data.setRoleId(roleId);            //  游戏角色ID
		data.setRoleLevel(jsonObject.get("roleLv").toString());          //  角色等级
		data.setRoleName(roleName);          //  角色名称
		data.setServerId(serverId);        //  服务器ID
		data.setServerName(serverName);     //   服务器名称
		// Order time in seconds since the epoch.
		data.setTime(System.currentTimeMillis() / 1000);     //  时间搓
		data.setUserID(userId);          //  用户登录后获取的用户id
		JJYXPay.getInstance().pay(data);
	}
}
