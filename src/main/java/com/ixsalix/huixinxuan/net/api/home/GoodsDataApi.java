/*
 * Paged request for goods from /mall/goods/quality, optionally tied to one goods id and the
 * caller's device. Chainable setters fill the fields before the request is sent.
 */
package com.ixsalix.huixinxuan.net.api.home;

import com.hjq.http.config.IRequestApi;

public class GoodsDataApi implements IRequestApi {

    private String  goodsId;

    private String deviceType;

    private String deviceValue;

    /**
     * platform starts at 1 and size at 20, while current starts at 0. GoodsSearchApi starts
     * platform at 0 instead.
     */
    private int platform = 1;

    private String goodsType;

    private int size = 20;

    private int current;

    public GoodsDataApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public GoodsDataApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GoodsDataApi setDeviceValue(String deviceValue) {
        this.deviceValue = deviceValue;
        return this;
    }

    public GoodsDataApi setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public GoodsDataApi setGoodsType(String goodsType) {
        this.goodsType = goodsType;
        return this;
    }

    public GoodsDataApi setSize(int size) {
        this.size = size;
        return this;
    }

    public GoodsDataApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/goods/quality";
    }
}
