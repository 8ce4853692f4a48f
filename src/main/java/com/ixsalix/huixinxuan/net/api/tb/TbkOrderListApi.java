/*
 * Paged request descriptor for /mall/tbk/order/page; chainable setters fill a status filter, a
 * page size and a page number.
 */
package com.ixsalix.huixinxuan.net.api.tb;

import com.hjq.http.config.IRequestApi;

public class TbkOrderListApi implements IRequestApi {

    private String status; //状态
    /**
     * Page size stays 20 unless setSize is called; current stays 0, the int default, until
     * setCurrent runs.
     */
    private int size = 20; //一页的大小
    private int current; // 哪一页

    public TbkOrderListApi setStatus(String status) {
        this.status = status;
        return this;
    }


    public TbkOrderListApi setSize(int size) {
        this.size = size;
        return this;
    }


    public TbkOrderListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/tbk/order/page";
    }
}
