/*
 * Request descriptor for /mall/goods/tbk/link, carrying one goods id set through a chained setter
 * that returns this.
 */
package com.ixsalix.huixinxuan.net.api.tb;

import com.hjq.http.config.IRequestApi;

public class GetTbkLinkApi implements IRequestApi {

    private String goodsId;

    public GetTbkLinkApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/goods/tbk/link";
    }
}
