/*
 * Requests a fixed ad slot chosen by setType, which returns this for chaining. CommonAdDataBean
 * holds the picture and link parsed from the response.
 */
package com.ixsalix.huixinxuan.net.api.ad;

import com.hjq.http.config.IRequestApi;

/**
 * 固定广告位：1 首页中部 2 我的 3 悬浮按钮 5 特权顶部
 */
public class CommonAdApi implements IRequestApi {
    /**
     * Stays 0 until setType is called.
     */
    private int type;

    public CommonAdApi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/ad/common";
    }

    public static class CommonAdDataBean {
        private String pic;
        private String link;

        public String getPic() {
            return pic;
        }

        public String getLink() {
            return link;
        }
    }
}
