/*
 * Request with no parameters for the popup data at /user/ad/reward/coin/sign/pop.
 */
package com.ixsalix.huixinxuan.net.api.ad.pop;

import com.hjq.http.config.IRequestApi;

public class SignPopApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/ad/reward/coin/sign/pop";
    }
}
