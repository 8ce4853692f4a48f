/*
 * Paged goods query for the category given by setId, sent to /mall/sec/kill/goods/search.
 */
package com.ixsalix.huixinxuan.net.api.active.wholePointKill;

import com.hjq.http.config.IRequestApi;

public class KillGoodsApi implements IRequestApi {


    //分类对应主键id
    private String id;

    /**
     * The page size is 20 unless setSize overrides it, while current has no initializer and stays
     * 0 until setCurrent is called.
     */
    private int size = 20;

    private int current;

    public KillGoodsApi setId(String value) {
        this.id = value;
        return this;
    }

    public KillGoodsApi setSize(int size) {
        this.size = size;
        return this;
    }

    public KillGoodsApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/sec/kill/goods/search";
    }
}
