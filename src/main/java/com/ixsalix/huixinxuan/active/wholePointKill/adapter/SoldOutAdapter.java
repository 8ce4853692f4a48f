/*
 * Shows goods records as a picture and a ￥-prefixed price in rows inflated from
 * item_kill_sold_out. A tap on any row is forwarded to a listener that receives no arguments.
 * setGoodsDataList swaps the held list and rebinds all rows, and with no list set there are no
 * rows. The holder finds its two child views once, when a row is inflated.
 */
package com.ixsalix.huixinxuan.active.wholePointKill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;

import java.util.List;

/**
 * 已抢光的秒杀商品
 */
public class SoldOutAdapter extends RecyclerView.Adapter<SoldOutAdapter.SoldOutViewHolder> {
    private Context mContext;
    private List<GoodsData.Records> goodsDataList;
    private OnItemClickListener onItemClickListener;

    public SoldOutAdapter(Context context) {
        this.mContext = context;
    }

    public void setGoodsDataList(List<GoodsData.Records> goodsDataList) {
        this.goodsDataList = goodsDataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public SoldOutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoldOutViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kill_sold_out, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SoldOutViewHolder holder, int position) {
        GoodsData.Records goods = goodsDataList.get(position);
        Glide.with(mContext).load(goods.getPictUrl()).into(holder.kill_item_logo);
        // Unlike KillGoodsAdapter, the ￥ sign goes on getHxxPrice here, e.g. 19.9 shows as ￥19.9.
        holder.kill_item_price.setText("￥" + goods.getHxxPrice());
        // The callback carries no goods, so the listener cannot tell which row was tapped. The
        // null check at tap time lets a listener set after binding still respond.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reporting zero rows until a list is set keeps onBindViewHolder from reading a null list.
        return goodsDataList == null ? 0 : goodsDataList.size();
    }

    static class SoldOutViewHolder extends RecyclerView.ViewHolder {
        ImageView kill_item_logo;
        TextView kill_item_price;

        SoldOutViewHolder(View itemView) {
            super(itemView);
            kill_item_logo = itemView.findViewById(R.id.kill_item_logo);
            kill_item_price = itemView.findViewById(R.id.kill_item_price);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
