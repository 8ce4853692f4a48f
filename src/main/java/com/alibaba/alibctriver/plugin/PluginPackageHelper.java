/*
 * Keeps a process-wide, in-memory cache of plugin resources parsed from tar packages, and offers
 * helpers that read mini-app configuration and rewrite mini-app launch URIs. loadPluginDirectory
 * fills the cache under a plugin key and getResourceText reads from it, so text for a key is only
 * available after a successful load for that key. isAppKeyWhitelisted reads per-plugin app key
 * lists from the misc mini-app JSON held by the shared config service. rewriteQuery merges extra
 * query pairs into a URI, nesting them inside its page or query parameter when one is present, and
 * relies on putParams and buildQuery for this.
 */
package com.alibaba.alibctriver.plugin;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.alibcprotocol.route.config.AlibcConfigService;
import com.alibaba.alibcprotocol.route.model.ConfigDO;
import com.alibaba.alibcprotocol.route.model.MiscDO;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.parser.PackageParseUtils;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.baichuan.trade.common.AlibcTradeCommon;
import com.alibaba.baichuan.trade.common.security.AlibcSecurityGuard;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.utils.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginPackageHelper {
    private static final String TAG = PluginPackageHelper.class.getSimpleName();
    /**
     * A ConcurrentHashMap lets the static loads and reads run from different threads without extra
     * locking; each key maps to the resource map of the last non-empty package loaded for it.
     */
    private static Map<String, Map<String, Resource>> packageCache = new ConcurrentHashMap<>();

    /**
     * Does nothing when the directory string is empty or listFiles returns null, as it does for a
     * path that is not a directory.
     */
    public static void loadPluginDirectory(String pluginKey, String fileDir) {
        if (!TextUtils.isEmpty(fileDir)) {
            File directory = new File(fileDir);
            File[] files = directory.listFiles();
            if (files != null) {
                int count = files.length;
                int index = 0;

                while (true) {
                    if (index >= count) {
                        break;
                    }
                    File file = files[index];
                    // only the first tar package in the directory is loaded
                    if (file.getName().endsWith("tar")) {
                        String filePath = file.getAbsolutePath();
                        ParseContext parseContext = new ParseContext();
                        parseContext.packagePath = filePath;
                        Map<String, Resource> resourceMap = new HashMap<>();

                        try {
                            // A read failure is only logged; the size check below then decides
                            // whether anything gets cached.
                            PackageParseUtils.fastReadTarIntoMemory(resourceMap, filePath, parseContext);
                        } catch (IOException e) {
                            AlibcLogger.e(TAG, "parse plugin tar exception: " + e.getMessage());
                        }

                        // An empty result leaves any earlier cache entry for the key in place, and
                        // the loop still stops after this first tar.
                        if (resourceMap.size() > 0) {
                            packageCache.put(pluginKey, resourceMap);
                        }
                        break;
                    }
                    ++index;
                }
            }
        }
    }

    /**
     * Digits-only ids are kept, a null or empty id yields an empty string, and anything else goes
     * through AlibcSecurityGuard.analyseItemId.
     */
    public static String normalizeItemId(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return "";
        } else {
            return itemId.matches("^\\d+$") ? itemId : String.valueOf(AlibcSecurityGuard.getInstance().analyseItemId(itemId));
        }
    }

    /**
     * Returns null when the key was never loaded, the file name is not in the package, the
     * resource has no bytes, or reading throws; otherwise it returns the bytes decoded as UTF-8.
     */
    public static String getResourceText(String pluginKey, String fileName) {
        Map<String, Resource> id2ResourceMap = packageCache.get(pluginKey);
        if (id2ResourceMap == null) {
            return null;
        } else {
            Resource resource = id2ResourceMap.get(fileName);
            if (resource != null) {
                try {
                    byte[] bytes = resource.getBytes();
                    if (bytes != null) {
                        return new String(bytes, Charset.forName("UTF-8"));
                    }
                } catch (Exception e) {
                    AlibcLogger.e(TAG, e.getMessage());
                }
            }

            return null;
        }
    }

    /**
     * Any exception while reading the config is logged and turned into null, so callers only need
     * a null check.
     */
    public static JSONObject getMiniAppConfig() {
        try {
            ConfigDO configDO = AlibcConfigService.getInstance().getConfig();
            if (configDO != null) {
                MiscDO miscDO = configDO.getMisc();
                if (miscDO != null) {
                    return miscDO.getMiniConfJson();
                }
            }
        } catch (Exception e) {
            AlibcLogger.e(TAG, "data parse exception: " + e.getMessage());
        }

        return null;
    }

    // true when the config has no list for this plugin or the list holds the current app key
    public static boolean isAppKeyWhitelisted(String pluginName) {
        String appKey = AlibcTradeCommon.getAppKey();
        JSONObject miniConf = getMiniAppConfig();
        if (miniConf != null) {
            JSONArray pluginConf = miniConf.getJSONArray(pluginName);
            if (pluginConf != null) {
                for(int index = 0; index < pluginConf.size(); ++index) {
                    if (appKey.equals(pluginConf.getString(index))) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        // With no mini-app config at all the answer is false, unlike a config that simply has no
        // entry for this plugin.
        return false;
    }

    /**
     * Returns oldUri itself when oldQuery is empty or any step throws, so a failed rewrite keeps
     * the original URI. Pairs from oldQuery win over same-named pairs already present.
     */
    public static Uri rewriteQuery(Uri oldUri, String oldQuery) {
        if (TextUtils.isEmpty(oldQuery)) {
            return oldUri;
        } else {
            String[] oldParamPairs = oldQuery.split("&");
            if (oldParamPairs == null) {
                return oldUri;
            } else {
                try {
                    Map<String, String> newParamMap = new LinkedHashMap<>();
                    Map<String, String> pageParamMap = new LinkedHashMap<>();
                    Map<String, String> extParamMap = new LinkedHashMap<>();
                    String[] uriParamPairs;
                    String paramPair;
                    String query;
                    // Pairs come from the still-encoded query. A pair without '=' or with an empty
                    // value is dropped, and for a=b=c only b is kept as the value. A null query
                    // skips this step.
                    if (!TextUtils.isEmpty(oldUri.getEncodedQuery())) {
                        uriParamPairs = oldUri.getEncodedQuery().split("&");
                        int pairCount = uriParamPairs.length;

                        for(int pairIndex = 0; pairIndex < pairCount; ++pairIndex) {
                            paramPair = uriParamPairs[pairIndex];
                            String[] keyValue = paramPair.split("=");
                            if (keyValue != null && keyValue.length > 1) {
                                newParamMap.put(keyValue[0], keyValue[1]);
                            }
                        }
                    }

                    // page takes precedence over query when both are present; the branch decides
                    // which map the oldQuery pairs are merged into.
                    if (newParamMap.containsKey("page")) {
                        query = Uri.decode(newParamMap.get("page"));
                        if (!TextUtils.isEmpty(query)) {
                            String pagePrefix = query.contains("?") ? query.substring(0, query.indexOf("?") + 1) : query + "?";
                            Uri pageUri = Uri.parse(query);
                            // Existing page parameters are only carried over for plugin-private
                            // pages; for any other scheme they are dropped and only the oldQuery
                            // pairs follow the prefix.
                            if ("plugin-private".equals(pageUri.getScheme())) {
                                String pageQuery = Uri.decode(pageUri.getQuery());
                                if (!TextUtils.isEmpty(pageQuery)) {
                                    String[] paramPairs = pageQuery.split("&");
                                    int pageCount = paramPairs.length;

                                    for(int pageIndex = 0; pageIndex < pageCount; ++pageIndex) {
                                        String pagePair = paramPairs[pageIndex];
                                        String[] keyValue = pagePair.split("=");
                                        if (keyValue != null && keyValue.length > 1) {
                                            pageParamMap.put(keyValue[0], keyValue[1]);
                                        }
                                    }
                                }
                            }

                            putParams(oldParamPairs, pageParamMap);
                            query = buildQuery(pagePrefix, pageParamMap);
                            newParamMap.put("page", query);
                        }
                    } else if (newParamMap.containsKey("query")) {
                        // The query value is nested one level deep: its decoded pairs are merged
                        // with the oldQuery pairs and encoded back into the single query
                        // parameter, without a prefix.
                        query = Uri.decode(newParamMap.get("query"));
                        if (!TextUtils.isEmpty(query)) {
                            String[] queryPairs = query.split("&");
                            int queryCount = queryPairs.length;

                            for(int queryIndex = 0; queryIndex < queryCount; ++queryIndex) {
                                String queryPair = queryPairs[queryIndex];
                                String[] keyValue = queryPair.split("=");
                                if (keyValue != null && keyValue.length > 1) {
                                    extParamMap.put(keyValue[0], keyValue[1]);
                                }
                            }
                        }

                        putParams(oldParamPairs, extParamMap);
                        query = buildQuery("", extParamMap);
                        newParamMap.put("query", query);
                    } else {
                        // Without page or query, the oldQuery pairs go straight into the top-level
                        // query.
                        putParams(oldParamPairs, newParamMap);
                    }

                    StringBuilder appQueryBuilder = new StringBuilder();
                    Iterator<Map.Entry<String, String>> entryIterator = newParamMap.entrySet().iterator();

                    // Each stored value is URL-decoded once and then re-encoded; a value that
                    // URLDecoder rejects, such as one with a stray %, is encoded as stored
                    // instead.
                    while(entryIterator.hasNext()) {
                        Map.Entry<String, String> entry = entryIterator.next();

                        try {
                            appQueryBuilder.append(CommonUtils.encode(entry.getKey()));
                            appQueryBuilder.append("=");
                            appQueryBuilder.append(CommonUtils.encode(URLDecoder.decode(entry.getValue(), "UTF-8")));
                            appQueryBuilder.append("&");
                        } catch (Exception e) {
                            appQueryBuilder.append(CommonUtils.encode(entry.getKey()));
                            appQueryBuilder.append("=");
                            appQueryBuilder.append(CommonUtils.encode(entry.getValue()));
                            appQueryBuilder.append("&");
                        }
                    }

                    String appQuery = "";
                    // Strips the trailing '&'; when the map is empty the query becomes an empty
                    // string.
                    if (appQueryBuilder.length() > 0) {
                        appQuery = appQueryBuilder.substring(0, appQueryBuilder.length() - 1);
                    }

                    // Only the query is replaced; the scheme, authority, path and fragment of
                    // oldUri are kept.
                    return oldUri.buildUpon().encodedQuery(appQuery).build();
                } catch (Exception e) {
                    RVLogger.e("url parse exception: " + e.getMessage());
                    return oldUri;
                }
            }
        }
    }

    /**
     * Later pairs overwrite earlier ones and any same keys already in the target map. Pairs
     * without a non-empty value are skipped, as in the URI parsing.
     */
    private static void putParams(String[] oldParamPairs, Map<String, String> appParamMap) {
        int count = oldParamPairs.length;

        for(int index = 0; index < count; ++index) {
            String paramPair = oldParamPairs[index];
            String[] param = paramPair.split("=");
            if (param != null && param.length > 1) {
                appParamMap.put(param[0], param[1]);
            }
        }

    }

    private static String buildQuery(String prefix, Map<String, String> paramMap) {
        try {
            StringBuilder pageQueryBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(prefix)) {
                pageQueryBuilder.append(prefix);
            }

            Iterator<Map.Entry<String, String>> entryIterator = paramMap.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry<String, String> entry = entryIterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    pageQueryBuilder.append(key).append("=").append(Uri.encode(value, "utf-8")).append("&");
                }
            }

            // With an empty prefix and no entries this substring call throws, and the catch
            // returns an empty string.
            String newQuery = pageQueryBuilder.substring(0, pageQueryBuilder.length() - 1);
            // The whole query, prefix included, is encoded once more, so '?', '=' and '&' are
            // escaped and the result fits inside a single parameter value.
            return Uri.encode(newQuery, "utf-8");
        } catch (Exception e) {
            RVLogger.e("url parse exception: " + e.getMessage());
            return "";
        }
    }
}
