/*
 * Request descriptor for /mall/goods/search/tkl carrying one string, set by a chainable setter
 * before sending.
 */
package com.ixsalix.huixinxuan.net.api.tb;

import com.hjq.http.config.IRequestApi;

public class TKLSearchApi implements IRequestApi {

    private String tkl;

    public TKLSearchApi setTkl(String tkl) {
        this.tkl = tkl;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/goods/search/tkl";
    }
}
