/*
 * Builds a table of assets keyed by name from a manifest. The manifest comes from a file path or
 * an in-memory string, and is parsed lazily the first time GetAssetList or GetDiff calls Init.
 * ParseWithFile or ParseWithString must be called before that first use, because Init runs only
 * once. Each line is split on single spaces, and only lines with exactly six fields become
 * AssetData entries. GetDiff compares another manifest against this one by name and md5.
 */
package com.fenvivan.Xproject2D.DownLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class Manifest {


    public static String FileName = "game.manifest";
    /**
     * A line with a double space gains an empty field and is dropped. For example, "a.png abc 10 2
     * 0  0" yields seven fields. A trailing space is harmless because split discards trailing
     * empty strings.
     */
    public static final int ElementCount = 6;

    public static class AssetData {
        public String name;
        public String md5;
        public long size;
        public int priority;
        public int cdnType;
        public int dirType;
    }

    private boolean isInited = false;
    private String filePath;

    private String content;

    /**
     * Package-private so GetDiff can read the remote manifest's table directly. If two lines share
     * a name, the later line replaces the earlier one.
     */
    HashMap<String, AssetData> assetsDic = new HashMap<String, AssetData>();

    /**
     * The flag is set before any reading. A later ParseWithFile or ParseWithString therefore never
     * triggers a re-parse, and a failed read is not retried. A file path takes precedence over
     * content; with neither set, the table is left empty.
     */
    private void Init() throws IOException {
        if (isInited)
            return;

        isInited = true;

        if (filePath != null) {
            FileInputStream fileIn = new FileInputStream(filePath);
            InputStreamReader in = new InputStreamReader(fileIn);
            BufferedReader bufr = new BufferedReader(in);
            List<String> lines = new ArrayList<String>();
            String line;

            while ((line = bufr.readLine()) != null) {
                lines.add(line);
            }
            bufr.close();
            Parse(lines);
        } else if (content != null) {

            // The string is split only on "\r\n". Several entries separated by bare "\n" join into
            // one line with more than six fields, so none of them are kept.
            Parse(content.split("\r\n"));
        } else {
            assetsDic.clear();
        }
    }

    private void Parse(List<String> lines) {
        assetsDic.clear();

        for (int i = 0; i < lines.size(); i++) {
            String[] assetData = lines.get(i).split(" ");
            if (assetData.length == ElementCount) {
                ParseAssetData(assetData);
            }
        }
    }

    private void Parse(String[] lines) {
        assetsDic.clear();

        for (int i = 0; i < lines.length; i++) {
            String[] assetData = lines[i].split(" ");
            if (assetData.length == ElementCount) {
                ParseAssetData(assetData);
            }
        }
    }

    /// <summary>
    /// Parse asset data ,0 name 1 md5 2 size 3 priority 4 cdnType 5 dirType
    /// </summary>
    /// <param name="assetData"></param>
    private void ParseAssetData(String[] assetData) {
        // Fields are read by position: name, md5, size, priority, cdnType, dirType. A non-numeric
        // size or int field throws NumberFormatException. GetAssetList does not catch this, since
        // it catches only IOException.
        AssetData items = new AssetData();
        items.name = assetData[0];
        items.md5 = assetData[1];
        items.size = Long.parseLong(assetData[2]);
        items.priority = Integer.parseInt(assetData[3]);
        items.cdnType = Integer.parseInt(assetData[4]);
        items.dirType = Integer.parseInt(assetData[5]);
        assetsDic.put(items.name, items);
    }

    /**
     * On IOException the stack trace is printed and whatever the table holds is returned, usually
     * nothing. The result is the map's live values view, not a copy.
     */
    public Collection<AssetData> GetAssetList() {
        try {
            Init();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetsDic.values();
    }

    /// <summary>
    /// Will check the manifest and return the diff files
    /// </summary>
    /// <param name="remote"></param>
    /// <returns></returns>
    //获取本地最新的manifest与远程清单的差集放入待下载清单中
    public List<AssetData> GetDiff(Manifest remote) throws IOException {
        // Both manifests are initialized first. If this one is empty, every remote entry is
        // returned. Otherwise a remote entry is returned when its name is absent here or its md5
        // differs. For example, local {a:x, b:y} and remote {a:x, b:z, c:w} give [b, c]. Entries
        // found only locally are ignored.
        Init();
        remote.Init();
        List<AssetData> list = new ArrayList<AssetData>();
        if (assetsDic.size() == 0) {
            for (AssetData kv : remote.assetsDic.values()) {
                list.add(kv);
            }
            return list;
        }
        for (AssetData kv : remote.assetsDic.values()) {
            if (!assetsDic.containsKey(kv.name) || !kv.md5.equals(assetsDic.get(kv.name).md5)) {
                list.add(kv);
            }
        }
        return list;
    }

    /// <summary>
    /// Parse manifest with file
    /// </summary>
    /// <param name="filePath"></param>
    public boolean ParseWithFile(String filePath) {
        // Only an existing path is stored. On false, the previously set source stays in effect.
        if(new File(filePath).exists()) {
            this.filePath = filePath;
            return true;
        }
        return false;
    }

    public void ParseWithString(String content) {
        this.content = content;
    }

}
