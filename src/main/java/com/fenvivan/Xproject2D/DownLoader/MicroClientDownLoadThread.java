/*
 * Runs a download session on its own thread. The thread keeps a pool of Downloaders (one on an
 * emulator, otherwise five) and repeatedly gives every idle one the next asset from the sorted
 * list. Completions are counted in downloadNum, and each one is reported to Unity as "done#total".
 * The loop ends when downloadNum reaches the list size, or when a downloader reports failure state
 * 2.
 */
package com.fenvivan.Xproject2D.DownLoader;

import android.util.Log;

import com.fenvivan.Xproject2D.JavaCSharpBridge;
import com.fenvivan.Xproject2D.Utils;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;

public class MicroClientDownLoadThread extends Thread {

    int urlIndex = 0;
    private MicroClient _microClient;
    String _saveDir;
    String _serverPathTrends;
    String _serverPath;
    List<Manifest.AssetData> _assetDataList;

    private OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Read by StopByUrl from the caller's thread while run fills and uses it.
     */
    volatile Downloader[] downloaderArr;
    int downloaderNum = 5;

    int downloadNum = 0;
    private int _total;

    int faultNum = 0;

    boolean outDownLoad = false;

    long startTime;

    /**
     * Starting both urlIndex and downloadNum at curunt resumes a session: with 10 assets and
     * curunt 3, entries 3 to 9 are fetched and the loop ends after 7 completions.
     */
    public MicroClientDownLoadThread(MicroClient microClient, String writablePath, String serverPathTrends, String serverPath, List<Manifest.AssetData> assetDataList, int curunt, boolean _isEmulator) {
        this._microClient = microClient;
        this._saveDir = writablePath;
        this._serverPathTrends = serverPathTrends;
        this._serverPath = serverPath;
        this._assetDataList = assetDataList;
        this._total = assetDataList.size();
        this.urlIndex = curunt;
        this.downloadNum = curunt;
        if (_isEmulator) {
            this.downloaderNum = 1;
        } else {
            this.downloaderNum = 5;
        }
        downloaderArr = new Downloader[downloaderNum];
    }

    //往Unity发送下载数据信息
    private void WriteDownloadInfo() {
        Log.i("ANDRIOD MicroDownload", "downloadNum=" + downloadNum + " " + _total + " " + urlIndex);
        JavaCSharpBridge.SendMsgToUnity("MicroClientWriteDownloadInfo", downloadNum + "#" + _total);
    }


    /**
     * Called only for an idle downloader. Failure state 1 counts a fault and retries the same
     * asset with the retry flag set and the downloader's own UrlIndex, so the downloader gets no
     * new asset. State 2 ends the whole run. Any other state counts the asset as done, reports
     * progress and clears the slot. The slot is then refilled from the list.
     */
    private void downLoadNext(Downloader downloader) {

        if (downloader.assetData != null) {
            if (downloader.failtState == 1) {
                faultNum++;
                Utils.Loge("ANDRIOD MicroDOWNLOAD", "DownLoadEnd 1：" + downloader.assetData.name);
                downloader.downloadFile(downloader.assetData, _saveDir,
                        downloader.assetData.cdnType == 1 ? _serverPathTrends : _serverPath,
                        downloader.assetData.name,
                        true, downloader.UrlIndex);
                return;
            } else if (downloader.failtState == 2) {
                outDownLoad = true;
                Utils.Loge("ANDRIOD MicroDOWNLOAD", "DownLoadEnd 2");
                return;
            } else {
                downloadNum++;
                WriteDownloadInfo();
                downloader.assetData = null;
            }
        }


        // Start the next pending asset, if any
        if (urlIndex < _total) {
            // Post-increment hands out each index once; urlIndex - 1 below is the index of this
            // asset.
            Manifest.AssetData assetData = _assetDataList.get(urlIndex++);//取出一条数据
            //导入以前下载过的文件
            File GameFile = new File(_saveDir, assetData.name);
            // A file already on disk with the manifest's exact size is treated as present and
            // finished through downloadDown(0) with no network fetch. md5 is not checked here.
            if (GameFile.exists() && GameFile.length() == assetData.size) {
                downloader.assetData = assetData;
                Utils.Loge("ANDRIOD MicroDOWNLOAD", "DownLoadEnd 2：" + downloader.assetData.name);
                downloader.downloadDown(0);
            } else {
                downloader.downloadFile(assetData, _saveDir,
                        assetData.cdnType == 1 ? _serverPathTrends : _serverPath,
                        assetData.name,
                        false, urlIndex - 1);

            }
        }
    }

    /**
     * Matches only busy downloaders whose current asset has this exact name.
     */
    public void StopByUrl(String urlName) {

        for (Downloader downloader : downloaderArr) {
            if (downloader != null && downloader.isBussiness && downloader.assetData.name.equals(urlName)) {
                Log.i("ANDRIOD MicroStopByUrl", "urlName=" + urlName);
                downloader.downloadDown(0);
                downloader.cancel();
            }
        }
    }

    public void run() {
        outDownLoad = false;
        //initDownloadUrls
        startTime = System.currentTimeMillis();
        for (int i = 0; i < downloaderNum; i++) {
            downloaderArr[i] = new Downloader(i);
        }

        Log.i("ANDRIOD MicroDOWNLOAD", "assetDataList.len=" + _assetDataList.size());

        Log.i("ANDRIOD MicroDOWNLOAD", "initDownloadUrls totalTime=" + (System.currentTimeMillis() - startTime)
                + "ThreadName:" + Thread.currentThread().getName());


        //startDownload
        startTime = System.currentTimeMillis();
        // Spins without sleeping; while userPause is true it loops without starting work.
        // downloadNum and urlIndex are changed only on this thread, in downLoadNext.
        while (outDownLoad == false && downloadNum < _total) {
            if (_microClient.userPause == false) {
                for (final Downloader downloader : downloaderArr) {
                    if (downloader.isBussiness == false) {
                        Utils.Loge("ANDRIOD MicroDOWNLOAD", "isBussiness");
                        downLoadNext(downloader);
                    }
                }
            }
        }
        Log.i("ANDRIOD MicroDOWNLOAD", "downloadAll success totalTime=" + (System.currentTimeMillis() - startTime));
        Log.i("ANDRIOD MicroDOWNLOAD", "faultNum=" + faultNum);
        Log.i("ANDRIOD MicroDOWNLOAD", "downloadNum=" + downloadNum);
    }

}
