/*
 * Reuses Product2Adapter unchanged, passing the context, grid layout manager and product list
 * straight to it, so recommended goods render exactly as that adapter renders them.
 */
package com.ixsalix.huixinxuan.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixsalix.huixinxuan.home.adapter.Product2Adapter;
import com.ixsalix.huixinxuan.home.bean.Product;

import java.util.List;

/**
 * 商品详情下的为你推荐，与猜你喜欢同样的两列商品
 */
public class GoodsRecommendAdapter extends Product2Adapter {

    public GoodsRecommendAdapter(Context context, GridLayoutManager glm, List<Product> productList) {
        super(context, glm, productList);
    }
}
