/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.PluginModel;

/** A loaded plugin package and the plugin's model. */
public class PluginResourcePackage implements ResourcePackage {
    private final PluginModel pluginModel;

    public PluginResourcePackage(PluginModel pluginModel) {
        this.pluginModel = pluginModel;
    }

    public PluginModel getPluginModel() {
        return pluginModel;
    }
}
