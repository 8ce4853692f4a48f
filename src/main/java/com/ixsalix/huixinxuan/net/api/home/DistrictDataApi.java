/*
 * Requests the quick-entry grid. Each DistrictData, filled by Gson, gives one entry's id, title,
 * icon and link.
 */
package com.ixsalix.huixinxuan.net.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 金刚区（快捷入口）
 */
public class DistrictDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/mall/window/district";
    }

    /**
     * No field has a setter, and each stays null when the response omits it.
     */
    public static class DistrictData {
        private String id;
        private String title;
        private String icon;
        private String link;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }
}
