/*
 * Feeds product cards into a grid RecyclerView, each card showing an image, title, optional
 * cash-back and coupon, a struck-through market price, the price and the sales count. The grid's
 * layout manager is passed in so that each holder can size the image as a square with one column's
 * share of the grid width. setProductList replaces the list whole and redraws every row; a null
 * list shows no rows. Card taps go to an optional goods listener.
 */
package com.ixsalix.huixinxuan.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.utils.RoundRadiusTransform;

import java.math.BigDecimal;
import java.util.List;

public class Product2Adapter extends RecyclerView.Adapter<Product2Adapter.Product2ViewHolder> {
    private List<Product> productList;
    private Context mContext;
    /**
     * Read only when a holder is created; the grid's width at that moment decides the image size.
     */
    private GridLayoutManager glm;
    private OnGoodsClickListener onGoodsClickListener;
    public Product2Adapter(Context context, GridLayoutManager glm, List<Product> productList){
        this.mContext = context;
        this.glm = glm;
        this.productList = productList;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    @Override
    public Product2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Product2ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item2_product, parent, false));
    }

    @Override
    public void onBindViewHolder(Product2ViewHolder holder, int i) {
        holder.bindData(productList.get(i));
    }

    @Override
    public int getItemCount() {
        if (productList != null){
            return productList.size();
        }
        return 0;
    }


    public class Product2ViewHolder extends RecyclerView.ViewHolder {
        ImageView product_logo;
        LinearLayout ll_back;
        TextView tv_back_price;
        TextView product_title;
        TextView product_coupon;
        TextView product_price;
        TextView product_price_small;
        TextView tv_sale_count;
        View rootView;

        public Product2ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            product_logo = itemView.findViewById(R.id.product_logo);
            product_title = itemView.findViewById(R.id.product_title);
            tv_back_price = itemView.findViewById(R.id.tv_back_price);
            product_coupon = itemView.findViewById(R.id.product_coupon);
            product_price = itemView.findViewById(R.id.product_price);
            product_price_small = itemView.findViewById(R.id.product_price_small);
            tv_sale_count = itemView.findViewById(R.id.tv_sale_count);
            ll_back = itemView.findViewById(R.id.ll_back);
            ViewGroup.LayoutParams params = product_logo.getLayoutParams();
            // The grid width minus 10dp on each side, split evenly across the spans. For example,
            // a 1080px grid at 3x density (10dp = 30px) with 2 spans gives (1080 - 60) / 2 =
            // 510px. Width then copies height, which makes the image square.
            params.height = (glm.getWidth() - DensityUtil.dip2px(mContext, 10)*2)/glm.getSpanCount();
            params.width = params.height;
            product_logo.setLayoutParams(params);
        }

        private void bindData(Product product){
            // The listener is set again on each bind so that a recycled view reports the product
            // now bound to it; while no goods listener is set, taps are ignored.
            rootView.setOnClickListener((view)->{
                if(onGoodsClickListener != null){
                    onGoodsClickListener.onItemClick(product);
                }
            });
            // A new 10dp-radius transform is built on each bind, and its four flags choose which
            // corners are rounded.
            RoundRadiusTransform roundRadiusTransform = new RoundRadiusTransform(DensityUtil.dip2px(mContext, 10));
            roundRadiusTransform.setNeedCorner(true,true,false,false);
            Glide.with(rootView).load(product.getImg()).apply(RequestOptions.bitmapTransform(roundRadiusTransform)).into(product_logo);
            product_title.setText(product.getTitle());
            // The cash-back row shows only when the amount parses as strictly positive, so "0" or
            // "-1.5" hide it; a string BigDecimal cannot parse throws NumberFormatException here.
            if (product.getSave_money() != null && new BigDecimal(product.getSave_money()).signum()==1){
                ll_back.setVisibility(View.VISIBLE);
                tv_back_price.setText(product.getSave_money());
            } else {
                ll_back.setVisibility(View.GONE);
            }
            // A null coupon hides the label; otherwise the amount is shown with a fixed suffix.
            if ( product.getCoupon() == null ){
                product_coupon.setVisibility(View.GONE);
            } else {
                product_coupon.setVisibility(View.VISIBLE);
                product_coupon.setText(product.getCoupon() + "元券");
            }
            product_price_small.setText("￥" + product.getMarket_price());
            // OR-ing keeps the view's other paint flags and adds strike-through; it is applied on
            // every bind because holders are reused.
            product_price_small.setPaintFlags(product_price_small.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            product_price.setText(product.getPrice());
            tv_sale_count.setText("已售 " + product.getSales());
        }
    }
}
