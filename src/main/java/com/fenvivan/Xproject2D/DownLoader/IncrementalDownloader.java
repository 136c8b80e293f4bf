/*
 * Builds the list of assets to fetch and starts a DownLoadThread for it. The list comes either
 * from diffing a server manifest string against the local temporary manifest file, or from reading
 * back the diff file left by an earlier run. Both paths sum asset sizes into totalBytes for
 * progress reporting. InitServerPath must be called before either entry point, because
 * BeginDownLoad passes the two server prefixes to the thread as they stand at that moment.
 */
package com.fenvivan.Xproject2D.DownLoader;

import android.util.Log;

import com.fenvivan.Xproject2D.DownLoader.Manifest.AssetData;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class IncrementalDownloader {
	
	public IncrementalDownloader(String writeablePath){
		// File names are appended straight onto this path, so it needs the trailing separator.
		_writablePath =writeablePath+"/";
	}

	private void BeginDownLoad(List<AssetData> assetDataList,long totalBytes){
		DownLoadThread downLoaderThread  = new DownLoadThread(_writablePath,_serverPathTrends,_serverPath,DiffFile,assetDataList,totalBytes);
		downLoaderThread.start();
	}
	
	String _serverPathTrends;
	String _serverPath;
	public void InitServerPath(String serverPathTrends,String serverPath){
		_serverPathTrends = serverPathTrends;
		_serverPath = serverPath;
	}
	private String FileName="game.manifest";
	private String Temp = ".temp";
	private String _writablePath;
	String DiffFile="diff.txt";
	/**
	 * The local side is read from "game.manifest.temp" in the writable path. Assets in the diff
	 * are copied and their sizes summed, so sizes 100 and 250 give totalBytes 350.
	 */
	public void PrepareForDownload(String serverManifest){

		 Manifest manifestServer= new Manifest();
		 manifestServer.ParseWithString(serverManifest);
		 Manifest manifestLocal= new Manifest();
		 manifestLocal.ParseWithFile(_writablePath+FileName+Temp);

		 List<AssetData> assetDataList = null;
		 try {
			assetDataList = manifestLocal.GetDiff(manifestServer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		 long totalBytes =0;
		 List<AssetData> diff = new ArrayList<AssetData>();
		 for(int i=0;i<assetDataList.size();i++){
			 AssetData assetData = assetDataList.get(i);
			 diff.add(assetData);
			 totalBytes+=assetData.size;
		 }
		 BeginDownLoad(diff,totalBytes);
	}
	/**
	 * Each line is split on single spaces into name, md5, size and cdnType, the format
	 * DownLoadThread writes, and readLine drops the CRLF ending. Reading stops at end of file or
	 * at the first empty line. A missing file only prints the error and starts nothing. An empty
	 * file starts a thread with an empty list, which skips its loop and reports "0" at once.
	 */
	public void LoadDiffFromLocal(){
		
		 String filePath = _writablePath+DiffFile;
		 Log.i("ANDRIOD DOWNLOAD", "filePath:"+filePath);
		 FileInputStream fis;
		try {
			fis = new FileInputStream(filePath);
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(isr);
			String strTmp = null;
			Log.i("ANDRIOD DOWNLOAD", "strTmp1:"+strTmp);
			try {
				strTmp = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
			 List<AssetData> assetDataList = new ArrayList<AssetData>();
			 long totalBytes =0;
			try {
				while((strTmp != null) && strTmp.length()>0){
					String[] arr = strTmp.split(" ");
					Log.i("ANDRIOD DOWNLOAD", "strTmp:"+strTmp);
					AssetData assetData  = new AssetData();
					assetData.name=arr[0];
					assetData.md5=arr[1];
					assetData.size=Long.parseLong(arr[2]);
					assetData.cdnType=Integer.parseInt(arr[3]);
					assetDataList.add(assetData);
					totalBytes+=assetData.size;
				    try {
						strTmp = br.readLine();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				BeginDownLoad(assetDataList,totalBytes);
			} finally {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
	}

}
