/*
 * Requests the "my tools" entries. Each ToolsData carries one tool's title, icon and link, filled
 * by Gson and left null when absent.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 我的工具
 */
public class ToolsDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/user/tools";
    }

    public static class ToolsData {
        private String title;
        private String icon;
        private String link;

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
