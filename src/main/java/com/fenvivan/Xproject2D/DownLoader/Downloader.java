/*
 * Runs one download slot: downloadFile starts an asynchronous OkHttp GET of prefix plus name, and
 * the callback writes the body to savePath/name, then records the outcome in failtState and clears
 * isBussiness. DownLoadThread polls these public fields to learn when the slot is free and what
 * happened. checkFull compares the written length with the manifest size, and reloadTimes counts
 * consecutive retries of one asset.
 */
package com.fenvivan.Xproject2D.DownLoader;

import android.util.Log;

import com.fenvivan.Xproject2D.DownLoader.Manifest.AssetData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {

	public int UrlIndex;
	private String _savePath;
	private String _url;
	private int downloaderIndex;
	private Call call;
	/**
	 * Each slot has its own client with 5-second connect and read timeouts, so a stalled transfer
	 * ends in onFailure and state 1.
	 */
	private OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
	public Downloader(int downloaderIndex){
		this.downloaderIndex =downloaderIndex;
	}
	public AssetData assetData;
	public boolean isBussiness = false;
	public int reloadTimes = 0;
	/**
	 * Outcome of the last attempt: 0 written, 1 failed, 2 not enough free space.
	 */
	public int failtState = 0;
	/**
	 * isBussiness is cleared so that callbacks still arriving for the cancelled call take their
	 * early-return path.
	 */
	public void cancel(){
		isBussiness = false;
		failtState = 0;
		if(call!=null){
			call.cancel();
		}
	}
	/**
	 * Also false when no asset is set. With a manifest size of 2048 and a 1024-byte file it
	 * returns false and logs "1024/2048".
	 */
	public boolean checkFull(){
		File file =new File(_savePath,_url);
		if(assetData!=null&&assetData.size==file.length()){
			return true;
		}else{
			if(assetData!=null){
				Log.i("ANDRIOD DOWNLOAD","checkFullErr:"+assetData.name+" "+file.length()+"/"+assetData.size);	
			}
			return false;
		}
	}
	/**
	 * Canonical paths resolve ".." and links; the added separator stops a sibling such as
	 * "/data/save2" from matching the base "/data/save".
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}
	public void downloadDown(int failtState){
		
		Log.i("ANDRIOD DOWNLOAD","downloadDown:"+assetData.name+" "+failtState);	
		isBussiness = false;
		this.failtState = failtState;
	}
	
	/**
	 * A retry (isReload true) raises reloadTimes and a new asset resets it to 0. The fields are
	 * set before the space check, so the poller reads a space failure with this asset still
	 * attached.
	 */
	public void downloadFile(final AssetData assetData, final String savePath,String urlPath,final String url,boolean isReload,final int urlIndex)
	{
		this.UrlIndex = urlIndex;
		this.isBussiness = true;
		if(isReload){
			this.reloadTimes++;
		}else{
			this.reloadTimes = 0;
		}
		 this.assetData = assetData;
		 this._savePath = savePath;
		 this._url = url;
		
		 File file = new File(savePath);
		 // The asset size is compared with the free space of the filesystem that holds the save
		 // directory's parent.
		 if(assetData.size>file.getParentFile().getFreeSpace()){
			 Log.i("ANDRIOD DOWNLOAD","getFreeSpace："+file.getParentFile().getFreeSpace()+" assetData.size:"+assetData.size);	
			 //内存不够
			 downloadDown(2);
			 return;
		 }
		
		Log.i("ANDRIOD DOWNLOAD","download urlPath:"+urlPath+" url:"+url+" downloaderIndex:"+downloaderIndex);	

		Request request = new Request.Builder()
		        .url(urlPath+url)
		        .build();
		call = okHttpClient.newCall(request);
		//异步调用,并设置回调函数
		call.enqueue(new Callback() {

		    @Override
		    public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				// A call that was stopped or cancelled is already settled, as in onResponse.
				if(!isBussiness){
					return;
				}
			
				if(Downloader.this.assetData!=null)
				{
					Log.i("ANDRIOD DOWNLOAD","download failed1"+Downloader.this.assetData.name+" " +e.toString());
				}											
				downloadDown(1);
		    }

		    @Override
		    public void onResponse(Call call, Response response) throws IOException {
		    	
				Log.i("ANDRIOD DOWNLOAD","download onResponse:"+Downloader.this.assetData.name);	

				// A response for a cancelled slot is closed unread so its connection is released.
				if(!isBussiness){
					response.close();
					return;
				}
				Log.i("ANDRIOD DOWNLOAD","beginWriteFile:"+Downloader.this.assetData.name);	
		    	FileOutputStream fos = null;
				try {
					// A non-2xx status is turned into an exception so it reaches the same state-1
					// path as network errors.
					if(!response.isSuccessful()){
						throw new IOException("HTTP "+response.code()+" for "+url);
					}
					File file = new File(savePath,url);
					// Names that resolve outside savePath are rejected before anything is created
					// or deleted.
					if(!isInsideDir(new File(savePath), file)){
						throw new IOException("asset path outside save directory: "+url);
					}
					if(!file.getParentFile().exists()){
						boolean isSuccess =file.getParentFile().mkdirs();
						if(!isSuccess){
							Log.i("ANDRIOD DOWNLOAD","file.getParentFile().mkdirs() failed2"+url);
						}
					}
					file.delete();
		
					fos = new FileOutputStream(file);
					// The whole body is read into memory before writing; state 0 is set only after
					// the write and flush succeed.
					fos.write(response.body().bytes());
					fos.flush();	
					downloadDown(0);
					
					} catch (Exception e) {
					
					if(Downloader.this.assetData!=null)
					{
						Log.i("ANDRIOD DOWNLOAD",url+"download failed1"+Downloader.this.assetData.name+" "+e.toString()+"::"+e.getMessage());
					}											
					downloadDown(1);
				}
				
				finally
				{
											
					if(fos!=null)
					{
						try {
							fos.close();
						} catch (IOException e) {
							;
						}
					}
					response.close();
					
				}
		    }


		});

	}
}
