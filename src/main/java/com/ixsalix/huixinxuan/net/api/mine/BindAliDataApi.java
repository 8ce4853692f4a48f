/*
 * Request object that sends an account's login user id and login name to the bind path; chained
 * setters fill the two private fields, whose names serve as the parameter keys the HTTP library
 * sends.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class BindAliDataApi implements IRequestApi {
    private String aliLoginUserId;

    public BindAliDataApi setAliLoginUserId(String aliLoginUserId) {
        this.aliLoginUserId = aliLoginUserId;
        return this;
    }

    public BindAliDataApi setAliLoginName(String aliLoginName) {
        this.aliLoginName = aliLoginName;
        return this;
    }

    private String aliLoginName;
    @Override
    public String getApi() {
        // Same path as GetAliBindStatusApi, which sends no fields; only the fields carried differ.
        return "/user/ali/bind";
    }
}
