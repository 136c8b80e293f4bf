/*
 * Downloads a list of assets on a worker thread through a pool of 30 Downloader slots, polling
 * every slot in a loop and giving an idle one either a retry of its asset or the next unstarted
 * list entry. numList holds the indices in flight in start order and urlIndex the next index to
 * hand out; together they decide where the diff file's remainder begins. Each verified asset adds
 * to downloadSize, sends a progress message through JavaCSharpBridge and may rewrite the diff
 * file. The loop ends when downloadNum reaches the list size or outDownLoad is set, and the end
 * message carries "0" for success, "1" for repeated failure or "2" for lack of space.
 */
package com.fenvivan.Xproject2D.DownLoader;

import android.util.Log;

import com.fenvivan.Xproject2D.DownLoader.Manifest.AssetData;
import com.fenvivan.Xproject2D.JavaCSharpBridge;
import com.fenvivan.Xproject2D.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class DownLoadThread extends Thread{

	/**
	 * Index of the next list entry to hand to a free slot; it only grows, so every entry below it
	 * has been started at least once.
	 */
	int urlIndex = 0;
	private OkHttpClient okHttpClient = new OkHttpClient();
	
	/**
	 * Size of the slot pool; the array on the next line is sized from it when the object is built.
	 */
	int downloaderNum = 30;
	Downloader[] downloaderArr = new Downloader[downloaderNum];
	int downloadNum = 0;
	/**
	 * Bytes of verified assets, reported with _totalBytes as "done#total", for example
	 * "5120#20480".
	 */
	long downloadSize = 0;
	String _saveDir;
	
	long _totalBytes = 0;
	/**
	 * Counts every failed or short attempt, retried ones included; it is only logged.
	 */
	int faultNum = 0;
	/**
	 * URL prefix for assets whose cdnType is 1; _serverPath serves every other cdnType.
	 */
	String _serverPathTrends;
	String _serverPath;
	String _diffFile;
	List<AssetData> _assetDataList;
	/**
	 * Because indices are handed out in ascending order and only ever removed, get(0) is the
	 * smallest unfinished index.
	 */
	List<Integer> numList = new ArrayList<Integer>();
	/**
	 * Set by a fatal error; it ends the polling loop and suppresses the final "0" message.
	 */
	boolean outDownLoad = false;
	
	
			
	public DownLoadThread(String saveDir,String serverPathTrends,String serverPath,String diffFile,List<AssetData> assetDataList,long totalBytes){
	
		_saveDir = saveDir;
		
		_serverPathTrends = serverPathTrends;
		_serverPath = serverPath;
		_diffFile = diffFile;
		_assetDataList = assetDataList;
		_totalBytes =totalBytes;
	}
	
	/**
	 * Cancelling clears each slot's isBussiness, so callbacks from the cancelled calls return
	 * early without recording a result.
	 */
	private void CancelDownLoad(){
		
		for(Downloader temp:downloaderArr){
			temp.cancel();
		}
	}
	
	/**
	 * saveTime starts at 0, so the first unforced diff write always goes through.
	 */
	long startTime;
	long saveTime;
	private void UpdateDiffFile(boolean isMust){
		if(isMust){
			UpdateDiffFileNow();
		}
		else
		{
			final long time =System.currentTimeMillis();
			// Throttles writes to one per 3000 ms: after a write at 10000, a completion at 12500
			// is skipped and one at 13100 writes.
			if(time-saveTime>3000){
				Utils.Loge("ANDRIOD DOWNLOAD", "saveTime:"+saveTime);
				saveTime = time;
				UpdateDiffFileNow();
			}
		}
		
	}
	/**
	 * Rewrites the whole file from curSmallIndex to the end, one "name md5 size cdnType" line per
	 * entry ending in CRLF, the format LoadDiffFromLocal reads back. With numList [12, 37] the
	 * file starts at entry 12, so finished entries between 12 and 37 are listed too.
	 */
	private  void UpdateDiffFileNow(){		
		try {
			// With nothing in flight, every entry before urlIndex is done.
			int curSmallIndex = urlIndex;
			if(numList.size()>0){
				curSmallIndex = numList.get(0);
			}
			Utils.Loge("ANDRIOD DOWNLOAD", "UpdateDiffFileNow curSmallIndex:"+curSmallIndex);
			File diffFile = new File(_saveDir+_diffFile);
			if(!diffFile.exists())
			{
				diffFile.createNewFile();
			}
			StringBuilder builder = new StringBuilder();
			for(int i=curSmallIndex;i<_assetDataList.size();i++){
				AssetData assetData  = _assetDataList.get(i);
				builder.append(assetData.name);
				builder.append(" ");
				builder.append(assetData.md5);
				builder.append(" ");
				builder.append(assetData.size);
				builder.append(" ");
				builder.append(assetData.cdnType);
				builder.append("\r\n");
			}
			try (FileWriter fw = new FileWriter(diffFile);
					BufferedWriter bw = new BufferedWriter(fw)) {
				bw.write(builder.toString());
				bw.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Called only for idle slots. A slot still holding an asset carries a result: state 1 is
	 * retried with isReload true, which raises reloadTimes, until reloadTimes passes 5, so the
	 * seventh failure of one asset ends everything with "1"; state 2 ends with "2"; state 0 is
	 * checked against the manifest size by checkFull.
	 */
	private void downLoadNext(Downloader downloader){
		if(downloader.assetData!=null){
			if(downloader.failtState == 1){
				faultNum++;
				if(downloader.reloadTimes>5){
					outDownLoad = true;
					CancelDownLoad();
					Utils.Loge("ANDRIOD DOWNLOAD", "IncrementalDownloaderDownLoadSubVersionEnd 1");
					JavaCSharpBridge.SendMsgToUnityUpdatePanel("IncrementalDownloaderDownLoadSubVersionEnd","1");
					return;
				}
				downloader.downloadFile(downloader.assetData,_saveDir, downloader.assetData.cdnType==1?_serverPathTrends:_serverPath, downloader.assetData.name,true, downloader.UrlIndex);
				return;
			}else if(downloader.failtState == 2){
				outDownLoad =true;
				CancelDownLoad();
				Utils.Loge("ANDRIOD DOWNLOAD", "IncrementalDownloaderDownLoadSubVersionEnd 2");
				JavaCSharpBridge.SendMsgToUnityUpdatePanel("IncrementalDownloaderDownLoadSubVersionEnd", "2");
					return;
				
			}
			
			if(!downloader.checkFull()){
				faultNum++;			
				if(downloader.reloadTimes>5){
					outDownLoad = true;
					CancelDownLoad();
					Utils.Loge("ANDRIOD DOWNLOAD", "IncrementalDownloaderDownLoadSubVersionEnd 1");
					JavaCSharpBridge.SendMsgToUnityUpdatePanel("IncrementalDownloaderDownLoadSubVersionEnd","1");
					return;
				}		
				downloader.downloadFile(downloader.assetData,_saveDir, downloader.assetData.cdnType==1?_serverPathTrends:_serverPath, downloader.assetData.name,true, downloader.UrlIndex);
			}else{

				// Boxing selects remove(Object), deleting the value UrlIndex; remove(int) would
				// treat it as a position.
				numList.remove(new Integer(downloader.UrlIndex));
				
				downloadNum++;
				downloadSize+=downloader.assetData.size;
				
				// Runs after the removal, so if this asset was the oldest one in flight, the
				// written remainder already starts after it.
				UpdateDiffFile(false);
				JavaCSharpBridge.SendMsgToUnityUpdatePanel("IncrementalDownloaderProgress", String.valueOf(downloadSize)+"#"+String.valueOf(_totalBytes));
				
				// Clearing the asset keeps a later poll of this slot, once the list is exhausted,
				// from counting the same completion again.
				downloader.assetData = null;
			}
		
		}
		// Once every entry has been started, freed slots stay idle while the rest finish.
		if(urlIndex<_assetDataList.size()){
			AssetData assetData  = _assetDataList.get(urlIndex);			
			downloader.downloadFile(assetData,_saveDir, assetData.cdnType==1?_serverPathTrends:_serverPath, assetData.name,false, urlIndex);
			numList.add(urlIndex);
			Utils.Loge("ANDRIOD DOWNLOAD", "numList.get(0):"+String.valueOf(numList.get(0)));
			urlIndex++;		
		}

	}
	@Override
	public void run() {
		outDownLoad = false;
		startTime = System.currentTimeMillis();
		
		/**
		 * 初始化 downloader
		 */
		for(int i=0;i<downloaderNum;i++){
			Downloader downloader  = new Downloader(i);
			downloaderArr[i] = downloader;
		}
		Log.i("ANDRIOD DOWNLOAD", "assetDataList.len="+_assetDataList.size());
		Log.i("ANDRIOD DOWNLOAD", "initDownloadUrls totalTime="+(System.currentTimeMillis()-startTime)+"ThreadName:"+Thread.currentThread().getName());
		
		
		startTime = System.currentTimeMillis();
		long loadTime = System.currentTimeMillis();
		// Each pass visits all 30 slots; busy ones only add their asset names to a log string that
		// is printed at most once per second.
		while(!outDownLoad&&downloadNum<_assetDataList.size()){
			String loadStr="";
			for(Downloader downloader : downloaderArr){
				if(!downloader.isBussiness){
					downLoadNext(downloader);
				}else{
					if(downloader.assetData!=null){
						loadStr+=downloader.assetData.name+"\n";
					}

				}
			}
			if(loadStr.length()>0&&(System.currentTimeMillis()-loadTime)>1000){
				Log.i("ANDRIOD DOWNLOAD", "loadStr="+loadStr);
				loadTime =System.currentTimeMillis();
			}
		}
		
		// Forced final write: on success numList is empty and urlIndex equals the list size, so
		// the file ends up empty; after an abort it keeps the unfinished remainder.
		UpdateDiffFile(true);
		
		Log.i("ANDRIOD DOWNLOAD", "downloadAll success totalTime="+(System.currentTimeMillis()-startTime));
		Log.i("ANDRIOD DOWNLOAD", "downloadSize="+downloadSize);
		Log.i("ANDRIOD DOWNLOAD", "faultNum="+faultNum);
		Log.i("ANDRIOD DOWNLOAD", "downloadNum="+downloadNum);	
		if(outDownLoad== false){
			JavaCSharpBridge.SendMsgToUnityUpdatePanel("IncrementalDownloaderDownLoadSubVersionEnd", "0");
		}

	}
}
