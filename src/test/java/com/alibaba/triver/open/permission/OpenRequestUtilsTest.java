/*
 * Tests OpenRequestUtils header building, permission checks and the ignored-MTOP lookup against
 * app models parsed from JSON. The RVProxy entries and the ResourcePackagePool are global, and
 * each is set inside the test that needs it.
 */
package com.alibaba.triver.open.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.service.TinyAppInnerProxy;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.api.storage.PluginStore;
import com.alibaba.ariver.resource.content.PluginResourcePackage;
import com.alibaba.ariver.resource.content.ResourcePackagePool;
import com.alibaba.fastjson.JSON;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenRequestUtilsTest {

    /**
     * Builds an app with two plugins: p1 with its own ignore list and p2 with none. more must
     * close appInfoModel and the root; "}}" gives the plain app, and a longer string can add a
     * templateConfig or a permissionModel.
     */
    private static AppModel app(String more) {
        return JSON.parseObject("{appId: '30', appInfoModel: {appKey: 'k30', developerVersion: '1.2', plugins: ["
                + "{appId: 'p1', appKey: 'kp1', permission: {ignorePermissionCheckMtopApi: ['mtop.p1']}},"
                + "{appId: 'p2', appKey: 'kp2'}]" + more, AppModel.class);
    }

    private static PluginModel plugin(String json) {
        return JSON.parseObject(json, PluginModel.class);
    }

    @Test
    public void buildsHeadersForAppTemplateAndPlugin() {
        Map<String, String> headers = OpenRequestUtils.buildHeaders(null, app("}}"), null);
        assertEquals("30", headers.get("appId"));
        assertEquals("30", headers.get("x-miniapp-id-taobao"));
        assertEquals("k30", headers.get("x-mini-appkey"));
        assertEquals("k30", headers.get("x-req-appkey"));
        assertEquals("1.2", headers.get("x-miniapp-version"));
        // The biz data is compared as parsed JSON, so key order doesn't matter.
        assertEquals(JSON.parse("{appId: '30', invokerAppId: '30', viaFusionApp: true}"),
                JSON.parse(headers.get("x-open-biz-data")));

        headers = OpenRequestUtils.buildHeaders(null,
                app(", templateConfig: {templateId: 't9', templateVersion: '0.5', appKey: 'kt'}}}"), null);
        // With a template, the request key and the invoker come from the template, and the
        // template's version, id and key nest under templateConfig.
        assertEquals("kt", headers.get("x-req-appkey"));
        assertEquals(JSON.parse("{appId: '30', invokerAppId: 't9', viaFusionApp: true,"
                + " templateConfig: {templateVersion: '0.5', templateAppId: 't9', appKey: 'kt'}}"),
                JSON.parse(headers.get("x-open-biz-data")));

        PluginStore store = new PluginStore();
        store.getDynamicPluginModelMap().put("p1", plugin("{appId: 'p1', appKey: 'kp1-new'}"));
        App running = new App() {
            @Override
            public <T> T getData(Class<T> type, boolean createIfNull) {
                return type.cast(store);
            }
        };
        headers = OpenRequestUtils.buildHeaders(running, app("}}"), new ApiContext("p1"));
        // The running app's dynamic plugin entry, kp1-new, wins over kp1 from the app info.
        assertEquals("kp1-new", headers.get("x-req-appkey"));
        assertEquals("p1", JSON.parseObject(headers.get("x-open-biz-data")).getString("invokerAppId"));
        // p9 is not in the app info and there is no running app. Its key comes from the
        // resource-manager proxy, which gets the plugin id and a version.
        RVProxy.set(RVPluginResourceManager.class, (id, version) -> plugin("{appId: '" + id + "', appKey: 'kp9'}"));
        headers = OpenRequestUtils.buildHeaders(null, app("}}"), new ApiContext("p9"));
        assertEquals("kp9", headers.get("x-req-appkey"));
    }

    @Test
    public void checksPermissionsPluginBeforeApp() {
        AppModel withAppPermission = app("}, permissionModel: {ignorePermissionCheckMtopApi: ['mtop.app']}}");
        RVProxy.set(TinyAppInnerProxy.class, app -> false);
        // When the proxy answers false, app permission follows whether permissionModel exists.
        // When it answers true, the check fails even with one.
        assertTrue(OpenRequestUtils.hasPermission(null, withAppPermission, null));
        assertFalse(OpenRequestUtils.hasPermission(null, app("}}"), null));
        RVProxy.set(TinyAppInnerProxy.class, app -> true);
        assertFalse(OpenRequestUtils.hasPermission(null, withAppPermission, null));

        // p1's own permission block grants access with no app permission at all.
        assertTrue(OpenRequestUtils.hasPermission(null, app("}}"), "p1"));
        // p2 is listed without a block, so it is refused even though the app has permission. The
        // plugin is checked before the app.
        assertFalse(OpenRequestUtils.hasPermission(null, withAppPermission, "p2"));
        ResourcePackagePool.getInstance().add("p3", new PluginResourcePackage(plugin("{appId: 'p3'}")));
        // p3 is found in the package pool without permission, so it is refused.
        assertFalse(OpenRequestUtils.hasPermission(null, withAppPermission, "p3"));
        // p4 is known nowhere, so the answer falls back to the app's permission.
        assertTrue(OpenRequestUtils.hasPermission(null, withAppPermission, "p4"));
        // A null model is refused.
        assertFalse(OpenRequestUtils.hasPermission(null, null, null));
    }

    @Test
    public void ignoresMtopApisPluginBeforeApp() {
        AppModel model = app("}, permissionModel: {ignorePermissionCheckMtopApi: ['mtop.app']}}");
        assertTrue(OpenRequestUtils.isIgnoredMtopApi(model, "p1", "mtop.p1"));
        // p1 has its own list, so the app's list is not consulted for it.
        assertFalse(OpenRequestUtils.isIgnoredMtopApi(model, "p1", "mtop.app"));
        ResourcePackagePool.getInstance().add("p5", new PluginResourcePackage(
                plugin("{appId: 'p5', permission: {ignorePermissionCheckMtopApi: ['mtop.p5']}}")));
        // A plugin found only in the package pool supplies its list from there.
        assertTrue(OpenRequestUtils.isIgnoredMtopApi(model, "p5", "mtop.p5"));
        // p2 has no list, so the app's list decides, as it does for a null plugin id.
        assertTrue(OpenRequestUtils.isIgnoredMtopApi(model, "p2", "mtop.app"));
        assertTrue(OpenRequestUtils.isIgnoredMtopApi(model, null, "mtop.app"));
        assertFalse(OpenRequestUtils.isIgnoredMtopApi(model, null, "mtop.other"));
    }
}
