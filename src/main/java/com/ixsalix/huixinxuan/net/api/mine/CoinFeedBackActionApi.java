/*
 * Request for the coin withdraw path that carries a record id and a money amount, both filled by
 * chained setters.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class CoinFeedBackActionApi implements IRequestApi {
    private String id;
    public CoinFeedBackActionApi setId(String id) {
        this.id = id;
        return this;
    }
    public CoinFeedBackActionApi setMoney(String money) {
        this.money = money;
        return this;
    }

    /**
     * Money is held as a string, so no parsing or rounding happens here.
     */
    private String money;
    @Override
    public String getApi() {
        return "/user/wallet/coin/withdraw";
    }
}
