/*
 * Requests the pop-up ad for one page. setSite picks the page and returns this for chaining.
 * AdData carries the parsed id, picture, link and time value.
 */
package com.ixsalix.huixinxuan.net.api.ad;

import com.hjq.http.config.IRequestApi;

/**
 * 弹窗广告：1 首页 2 特权 3 我的
 */
public class AdDialogApi implements IRequestApi {
    private int site;

    public AdDialogApi setSite(int site) {
        this.site = site;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/app/pop";
    }

    public static class AdData {
        private String id;
        private String link;
        private String pic;
        private int time;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getPic() {
            return pic;
        }

        public int getTime() {
            return time;
        }
    }
}
