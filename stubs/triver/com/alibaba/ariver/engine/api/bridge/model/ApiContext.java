/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.engine.api.bridge.model;

/** The context of one JS API call; the plugin id is set when a plugin made the call. */
public class ApiContext {
    private final String pluginId;

    public ApiContext(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getPluginId() {
        return pluginId;
    }
}
