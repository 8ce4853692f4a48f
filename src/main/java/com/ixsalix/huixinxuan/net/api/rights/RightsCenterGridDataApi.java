/*
 * Names the server path /mall/window/district2 for a request that takes no parameters.
 */
package com.ixsalix.huixinxuan.net.api.rights;

import com.hjq.http.config.IRequestApi;

public class RightsCenterGridDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/window/district2";
    }
}
