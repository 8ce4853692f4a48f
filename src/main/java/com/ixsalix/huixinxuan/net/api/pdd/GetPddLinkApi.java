/*
 * Request that sends one goods id to the goods link path.
 */
package com.ixsalix.huixinxuan.net.api.pdd;

import com.hjq.http.config.IRequestApi;

public class GetPddLinkApi implements IRequestApi {
    private String goodsId;

    public GetPddLinkApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    @Override
    public String getApi() {
        return "/mall/goods/pdd/link";
    }
}
