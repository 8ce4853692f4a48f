/*
 * Tests PluginPackageHelper on four things: loading a plugin tar from a directory and reading its
 * entries as text, the app-key whitelist taken from config, rewriting the query of a mini-app URL,
 * and normalising item ids.
 */
package com.alibaba.alibctriver.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.fastjson.JSON;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginPackageHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The arguments come in pairs of entry name and text. Each entry's size is set before its
     * header is written.
     */
    private void tar(File file, String... namesAndTexts) throws Exception {
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                byte[] bytes = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
                TarArchiveEntry entry = new TarArchiveEntry(namesAndTexts[i]);
                entry.setSize(bytes.length);
                out.putArchiveEntry(entry);
                out.write(bytes);
                out.closeArchiveEntry();
            }
        }
    }

    @Test
    public void loadsThePluginTarAndReadsItsFiles() throws Exception {
        File dir = folder.newFolder();
        // A file that is not a tar sits next to plugin.tar, and the loader still finds the plugin.
        new File(dir, "readme.txt").createNewFile();
        // "./app.json" is read back as "app.json". The Chinese comment checks that UTF-8 text
        // round-trips.
        tar(new File(dir, "plugin.tar"), "./app.json", "{\"pages\":[]}", "pages/index.js", "Page({}); // 页面");
        PluginPackageHelper.loadPluginDirectory("p1", dir.getPath());
        assertEquals("{\"pages\":[]}", PluginPackageHelper.getResourceText("p1", "app.json"));
        assertEquals("Page({}); // 页面", PluginPackageHelper.getResourceText("p1", "pages/index.js"));
        assertNull(PluginPackageHelper.getResourceText("p1", "missing.js"));
        // A zero-byte tar in the temp root yields no resources, so the read returns null.
        PluginPackageHelper.loadPluginDirectory("p2", folder.newFile("broken.tar").getParent());
        assertNull(PluginPackageHelper.getResourceText("p2", "app.json"));
    }

    @Test
    public void whitelistHasThreeOutcomes() {
        AlibcTradeCommon.setAppKey("34567");
        // With no whitelist configured, every plugin is refused.
        AlibcConfigService.getInstance().setConfig(JSON.parseObject("{}", ConfigDO.class));
        assertFalse(PluginPackageHelper.isAppKeyWhitelisted("coupon"));
        AlibcConfigService.getInstance().setConfig(JSON.parseObject(
                "{misc: {miniConfJson: {coupon: ['11111', '34567'], live: ['99999']}}}", ConfigDO.class));
        // With a whitelist present, a plugin it doesn't mention is allowed. A listed plugin is
        // allowed only if its list holds the app key 34567.
        assertTrue(PluginPackageHelper.isAppKeyWhitelisted("other"));
        assertTrue(PluginPackageHelper.isAppKeyWhitelisted("coupon"));
        assertFalse(PluginPackageHelper.isAppKeyWhitelisted("live"));
    }

    @Test
    public void rewritesThePageQuery() {
        String app = "https://m.duanqu.com/?_ariver_appid=30&";
        // Inside an encoded page value the new parameters follow the page's own query, and the
        // whole value is re-encoded.
        assertEquals(app + "page=" + Uri.encode("plugin-private://21/pages/a?from=home&id=65&pid=mm_1"),
                PluginPackageHelper.rewriteQuery(Uri.parse(app + "page="
                        + Uri.encode("plugin-private://21/pages/a?from=home")), "id=65&pid=mm_1").toString());
        // A page without a query gets "?" and then the parameters.
        assertEquals(app + "page=" + Uri.encode("plugin-private://21/pages/a?id=65&pid=mm_1"), // a page without a query
                PluginPackageHelper.rewriteQuery(Uri.parse(app + "page="
                        + Uri.encode("plugin-private://21/pages/a")), "id=65&pid=mm_1").toString());
        // A query parameter gets the new pairs joined with "&" and is re-encoded.
        assertEquals(app + "query=" + Uri.encode("a=1&id=65"),
                PluginPackageHelper.rewriteQuery(Uri.parse(app + "query=a%3D1"), "id=65").toString());
        // With neither page nor query, the pairs merge into the outer query. id=1 becomes 65, and
        // the decoded space in note is re-encoded as "+".
        assertEquals(app + "id=65&note=a+b",
                PluginPackageHelper.rewriteQuery(Uri.parse(app + "id=1"), "id=65&note=a%20b").toString());
    }

    @Test
    public void normalisesItemIds() {
        // A null id becomes an empty string, and numeric or alphanumeric ids with a hyphen pass
        // through unchanged.
        assertEquals("", PluginPackageHelper.normalizeItemId(null));
        assertEquals("655123", PluginPackageHelper.normalizeItemId("655123"));
        assertEquals("AAx9-Tb", PluginPackageHelper.normalizeItemId("AAx9-Tb"));
    }
}
