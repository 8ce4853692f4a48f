/*
 * Feeds product rows into a RecyclerView, each row showing an image, title, optional cash-back and
 * coupon, an origin badge with a struck-through reference price, the current price and the sales
 * count. Unlike the grid variant, it takes no context or layout manager, because the image is not
 * resized and the origin code alone picks the badge. setProductList replaces the list whole and
 * redraws every row; a null list gives zero rows. Row taps go to an optional goods listener.
 */
package com.ixsalix.huixinxuan.home.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;

import java.math.BigDecimal;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    private List<Product> productList;

    private OnGoodsClickListener onGoodsClickListener;

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    public ProductAdapter(List<Product> productList){
        this.productList = productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int i) {
        // getItemCount and this lookup read the same field, so positions stay within range as long
        // as the list is replaced through setProductList.
        holder.bindData(productList.get(i));
    }

    @Override
    public int getItemCount() {
        if (productList != null){
            return productList.size();
        }
        return 0;
    }


    public class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView product_logo;
        ImageView product_origin;
        TextView product_title;
        TextView product_save_money;
        TextView product_coupon;
        TextView product_market_price;
        TextView product_price;
        TextView product_price_small;
        TextView product_vip;
        TextView product_sales;
        View rootView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            product_logo = itemView.findViewById(R.id.product_logo);
            product_title = itemView.findViewById(R.id.product_title);
            product_save_money = itemView.findViewById(R.id.product_save_money);
            product_coupon = itemView.findViewById(R.id.product_coupon);
            product_origin = itemView.findViewById(R.id.product_origin);
            product_market_price = itemView.findViewById(R.id.product_market_price);
            product_price = itemView.findViewById(R.id.product_price);
            product_price_small = itemView.findViewById(R.id.product_price_small);
            product_vip = itemView.findViewById(R.id.product_vip);
            product_sales = itemView.findViewById(R.id.product_sales);
        }

        public void bindData(Product product){
            // The listener is set again on each bind so that a recycled row reports the product
            // now bound to it; with no listener set, taps do nothing.
            rootView.setOnClickListener((view)->{
                if(onGoodsClickListener != null){
                    onGoodsClickListener.onItemClick(product);
                }
            });
            Glide.with(rootView).load(product.getImg()).into(product_logo);
            product_title.setText(product.getTitle());
            // Shown only when the amount parses as strictly positive, for example "3.5" but not
            // "0"; an unparsable string throws NumberFormatException from BigDecimal.
            if (product.getSave_money() != null && new BigDecimal(product.getSave_money()).signum()==1){
                product_save_money.setVisibility(View.VISIBLE);
                // Unlike the grid card, the prefix and the amount go into a single text view here.
                product_save_money.setText("返现￥" + product.getSave_money());
            } else {
                product_save_money.setVisibility(View.GONE);
            }
            // A null coupon hides the label; otherwise the amount is shown with a fixed suffix.
            if ( product.getCoupon() == null ){
                product_coupon.setVisibility(View.GONE);
            } else {
                product_coupon.setVisibility(View.VISIBLE);
                product_coupon.setText(product.getCoupon() + "元券");
            }
            // Origin codes "0", "1" and "2" each choose a badge drawable and a label suffix for
            // the market price; any other code sets neither, so the row keeps whatever badge and
            // text it showed before.
            if (product.getOrigin().equals("0")){
                product_origin.setImageResource(R.drawable.tb_round);
                product_market_price.setText("￥" + product.getMarket_price() + " 淘宝参考价");
            } else if (product.getOrigin().equals("1")) {
                product_origin.setImageResource(R.drawable.tm_round);
                product_market_price.setText("￥" + product.getMarket_price() + " 天猫参考价");
            } else if (product.getOrigin().equals("2")) {
                product_origin.setImageResource(R.drawable.pdd_round);
                product_market_price.setText("￥" + product.getMarket_price() + " 拼多多参考价");
            }
            // Strike-through is added on every bind, whatever the origin, and OR-ing keeps the
            // view's other paint flags.
            product_market_price.setPaintFlags(product_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            product_price.setText(product.getPrice());

            // Unlike the grid card, no space separates the label from the count.
            product_sales.setText("已售" + product.getSales());
        }
    }
}
