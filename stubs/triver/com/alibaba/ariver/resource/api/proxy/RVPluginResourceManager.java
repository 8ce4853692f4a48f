/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.models.PluginModel;

/** Host proxy (RVProxy): the plugins installed on the device. */
public interface RVPluginResourceManager {

    PluginModel getRequiredPlugin(String pluginId, String version);
}
