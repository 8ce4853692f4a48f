/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.resource.api.storage;

import com.alibaba.ariver.resource.api.models.PluginModel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** An app's data object (App.getData): the plugins it loaded at run time, by plugin id. */
public class PluginStore {
    private final Map<String, PluginModel> dynamicPluginModelMap = new ConcurrentHashMap<>();

    public Map<String, PluginModel> getDynamicPluginModelMap() {
        return dynamicPluginModelMap;
    }
}
