/*
 * Runs the app's patched SDK classes under Robolectric and prints the results instead of asserting
 * them; the other test classes here make the assertions. It sets global SDK state first, because
 * every later step reads it: ttid, the app key and a route config with trade patterns and a plugin
 * whitelist. It then routes URLs through BizPatternNode into a next node that prints. It packs a
 * one-file tar for PluginPackageHelper. It builds headers and permission answers with
 * OpenRequestUtils for a plain app, a template app and a plugin call. Last, it binds a
 * TextPickerItemBinder row and moves it through its selection states.
 */
package com.alibaba;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.alibaba.alibcprotocol.callback.RouteRequestCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.route.RouteRequest;
import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.route.node.BizPatternNode;
import com.alibaba.alibcprotocol.route.node.RouteNode;
import com.alibaba.alibctriver.plugin.PluginPackageHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.service.TinyAppInnerProxy;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.storage.PluginStore;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.fastjson.JSON;
import com.alibaba.triver.basic.picker.library.item.TextPickerItemBinder;
import com.alibaba.triver.open.permission.OpenRequestUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the Baichuan SDK and the Triver engine for the app's patched SDK classes (src/main/java/com/alibaba): fills
 * their registries, calls each class the way the SDK does, with input made here, and prints what comes back.
 * Run: mvn -q test -Dtest=AlibabaSdkExample (plain `mvn test` skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class AlibabaSdkExample {

    @Test
    public void run() throws Exception {
        AlibcTradeCommon.ttid = "2014_0_34567@baichuan_android_5.0.0";
        // This key is listed for tb-coupon-plugin but not for tb-live-plugin. It is also the
        // appKey in both app models below.
        AlibcTradeCommon.setAppKey("34567");
        // Backslashes are doubled twice: Java turns \\\\ into \\, the JSON parser turns that into
        // one backslash, and the regex then sees \. as a literal dot.
        AlibcConfigService.getInstance().setConfig(JSON.parseObject("{bizPattern: ["
                + "{bizCode: 'detail', pattern: '^https?://(item|detail)\\\\.(taobao|tmall)\\\\.com/item\\\\.htm'},"
                + "{bizCode: 'shop', pattern: '^https?://shop\\\\d+\\\\.(m\\\\.)?taobao\\\\.com'},"
                + "{bizCode: 'detail', pattern: '^https://m\\\\.duanqu\\\\.com/.*_ariver_appid='}],"
                + "misc: {miniConfJson: {'tb-coupon-plugin': ['34567', '11111'], 'tb-live-plugin': ['99999']}}}",
                ConfigDO.class));

        System.out.println("[1] BizPatternNode routes trade URLs");
        route("https://item.taobao.com/item.htm?spm=a2e0b", "h5", "655123456789", null);
        // The shop id is the same number as the shop subdomain.
        route("https://shop105836273.taobao.com/index.htm?spm=a1z10", "h5", null, "105836273");
        route("https://m.duanqu.com/?_ariver_appid=3000000002140003&page=pages%2Fitem%2Findex", "miniapp",
                "655123456789", null);
        // Same mini-app URL with a raw slash and space in page. BizPatternNodeTest expects a raw
        // space in a mini-app query to fail with code 2100.
        route("https://m.duanqu.com/?_ariver_appid=3000000002140003&page=pages/item index", "miniapp",
                "655123456789", null);

        System.out.println("[2] PluginPackageHelper");
        File dir = Files.createTempDirectory("plugin").toFile();
        // writeTar stores the entry as "./app.json". The read below asks for plain "app.json", as
        // PluginPackageHelperTest also does.
        writeTar(new File(dir, "tb-coupon-plugin.tar"), "app.json", "{\"pages\":[\"pages/coupon/index\"]}");
        PluginPackageHelper.loadPluginDirectory("tb-coupon-plugin", dir.getPath());
        System.out.println("    app.json from the tar: "
                + PluginPackageHelper.getResourceText("tb-coupon-plugin", "app.json"));
        // By the config above and PluginPackageHelperTest, these should print true, false and
        // true. A plugin that the whitelist does not mention is allowed.
        for (String plugin : new String[]{"tb-coupon-plugin", "tb-live-plugin", "tb-other-plugin"}) {
            System.out.println("    app key 34567 whitelisted for " + plugin + ": "
                    + PluginPackageHelper.isAppKeyWhitelisted(plugin));
        }
        // The page value is an encoded plugin-private address with its own from=home query.
        // rewriteQuery adds the new parameters inside that encoded query.
        Uri miniApp = Uri.parse("https://m.duanqu.com/?_ariver_appid=3000000002140003&page="
                + Uri.encode("plugin-private://2021001123/pages/coupon/index?from=home"));
        System.out.println("    page query rewritten: "
                + PluginPackageHelper.rewriteQuery(miniApp, "itemId=655123456789&pid=mm_1_2_3"));

        System.out.println("[3] OpenRequestUtils");
        // Making the proxy answer false lets app-level permission follow the permissionModel, as
        // in OpenRequestUtilsTest.
        RVProxy.set(TinyAppInnerProxy.class, app -> false);
        AppModel appModel = JSON.parseObject("{appId: '3000000002140003', appInfoModel: {appKey: '34567',"
                + " developerVersion: '1.2.0', plugins: [{appId: '2021001123', appKey: '27788',"
                + " permission: {ignorePermissionCheckMtopApi: ['mtop.taobao.coupon.get']}}]},"
                + " permissionModel: {ignorePermissionCheckMtopApi: ['mtop.taobao.item.get']}}", AppModel.class);
        // With no running app and no API context, the headers describe the app itself: id, appKey
        // and developerVersion.
        System.out.println("    app headers: " + OpenRequestUtils.buildHeaders(null, appModel, null));
        AppModel templateApp = JSON.parseObject("{appId: '3000000002150004', appInfoModel: {appKey: '34567',"
                + " developerVersion: '0.9.1', templateConfig: {templateId: '3000000001000000',"
                + " templateVersion: '0.0.5', appKey: '24680'}}}", AppModel.class);
        // With a templateConfig, x-req-appkey becomes the template's key 24680 and the invoker
        // becomes the template id.
        System.out.println("    template app headers: " + OpenRequestUtils.buildHeaders(null, templateApp, null));
        // The running app's store holds key 27799 for the plugin, which wins over 27788 from the
        // app info. The invoker becomes the plugin id.
        System.out.println("    plugin call headers: "
                + OpenRequestUtils.buildHeaders(app(), appModel, new ApiContext("2021001123")));
        System.out.println("    permission: app " + OpenRequestUtils.hasPermission(app(), appModel, null)
                + ", plugin 2021001123 " + OpenRequestUtils.hasPermission(app(), appModel, "2021001123"));
        // The plugin has its own ignore list, so only that list is used for it. Expected output:
        // true, true, false.
        System.out.println("    ignored MTOP APIs: app mtop.taobao.item.get "
                + OpenRequestUtils.isIgnoredMtopApi(appModel, null, "mtop.taobao.item.get")
                + ", plugin mtop.taobao.coupon.get "
                + OpenRequestUtils.isIgnoredMtopApi(appModel, "2021001123", "mtop.taobao.coupon.get")
                + ", plugin mtop.taobao.item.get "
                + OpenRequestUtils.isIgnoredMtopApi(appModel, "2021001123", "mtop.taobao.item.get"));

        System.out.println("[4] TextPickerItemBinder");
        TextPickerItemBinder binder = new TextPickerItemBinder();
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(binder.getLayoutId(), null);
        // A bound row shows the text at 18sp and also carries it as the row's tag. Selecting keeps
        // 18sp in #ED5275, and deselecting gives black at 14sp.
        binder.bindData(row, "2026-12-10");
        printRow("bound", row);
        binder.setSelected(row, true);
        printRow("selected", row);
        binder.setSelected(row, false);
        printRow("not selected", row);
    }

    /** What the SDK's route builder does for AlibcTrade.openByUrl: BizPatternNode, then the next node of the chain. */
    private static void route(String url, String pageType, String itemId, String shopId) {
        AlibcBizParams params = new AlibcBizParams();
        params.setId(itemId);
        params.setShopId(shopId);
        params.setExtParams(Collections.singletonMap("pid", "mm_1_2_3"));
        RouteNode next = new RouteNode() {
            @Override
            public void setNext(RouteNode node) {
            }

            @Override
            public RouteRequest route(RouteRequest request, AlibcBizParams p, RouteRequestCallback callback) {
                System.out.println("    next node got: " + request.getRawUrl());
                // When a next node is set, BizPatternNodeTest shows BizPatternNode passes the
                // request on without reporting completion itself, so this node finishes the build.
                callback.onBuildComplete("NextNode");
                return request;
            }
        };
        BizPatternNode node = new BizPatternNode();
        node.setNext(next);
        System.out.println("  " + pageType + " " + url);
        RouteRequest request = node.route(new RouteRequest(url, pageType), params, new RouteRequestCallback() {
            @Override
            public void onBuildFail(int code, String msg) {
                System.out.println("    build fail: " + code + " " + msg);
            }

            @Override
            public void onBuildComplete(String nodeName) {
                System.out.println("    build complete: " + nodeName);
            }
        });
        // The biz type is null when no pattern matched.
        System.out.println("    biz type " + request.getBizType() + ", url " + request.getRawUrl());
    }

    private static void writeTar(File tar, String name, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(new FileOutputStream(tar))) {
            TarArchiveEntry entry = new TarArchiveEntry("./" + name);
            // The size must be set before putArchiveEntry, because the tar header written there
            // records it.
            entry.setSize(bytes.length);
            out.putArchiveEntry(entry);
            out.write(bytes);
            out.closeArchiveEntry();
        }
    }

    /** A running mini-app whose PluginStore holds the plugin it loaded at run time (a newer key than its app info). */
    private static App app() {
        PluginStore store = new PluginStore();
        store.getDynamicPluginModelMap().put("2021001123",
                JSON.parseObject("{appId: '2021001123', appKey: '27799'}", PluginModel.class));
        return new App() {
            @Override
            public <T> T getData(Class<T> type, boolean createIfNull) {
                // Every getData call is answered with the single store.
                return type.cast(store);
            }
        };
    }

    private static void printRow(String state, View row) {
        TextView text = row.findViewById(com.alibaba.triver.basic.api.R.id.tv_content);
        // Dividing pixel size by scaledDensity gives sp. Masking drops the alpha, so 0xFFED5275
        // prints as ED5275.
        System.out.printf("    %s: \"%s\" (tag %s), %.0fsp, #%06X%n", state, text.getText(), row.getTag(),
                text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity,
                text.getCurrentTextColor() & 0xFFFFFF);
    }
}
