/*
 * Paged request for coin wallet records, carrying a page size and a page index set through chained
 * setters.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class CoinWalletDetailApi implements IRequestApi {
    /**
     * Twenty rows per page unless setSize changes it; current stays 0 when never set.
     */
    private int size = 20;
    private int current;
    public CoinWalletDetailApi setSize(int size) {
        this.size = size;
        return this;
    }

    public CoinWalletDetailApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/wallet/coin/record";
    }
}
