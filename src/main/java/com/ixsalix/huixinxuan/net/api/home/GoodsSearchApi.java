/*
 * Keyword goods search with paging and sort options. Each setter returns this so calls can chain,
 * for example new GoodsSearchApi().setKeyword(k).setCurrent(1).
 */
package com.ixsalix.huixinxuan.net.api.home;

import com.hjq.http.config.IRequestApi;

public class GoodsSearchApi implements IRequestApi {

    private String keyword;

    private String goodsType;

    private String deviceType;

    private String deviceValue;

    /**
     * platform, sort and sortType stay 0 when their setters are not called. Only size has a
     * non-zero default, 20.
     */
    private int platform;

    private int sort;

    private int sortType;

    private int size = 20;

    /**
     * current starts at 0, so a caller paging forward must set it again on each request.
     */
    private int current;

    public GoodsSearchApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public GoodsSearchApi setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public GoodsSearchApi setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    public GoodsSearchApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GoodsSearchApi setDeviceValue(String deviceValue) {
        this.deviceValue = deviceValue;
        return this;
    }

    public GoodsSearchApi setGoodsType(String goodsType) {
        this.goodsType = goodsType;
        return this;
    }

    public GoodsSearchApi setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public GoodsSearchApi setSize(int size) {
        this.size = size;
        return this;
    }

    public GoodsSearchApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/goods/search";
    }
}
