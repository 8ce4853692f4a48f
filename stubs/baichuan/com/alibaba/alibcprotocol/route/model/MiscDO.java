/*
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol), which the package registry does not
 * serve: only the members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.alibcprotocol.route.model;

import com.alibaba.fastjson.JSONObject;

/** The config's misc part: {"miniConfJson": {"<plugin name>": ["<app key>", ...]}}. */
public class MiscDO {
    private JSONObject miniConfJson;

    public JSONObject getMiniConfJson() {
        return miniConfJson;
    }

    public void setMiniConfJson(JSONObject miniConfJson) {
        this.miniConfJson = miniConfJson;
    }
}
