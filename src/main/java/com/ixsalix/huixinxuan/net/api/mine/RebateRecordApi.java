/*
 * Paged request for rebate withdraw records with a page size and a page index.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class RebateRecordApi implements IRequestApi {
    /**
     * Twenty per page by default; current is 0 until setCurrent is called.
     */
    private int size = 20;
    private int current;
    public RebateRecordApi setSize(int size) {
        this.size = size;
        return this;
    }

    public RebateRecordApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/wallet/withdraw/record/rebate";
    }
}
