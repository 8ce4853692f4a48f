/*
 * Parameterless request descriptor for the /mall/tbk/auth path.
 */
package com.ixsalix.huixinxuan.net.api.tb;

import com.hjq.http.config.IRequestApi;

public class TbCheckAuthApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/tbk/auth";
    }
}
