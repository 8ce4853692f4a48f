/*
 * Request for the bind edit path that sends a bind record's id along with a login user id and
 * login name.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class UpdateAliBindApi implements IRequestApi {
    /**
     * Matches the id field of GetAliBindStatusApi.AliBindData, which can supply the value.
     */
    private String id;

    public UpdateAliBindApi setId(String id) {
        this.id = id;
        return this;
    }

    public UpdateAliBindApi setAliLoginUserId(String aliLoginUserId) {
        this.aliLoginUserId = aliLoginUserId;
        return this;
    }

    public UpdateAliBindApi setAliLoginName(String aliLoginName) {
        this.aliLoginName = aliLoginName;
        return this;
    }

    private String aliLoginUserId;
    private String aliLoginName;
    @Override
    public String getApi() {
        return "/user/ali/bind/edit";
    }
}
