/*
 * Gathers device services the game calls: clipboard, APK download and install, screen brightness,
 * battery level, a light-sensor check, saving a picture to the camera folder and restarting the
 * app. Results go back through JavaCSharpBridge.SendMsgToUnity as string messages, several of
 * which pack two numbers as "a#b". Login, payment, account binding, event tracking and SDK init
 * are forwarded to a ChannelInterface, which the constructor sets to ChannelNone.
 * unRegisterBatteryChangeReceiver only has something to remove after initBatteryChangeReceiver has
 * registered the receiver.
 */
package com.fenvivan.Xproject2D;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class XGame {
	/**
	 * mkdir creates only the last level, so the external storage root must already exist;
	 * installApp copies APKs into this folder.
	 */
	static String appDirectory = Environment.getExternalStorageDirectory() + "/wyyl/";
	static String AppName = "XProject";
	Activity activity;
	private BroadcastReceiver batteryChangeReceiver;
	public ChannelInterface channel;
	public XGame(Activity activity)
	{
		this.activity = activity;
		File imgDir = new File(appDirectory);//文件存储卡根目录下创建目录
		if (!imgDir.exists())
		{
			imgDir.mkdir();
		}
		channel= new ChannelNone();
	}
	/**
	 * Copies in 1024-byte chunks until read returns -1. Both streams are closed even when a read
	 * or write throws, and an existing destination file is overwritten.
	 */
	private void copyFile(String src,String des) throws Exception
	{
        //先读取大文件
        try (FileInputStream fis = new FileInputStream(new File(src));
             FileOutputStream fos = new FileOutputStream(des)) {
            byte[] buf = new byte[1024];
            int len=0;

            while((len=fis.read(buf))>0)
                fos.write(buf,0,len);
        }
	}
	public void OnScreemChanged(int widht,int height)
	{
		// Sends the size as "width#height", for example "1080#1920".
		JavaCSharpBridge.SendMsgToUnity("OnScreemChanged", widht + "#" + height);
		//当手机转基后，回调
	}
	public void SetClipboard(String Str)
	{
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("Clipboard", Str));
	}
	/**
	 * The APK is first copied into appDirectory as "XProject.apk", so a copy failure throws before
	 * any install prompt appears. NEW_TASK lets the viewer start as a separate task.
	 */
	public void installApp(String apkLocalPath) throws Exception
	{
        //拷贝本地apk到自己的目录			
		String path = appDirectory+AppName+".apk";
		copyFile(apkLocalPath,path);
        //执行安装
		Intent promptInstall = new Intent(Intent.ACTION_VIEW);
		promptInstall.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 

	    activity.startActivity(promptInstall); 
	}
	
	/**
	 * Reads the label through its resource id. When the label is not a string resource, labelRes
	 * is 0, getString throws and null is returned. The method is static synchronized, so all
	 * callers share the class lock.
	 */
	public synchronized static String getAppName(Context context) {
	       try {
	          PackageManager packageManager = context.getPackageManager();
	          PackageInfo packageInfo = packageManager.getPackageInfo(
	                  context.getPackageName(), 0);
	          int labelRid = packageInfo.applicationInfo.labelRes;
	          return context.getResources().getString(labelRid);
	       } catch (Exception e) {
	          e.printStackTrace();
	       }
	       return null;
	 }
	/**
	 * Hands the APK to the system DownloadManager, which saves it in the app's external Downloads
	 * folder as the app label plus ".apk", with a fixed fallback name when the label cannot be
	 * read.
	 */
	public void download(String url)
	{
		Uri uri = Uri.parse(url);
		DownloadManager.Request download = new DownloadManager.Request(uri);
		download.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		String fileName = getAppName(activity);
		if(fileName == null)
		{
			fileName="yzdl";
		}
		
		download.setDestinationInExternalFilesDir(this.activity, Environment.DIRECTORY_DOWNLOADS, fileName + ".apk");
		DownloadManager manager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(download);
	}
	/**
	 * Returns true when the device reports no light sensor; channelLogin treats that as a sign of
	 * an emulator.
	 */
	public Boolean notHasLightSensorManager(Context context){
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);

        if(sensor == null)
            return true;
        return false;
    }
	public void getWindowBrightness(){

        ContentResolver resolver = activity.getContentResolver();
        // 125 is used when the brightness setting cannot be read; the value is sent as a decimal
        // string.
        int defVal = 125;
        int brightness = 125;
        try {
            brightness = Settings.System.getInt(resolver,
            		Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        	Utils.Loge("Nokey", "设置亮度失败");
            brightness = defVal;

        }
        JavaCSharpBridge.SendMsgToUnity("ReceiverBrightness",String.valueOf(brightness));

    }
	public void callCSharpTest()
	{
		UnityPlayer.UnitySendMessage("Launcher","CallCSharpTest", "Java:Hello CSharp-o-");
	}

	/**
	 * Logs the text, sends a test message to the "Launcher" object and then triggers the crash
	 * reporter's test Java crash.
	 */
	public String callJavaTest(String content)
	{
		Log.d(AppName, content);
		callCSharpTest();
		CrashReport.testJavaCrash();
		return "hello CSharp return from java!!!";
	}
	
	
	public void share(String content){
				
	}	
	public void payItem(String content){
		channel.payItem(content);		
	}
	
	
	public void callChannelVoidFuntion(String content){
		channel.callChannelVoidFuntion(content);
	}

	
	/**
	 * "IsEmulator" is sent only when no light sensor exists and nothing is sent otherwise. The SDK
	 * level goes out next, before the channel login starts.
	 */
	public void  channelLogin() 
	{
		// 安卓不支持传感器设备 模拟器
		if(notHasLightSensorManager(JavaCSharpBridge.xGame.activity)){
			
			JavaCSharpBridge.SendMsgToUnity("IsEmulator", "True");
		}
		JavaCSharpBridge.SendMsgToUnity("AndroidVersion", String.valueOf(android.os.Build.VERSION.SDK_INT));
		
		this.channel.channelLogin();		
	}
	

	/**
	 * 接受电池电量变化
	 */
	public void  initBatteryChangeReceiver()
	{		
		Utils.Loge("No key", "initBatteryChangeReceiver");
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
		// right after registration as well as on later changes. With no activity, nothing is
		// registered.
		if(activity == null)
		{
			Utils.Loge("No key", "activity==null");		
		}
		else
		{
			Utils.Loge("No key", "activity!=null");		
			batteryChangeReceiver =  new BatteryReceiver();
			IntentFilter filter   =new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			activity.registerReceiver(batteryChangeReceiver, filter);
		}
	}
	/**
	 * 取消电池通告改变接收器
	 */
	public void  unRegisterBatteryChangeReceiver()
	{
		Utils.Loge("No key", "unRegisterBatteryChangeReceiver");
		// Returns without doing anything when the receiver was never registered.
		if(batteryChangeReceiver == null)return;
		activity.unregisterReceiver(batteryChangeReceiver);
	}

	public void saveJpg(final String fileName,final String path)
	{
		// The work runs on the UI thread. The source is path plus fileName, so path must end with
		// a separator. The image is re-encoded as JPEG at quality 100 into DCIM/Camera under the
		// same name, and a file that cannot be decoded is skipped silently.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Context context =activity.getApplicationContext();
				String srcPath  = path+fileName;
				String target  = Environment.getExternalStorageDirectory()+"/DCIM/Camera";
				Bitmap bmp = BitmapFactory.decodeFile(srcPath);
				if (bmp == null) return;
				
				File appDir = new File(target);
				if (!appDir.exists())
				{
				    appDir.mkdir();
				}
				
				File file = new File(appDir,fileName);				
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					Log.i("cat",e.toString());
					bmp.recycle();
					return;
				}
				
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				try {
					fos.flush();
				} catch (IOException e) {
					Log.i("cat",e.toString());
				}
				
				try {
					fos.close();
				} catch (IOException e) {
					Log.i("cat",e.toString());
				}
				bmp.recycle();
				// 通知手机刷新图库
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + target+"/"+fileName)));	
			}
		});
	}
	
	public void restartApplication() {

		Utils.Loge("Not key", "restartApplication");
		
		// The relaunch runs on a new thread: it starts the launch intent with CLEAR_TOP and then
		// kills this process, while finish() runs at once on the calling thread.
		new Thread()
		{
			public void run() {
				Intent i = activity.getBaseContext()
						.getPackageManager()
						.getLaunchIntentForPackage(
								activity.getBaseContext().getPackageName());
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(i);
				android.os.Process.killProcess(android.os.Process.myPid());
			};
		}.start();
		activity.finish();
	}
	public class BatteryReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The level is scaled to a percentage by integer division, so level 45 of scale 50
			// gives 90, which is sent with the status, for example "90#2".
			int levelValue = (intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL) * 100 / intent.getExtras().getInt(BatteryManager.EXTRA_SCALE));

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            JavaCSharpBridge.SendMsgToUnity("ReceiverBatteryPower", String.valueOf(levelValue) + "#" + String.valueOf(status));
		}
	};
	
	public void  bindAccount(String platName) {
		channel.bindAccount(platName);
	}
	public void  channelSdkInit()
	{
		 channel.channelSdkInit();
	}
	
	public void  trackEvent(String plat_name,String event_name) {
		 channel.trackEvent(plat_name, event_name);
	}
	
}
