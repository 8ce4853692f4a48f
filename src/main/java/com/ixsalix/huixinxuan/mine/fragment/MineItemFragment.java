/*
 * Lays out a grid of product tiles. getInstance stores the product list in the fragment arguments,
 * and initData reads it back and inflates one tile per product into the wrapping container. Each
 * tile takes a third of the width left after fixed margins, and its picture is made square at that
 * width.
 */
package com.ixsalix.huixinxuan.mine.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.mine.bean.Product;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;

import java.util.ArrayList;

public class MineItemFragment extends BaseFragment {
    @BindView(R.id.mine_item_con)
    AutoNewLineLayout mine_item_con;


    /**
     * Fragments made without this factory have no "products" argument, so initData would fail;
     * each Product must be serializable for the bundle to be saved.
     */
    public static MineItemFragment getInstance(ArrayList<Product> products){
        Bundle bundle = new Bundle();
        bundle.putSerializable("products", products);
        MineItemFragment mineItemFragment = new MineItemFragment();
        mineItemFragment.setArguments(bundle);
        return mineItemFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_item;
    }

    @Override
    protected void initData() {
        // Example: on a 1080-pixel screen where dip2px gives 72 for 24 and 45 for 15, the width is
        // (1080 - (144 + 90)) / 3 = 282.
        int width = (getScreenWidth() - (DensityUtil.dip2px(getActivity(), 24) * 2 + DensityUtil.dip2px(getActivity(), 15) * 2)) / 3;
        ArrayList<Product> products = (ArrayList<Product>)getArguments().getSerializable("products");
        for (Product product : products){
            // Inflated without a parent, so the layout params are set by hand on the next lines.
            View mine_item = LayoutInflater.from(this.getContext()).inflate(R.layout.mine_item_kill, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mine_item.setLayoutParams(lp);

            TextView kill_item_title = mine_item.findViewById(R.id.kill_item_title);
            kill_item_title.setText(product.getTitle());

            ImageView kill_item_logo = mine_item.findViewById(R.id.kill_item_logo);
            LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(width, width);
            kill_item_logo.setLayoutParams(lp_img);
            // Loads the picture tied to the container view's lifecycle, with corners rounded by
            // the radius dip2px returns for 5.
            Glide.with(mine_item_con).load(product.getPic()).apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(getActivity(), 5)))).into(kill_item_logo);


            ImageView kill_item_origin = mine_item.findViewById(R.id.kill_item_origin);
            kill_item_origin.setImageResource(product.getSourceIcon());

            TextView kill_item_market_price = mine_item.findViewById(R.id.kill_item_market_price);
            kill_item_market_price.setText(product.getSourcePrice());
            // The OR keeps the existing paint flags while adding strike-through.
            kill_item_market_price.setPaintFlags(kill_item_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ImageView kill_item_img = mine_item.findViewById(R.id.kill_item_img);

            TextView kill_item_price = mine_item.findViewById(R.id.kill_item_price);
            kill_item_price.setText(product.getPrice());
            // Tiles are appended in list order to whatever the container already holds.
            mine_item_con.addView(mine_item);

        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

}
