/*
 * Requests the privilege menu. Each RightMenuData is one category with its id, its title and the
 * GoodsItem list that belongs to it.
 */
package com.ixsalix.huixinxuan.net.api.rights;

import com.hjq.http.config.IRequestApi;
import com.ixsalix.huixinxuan.net.api.rights.bean.GoodsItem;

import java.util.List;

/**
 * 特权菜单：分类及其虚拟商品
 */
public class RightMenuDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/rights/menu";
    }

    public static class RightMenuData {
        private String id;
        private String title;
        private List<GoodsItem> virtualGoods;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns null, not an empty list, when the response omits virtualGoods.
         */
        public List<GoodsItem> getVirtualGoods() {
            return virtualGoods;
        }
    }
}
