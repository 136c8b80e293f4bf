/*
 * Drives a download session. Start parses a manifest string, PickFiles keeps the eligible assets
 * and sorts them by priority, and the resulting list is handed to a MicroClientDownLoadThread
 * started at the given index. The volatile userPause flag is set here through Pause and polled by
 * that thread to hold off new downloads. StopByUrl only works after Start has created the thread.
 */
package com.fenvivan.Xproject2D.DownLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MicroClient {


    private boolean _isAAB;
    private String _serverPathTrends;

    private String _writablePath;
    private String _serverPath;
    private List<Manifest.AssetData> assetDataList;
    private MicroClientDownLoadThread microClientDownLoadThread;
    private boolean _isEmulator;

    public volatile boolean userPause;

    public MicroClient(String writablePath, boolean isEmulator) {

        _writablePath = writablePath + "/";
        _isEmulator = isEmulator;

    }

    private void PickFiles(Manifest gameManifest) {
        assetDataList = new ArrayList<Manifest.AssetData>();

        for (Manifest.AssetData assetData : gameManifest.GetAssetList()) {

            // Priority 0 is always skipped. In AAB mode dirType 1 is skipped; otherwise priority 1
            // is skipped. For example, {priority 1, dirType 1} is kept only when AAB is off…
            // corrected: it is dropped in both modes, by dirType under AAB and by priority
            // otherwise.
            if (assetData.priority == 0 || (_isAAB && assetData.dirType == 1) || (!_isAAB && assetData.priority == 1)) {
                continue;
            }
            if (!isInsideWritablePath(assetData.name)) {
                continue;
            }
            assetDataList.add(assetData);

        }

        // Sorts ascending by priority, so lower numbers download first. Subtraction is adequate
        // while priorities stay small ints.
        Collections.sort(assetDataList, new Comparator<Manifest.AssetData>() {
            public int compare(Manifest.AssetData o1, Manifest.AssetData o2) {

                return o1.priority - o2.priority;
            }
        });


    }

    /**
     * Canonical paths resolve ".." and links, so a name like "../x" lands outside the base and is
     * rejected. Appending the separator stops a sibling such as "/data/game2" from matching base
     * "/data/game". Any IOException counts as outside.
     */
    private boolean isInsideWritablePath(String name) {
        try {
            String base = new File(_writablePath).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(_writablePath, name).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void Pause(Boolean set_userPause) {
        this.userPause = set_userPause;
    }

    public void Start(String manifestContent, String serverPathTrends, String serverPath, int current, boolean isAAB) {
        _serverPathTrends = serverPathTrends;
        _serverPath = serverPath;
        _isAAB = isAAB;

        Manifest gameManifest = new Manifest();
        gameManifest.ParseWithString(manifestContent);

        PickFiles(gameManifest);

        // The start index "current" becomes both the next index to hand out and the completed
        // count in the thread.
        microClientDownLoadThread = new MicroClientDownLoadThread(this, this._writablePath, _serverPathTrends, _serverPath, assetDataList, current, _isEmulator);
        microClientDownLoadThread.start();

    }

    public void StopByUrl(String urlName) {
        microClientDownLoadThread.StopByUrl(urlName);
    }

}
