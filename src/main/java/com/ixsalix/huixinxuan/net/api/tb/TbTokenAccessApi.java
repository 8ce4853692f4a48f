/*
 * Request descriptor for /mall/tbk/auth that, unlike the parameterless request to that path,
 * carries a session key.
 */
package com.ixsalix.huixinxuan.net.api.tb;

import com.hjq.http.config.IRequestApi;

public class TbTokenAccessApi implements IRequestApi {

    private String sessionKey;

    public TbTokenAccessApi setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/tbk/auth";
    }

}
