/*
 * Requests an ad code slot chosen with chainable setCodeType. AdData carries the returned code and
 * a timeout value.
 */
package com.ixsalix.huixinxuan.net.api.ad;

import com.hjq.http.config.IRequestApi;

/**
 * 广告代码位：1 开屏 3 banner
 */
public class GetAdDataApi implements IRequestApi {
    /**
     * Stays null unless setCodeType is called, for example with "1" or "3".
     */
    private String codeType;

    public GetAdDataApi setCodeType(String codeType) {
        this.codeType = codeType;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/ad/code";
    }

    public static class AdData {
        private String code;
        private int timeout;

        public String getCode() {
            return code;
        }

        public int getTimeout() {
            return timeout;
        }
    }
}
