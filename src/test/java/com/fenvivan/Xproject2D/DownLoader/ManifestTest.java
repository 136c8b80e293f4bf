/*
 * Checks Manifest parsing and diffing on inline text. Lines are split on CRLF, and each line is
 * name, md5, size, priority, cdnType and dirType, in that order.
 */
package com.fenvivan.Xproject2D.DownLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvivan.Xproject2D.DownLoader.Manifest.AssetData;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ManifestTest {

    private static Manifest parse(String content) {
        Manifest manifest = new Manifest();
        manifest.ParseWithString(content);
        return manifest;
    }

    private static Set<String> names(Iterable<AssetData> list) {
        Set<String> names = new HashSet<>();
        for (AssetData data : list) {
            names.add(data.name);
        }
        return names;
    }

    @Test
    public void keepsCrlfLinesOfSixFieldsOnly() {
        // Only a and b survive: "bad line" has two fields, the double space in the c line makes an
        // empty seventh field, and the d line has five.
        Manifest manifest = parse("a 1 10 0 0 0\r\nbad line\r\nb 2 20 3 1 1\r\nc  3 30 0 0 0\r\nd 4 40 0 0");
        assertEquals(Set.of("a", "b"), names(manifest.GetAssetList()));
        AssetData b = manifest.assetsDic.get("b");
        assertEquals("2", b.md5);
        assertEquals(20, b.size);
        assertEquals(3, b.priority);
        assertEquals(1, b.cdnType);
        assertEquals(1, b.dirType);
        // With LF only, the text is one line of 11 space-separated fields, so nothing is kept.
        assertTrue(parse("a 1 10 0 0 0\nb 2 20 0 0 0").GetAssetList().isEmpty());
    }

    @Test
    public void diffListsRemoteEntriesThatAreNewOrChanged() throws Exception {
        Manifest remote = parse("a 1 10 0 0 0\r\nb 9 20 0 0 0\r\nd 4 40 0 0 0");
        // Local x is ignored, a matches, b's md5 changed from 2 to 9, and d is new, so the diff is
        // b and d.
        List<AssetData> diff = parse("a 1 10 0 0 0\r\nb 2 20 0 0 0\r\nx 5 5 0 0 0").GetDiff(remote);
        assertEquals(Set.of("b", "d"), names(diff));
        for (AssetData data : diff) {
            // Diff entries are the remote manifest's own objects, compared by identity.
            assertTrue(data == remote.assetsDic.get(data.name));
        }
        // An empty manifest's diff is every remote entry.
        assertEquals(Set.of("a", "b", "d"), names(new Manifest().GetDiff(remote)));
    }
}
