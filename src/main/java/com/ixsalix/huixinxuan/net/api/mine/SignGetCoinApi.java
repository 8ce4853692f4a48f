/*
 * Request with no parameters that names the coin sign path.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class SignGetCoinApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/coin/sign";
    }
}
