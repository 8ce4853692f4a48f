/*
 * Shows goods records in a RecyclerView and reports a tap on a row to a listener, along with that
 * row's record. setRecordsList replaces the held list and rebinds every row. onCreateViewHolder
 * inflates item_kill_goods, and the holder caches its five child views once. onBindViewHolder then
 * fills those views from GoodsData.Records. Until a list is set the adapter reports no rows.
 */
package com.ixsalix.huixinxuan.active.wholePointKill.adapter;

import android.content.Context;
import android.graphics.Paint;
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
 * 秒杀商品列表
 */
public class KillGoodsAdapter extends RecyclerView.Adapter<KillGoodsAdapter.KillGoodsViewHolder> {
    private Context mContext;
    private List<GoodsData.Records> recordsList;
    private OnItemClickListener onItemClickListener;

    public KillGoodsAdapter(Context context) {
        this.mContext = context;
    }

    public void setRecordsList(List<GoodsData.Records> recordsList) {
        // The list is kept as passed, not copied, so changes made to it afterwards need their own
        // notify call to be redrawn.
        this.recordsList = recordsList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public KillGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KillGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_kill_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull KillGoodsViewHolder holder, int position) {
        GoodsData.Records goods = recordsList.get(position);
        Glide.with(mContext).load(goods.getPictUrl()).into(holder.iv_img);
        holder.tv_title.setText(goods.getTitle());
        // The sale price is shown as given with no currency sign, while the base price below gets
        // a ￥ prefix, e.g. zkFinalPrice 39.9 shows as ￥39.9.
        holder.tv_price.setText(goods.getHxxPrice());
        holder.tv_base_price.setText("￥" + goods.getZkFinalPrice());
        // OR-ing in the strike-through flag keeps the view's other paint flags. The flag is never
        // cleared, so a recycled holder keeps it, which matches because every row sets it.
        holder.tv_base_price.setPaintFlags(holder.tv_base_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A rebate of 2.5 is shown as 返2.5元.
        holder.tv_back_price.setText("返" + goods.getRebateMoney() + "元");
        // A new listener is set on every bind, so a recycled row reports the goods it currently
        // shows. The null check runs at tap time, so a listener set after binding still receives
        // the tap.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(goods);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordsList == null ? 0 : recordsList.size();
    }

    /**
     * Holds the row's child views, found once per inflated row, so binding does not search the
     * view tree again.
     */
    static class KillGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_title;
        TextView tv_price;
        TextView tv_base_price;
        TextView tv_back_price;

        KillGoodsViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_base_price = itemView.findViewById(R.id.tv_base_price);
            tv_back_price = itemView.findViewById(R.id.tv_back_price);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(GoodsData.Records goods);
    }
}
