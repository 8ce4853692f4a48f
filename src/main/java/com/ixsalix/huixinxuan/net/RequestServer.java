/*
 * Gives the HTTP library its shared request settings: the host from Constant.API_URL, parameters
 * sent as a JSON body, and cached responses used only after a request fails.
 */
package com.ixsalix.huixinxuan.net;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.ixsalix.huixinxuan.utils.Constant;

/**
 * 请求配置
 */
public class RequestServer implements IRequestServer {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }


    @Override
    public CacheMode getMode() {
        return  CacheMode.USE_CACHE_AFTER_FAILURE;
    }

    @Override
    public String getHost() {
        return Constant.API_URL;
    }
}
