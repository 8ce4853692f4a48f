/*
 * Request with no parameters that only names the coin transform path.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class CoinTransformApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/coin/transform";
    }
}
