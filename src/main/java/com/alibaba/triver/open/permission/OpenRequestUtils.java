/*
 * Builds request headers and answers permission questions for a mini app or one of its plugins,
 * reading the app's AppModel and plugin metadata. buildHeaders picks the invoker app id and app
 * key from the app, its template config and, when the call comes from a plugin, the matching
 * plugin. It then packs them into headers plus one JSON business-data header. When a plugin id is
 * given, hasPermission and isIgnoredMtopApi check sources in the same order: plugins declared in
 * the app info, then the plugin package in ResourcePackagePool, then the app's own permission
 * model. With a null appModel, buildHeaders returns an empty map and the other two return false.
 */
package com.alibaba.triver.open.permission;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.service.TinyAppInnerProxy;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PermissionModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.api.storage.PluginStore;
import com.alibaba.ariver.resource.content.PluginResourcePackage;
import com.alibaba.ariver.resource.content.ResourcePackagePool;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenRequestUtils {

    /**
     * Header and key names written by buildHeaders. They are public and not final, so reassigning
     * one changes the key that every later call uses.
     */
    public static String miniAppIdHeader = "x-miniapp-id-taobao";
    public static String appKeyHeader = "x-mini-appkey";
    public static String reqAppKeyHeader = "x-req-appkey";
    public static String actHeader = "x-act";
    public static String openBizDataHeader = "x-open-biz-data";
    public static String appIdKey = "appId";
    public static String invokerAppIdKey = "invokerAppId";
    public static String envHeader = "x-miniapp-env";
    public static String versionHeader = "x-miniapp-version";

    /**
     * Fills headers only when appModel is given and returns a new map on each call. x-mini-appkey
     * carries the app's own key, while x-req-appkey carries the key chosen by the template and
     * plugin steps below.
     */
    public static Map<String, String> buildHeaders(App app, AppModel appModel, ApiContext apiContext) {
        Map<String, String> headers = new HashMap<>();
        if (appModel != null) {
            AppInfoModel appInfo = appModel.getAppInfoModel();
            String appKey = appInfo.getAppKey();
            String currentAppId = appModel.getAppId();
            headers.put(appIdKey, currentAppId);
            headers.put(miniAppIdHeader, currentAppId);
            headers.put(appKeyHeader, appKey);
            headers.put(versionHeader, appInfo.getDeveloperVersion());

            // templateAppId becomes invokerAppId in the business data. It is the current app id by
            // default, the template id for a valid template that has one, or the plugin id when a
            // plugin call matches.
            String templateAppId;
            JSONObject templateConfig = null;
            TemplateConfigModel templateConfigModel = appInfo.getTemplateConfig();
            if (templateConfigModel != null && templateConfigModel.isTemplateValid()) {
                if (templateConfigModel.getTemplateId() != null) {
                    templateAppId = templateConfigModel.getTemplateId();
                } else {
                    templateAppId = currentAppId;
                }

                // A template's own key replaces the app key. It goes into the templateConfig JSON
                // as is, while x-req-appkey can still be replaced later by a plugin match.
                if (templateConfigModel.getAppKey() != null) {
                    appKey = templateConfigModel.getAppKey();
                }

                templateConfig = new JSONObject();
                templateConfig.put("templateVersion", templateConfigModel.getTemplateVersion());
                templateConfig.put("templateAppId", templateAppId);
                templateConfig.put("appKey", appKey);
            } else {
                templateAppId = currentAppId;
            }

            // For a call made from a plugin, a declared plugin with the same id sets the key
            // first. The dynamic or required-plugin lookup below runs afterwards and overrides
            // that result if it also matches. Example: app A declares plugin P with key kP, and a
            // call from P yields invokerAppId P and x-req-appkey kP.
            if (apiContext != null && !TextUtils.isEmpty(apiContext.getPluginId())) {
                List<PluginModel> plugins = appInfo.getPlugins();
                if (plugins != null) {
                    for (PluginModel plugin : plugins) {
                        if (plugin != null && TextUtils.equals(plugin.getAppId(), apiContext.getPluginId())) {
                            templateAppId = apiContext.getPluginId();
                            appKey = plugin.getAppKey();
                            break;
                        }
                    }
                }

                // With an App, the plugin is looked up in the dynamic plugin map of the app's
                // PluginStore.
                if (app != null) {
                    PluginStore store = app.getData(PluginStore.class, true);
                    Map<String, PluginModel> pluginModelMap = store.getDynamicPluginModelMap();
                    PluginModel pluginModel = pluginModelMap.get(apiContext.getPluginId());
                    if (pluginModel != null && TextUtils.equals(pluginModel.getAppId(), apiContext.getPluginId())) {
                        templateAppId = apiContext.getPluginId();
                        appKey = pluginModel.getAppKey();
                    }
                } else {
                    // Without an App, the plugin resource manager from RVProxy is asked for the
                    // required plugin by id, with "*" as the second argument.
                    RVPluginResourceManager resourceManager = RVProxy.get(RVPluginResourceManager.class);
                    PluginModel pluginModel = resourceManager.getRequiredPlugin(apiContext.getPluginId(), "*");
                    if (pluginModel != null && TextUtils.equals(pluginModel.getAppId(), apiContext.getPluginId())) {
                        templateAppId = apiContext.getPluginId();
                        appKey = pluginModel.getAppKey();
                    }
                }
            }

            // Written after all overrides, so it holds the final choice of key.
            headers.put(reqAppKeyHeader, appKey);

            // The business data travels as one JSON string, and templateConfig is nested only when
            // the template was valid.
            JSONObject bizData = new JSONObject();
            bizData.put(appIdKey, currentAppId);
            bizData.put(invokerAppIdKey, templateAppId);
            bizData.put("viaFusionApp", true);

            if (templateConfig != null) {
                bizData.put("templateConfig", templateConfig);
            }

            headers.put(openBizDataHeader, bizData.toJSONString());
        }
        return headers;
    }

    /**
     * Returns true when a permission configuration exists for the caller. A declared plugin with a
     * matching id settles the answer by whether it has a permission, so a matching plugin without
     * one returns false without reaching the app's model.
     */
    public static boolean hasPermission(App app, AppModel appModel, String pluginId) {
        if (appModel != null) {

            // A call that does not come from a plugin, in an app that TinyAppInnerProxy reports as
            // inner, gets false outright.
            if (TextUtils.isEmpty(pluginId)) {
                boolean isInner = RVProxy.get(TinyAppInnerProxy.class).isInner(app);
                if (isInner) {
                    return false;
                }
            }

            if (!TextUtils.isEmpty(pluginId)) {
                List<PluginModel> plugins = appModel.getAppInfoModel().getPlugins();
                if (plugins != null) {
                    for (PluginModel plugin : plugins) {
                        if (TextUtils.equals(plugin.getAppId(), pluginId)) {
                            if (plugin.getPermission() != null) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }

                // A plugin not declared in the app info is looked up by id in the package pool.
                // Only a PluginResourcePackage whose model has the same id decides the result.
                ResourcePackage resourcePackage = ResourcePackagePool.getInstance().getPackage(pluginId);
                if (resourcePackage instanceof PluginResourcePackage) {
                    PluginModel pluginModel = ((PluginResourcePackage) resourcePackage).getPluginModel();
                    if (pluginModel != null && TextUtils.equals(pluginModel.getAppId(), pluginId)) {
                        if (pluginModel.getPermission() != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }

            // Reached with no plugin id, or when neither plugin source matched the id, so the
            // app's own permission model decides.
            if (appModel.getPermissionModel() != null) {
                return true;
            }

        }

        return false;
    }

    /**
     * Returns true when api is in the ignore-permission-check mtop API list of the plugin's or the
     * app's permission, checked in the same order as hasPermission. Example: if plugin P lists api
     * "x" as ignored, the call (model, "P", "x") is true and (model, "P", "y") is false.
     */
    public static boolean isIgnoredMtopApi(AppModel appModel, String pluginId, String api) {
        if (appModel != null) {
            if (!TextUtils.isEmpty(pluginId)) {
                List<PluginModel> plugins = appModel.getAppInfoModel().getPlugins();
                if (plugins != null) {
                    for (PluginModel plugin : plugins) {
                        if (TextUtils.equals(plugin.getAppId(), pluginId)) {
                            // Unlike hasPermission, a match without a permission or without an
                            // ignore list does not end the search. The loop moves on, and later
                            // sources are tried.
                            if (plugin.getPermission() != null && !TextUtils.isEmpty(api)) {
                                // The permission JSON is parsed anew on every call.
                                PermissionModel permissionModel = PermissionModel.generateFromJSON(plugin.getPermission());
                                if (permissionModel.getIgnorePermissionCheckMtopApi() != null) {
                                    return permissionModel.getIgnorePermissionCheckMtopApi().contains(api);
                                }
                            }
                        }
                    }
                }

                // Reached when no declared plugin gave an answer.
                ResourcePackage resourcePackage = ResourcePackagePool.getInstance().getPackage(pluginId);
                if (resourcePackage instanceof PluginResourcePackage) {
                    PluginModel pluginModel = ((PluginResourcePackage) resourcePackage).getPluginModel();
                    if (pluginModel != null && TextUtils.equals(pluginModel.getAppId(), pluginId)) {
                        if (pluginModel.getPermission() != null && !TextUtils.isEmpty(api)) {
                            PermissionModel permissionModel = PermissionModel.generateFromJSON(pluginModel.getPermission());
                            if (permissionModel.getIgnorePermissionCheckMtopApi() != null) {
                                return permissionModel.getIgnorePermissionCheckMtopApi().contains(api);
                            }
                        }
                    }
                }
            }

            // An empty api or a missing ignore list falls through to false.
            if (appModel.getPermissionModel() != null && !TextUtils.isEmpty(api)
                    && appModel.getPermissionModel().getIgnorePermissionCheckMtopApi() != null) {
                return appModel.getPermissionModel().getIgnorePermissionCheckMtopApi().contains(api);
            }
        }

        return false;
    }
}
