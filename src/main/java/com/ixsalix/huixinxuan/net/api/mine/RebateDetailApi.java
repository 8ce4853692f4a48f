/*
 * Paged request for rebate wallet records with a page size and a page index.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class RebateDetailApi implements IRequestApi {
    /**
     * Twenty per page by default; current is 0 until setCurrent is called.
     */
    private int size = 20;
    private int current;
    public RebateDetailApi setSize(int size) {
        this.size = size;
        return this;
    }

    public RebateDetailApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/wallet/rebate/record";
    }
}
