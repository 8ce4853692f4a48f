/*
 * Callback that receives the Product whose list item was clicked.
 */
package com.ixsalix.huixinxuan.listener;

import com.ixsalix.huixinxuan.home.bean.Product;

public interface OnGoodsClickListener {

    void onItemClick(Product product);
}
