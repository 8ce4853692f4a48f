/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.resource.api.models;

import com.alibaba.fastjson.JSONObject;
import java.util.List;

/** A permission declaration: {"ignorePermissionCheckMtopApi": ["<MTOP API>", ...]}. */
public class PermissionModel {
    private List<String> ignorePermissionCheckMtopApi;

    public static PermissionModel generateFromJSON(JSONObject json) {
        return json == null ? null : json.toJavaObject(PermissionModel.class);
    }

    public List<String> getIgnorePermissionCheckMtopApi() {
        return ignorePermissionCheckMtopApi;
    }

    public void setIgnorePermissionCheckMtopApi(List<String> ignorePermissionCheckMtopApi) {
        this.ignorePermissionCheckMtopApi = ignorePermissionCheckMtopApi;
    }
}
