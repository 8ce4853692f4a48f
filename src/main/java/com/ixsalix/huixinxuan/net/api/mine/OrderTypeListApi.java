/*
 * Requests the list of order types. Each OrderTypeData, filled by Gson from the response, gives
 * the title, icon and link of one entry.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * 订单类型列表
 */
public class OrderTypeListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/user/order/type";
    }

    public static class OrderTypeData {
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
