/*
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol), which the package registry does not
 * serve: only the members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.alibcprotocol.route.config;

import com.alibaba.alibcprotocol.route.model.ConfigDO;

/** The route config registry: the host puts the config it fetched (parsed from JSON) here; the route nodes read it. */
public final class AlibcConfigService {
    private static final AlibcConfigService INSTANCE = new AlibcConfigService();
    private volatile ConfigDO config;

    private AlibcConfigService() {
    }

    public static AlibcConfigService getInstance() {
        return INSTANCE;
    }

    public ConfigDO getConfig() {
        return config;
    }

    public void setConfig(ConfigDO config) {
        this.config = config;
    }
}
