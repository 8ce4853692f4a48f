/*
 * Request with no parameters that asks the server for the address under /user/webview.
 */
package com.ixsalix.huixinxuan.net.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取自定义webUrl
 */
public class GetWebUrlApi implements IRequestApi {



    @Override
    public String getApi() {
        return "/user/webview";
    }
}
