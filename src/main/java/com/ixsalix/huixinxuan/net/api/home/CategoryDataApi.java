/*
 * Requests the home page goods categories. Each CategoryItem, filled by Gson, pairs a numeric id
 * with its display title.
 */
package com.ixsalix.huixinxuan.net.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 首页商品分类
 */
public class CategoryDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/mall/goods/category";
    }

    public static class CategoryItem {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
