/*
 * Request for the rebate withdraw path carrying a record id and a money amount, mirroring
 * CoinFeedBackActionApi for rebates.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class WalletFeedBackActionApi implements IRequestApi {
    private String id;
    public WalletFeedBackActionApi setId(String id) {
        this.id = id;
        return this;
    }
    public WalletFeedBackActionApi setMoney(String money) {
        this.money = money;
        return this;
    }

    /**
     * Held as a string, so the amount is sent exactly as the caller gives it.
     */
    private String money;
    @Override
    public String getApi() {
        return "/user/wallet/rebate/withdraw";
    }
}
