/*
 * Paged request for orders that adds a status filter to the usual page size and page index.
 */
package com.ixsalix.huixinxuan.net.api.pdd;

import com.hjq.http.config.IRequestApi;

public class PddOrderListApi implements IRequestApi {
    /**
     * Twenty per page by default; current is 0 and status is null until their setters are called.
     */
    private int size = 20;
    private int current;
    private String status;
    public PddOrderListApi setStatus(String status) {
        this.status = status;
        return this;
    }
    public PddOrderListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public PddOrderListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/pdd/order/page";
    }
}
