/*
 * Shows order types as item_order_type rows, each with an icon loaded by Glide and a title, and
 * reports the tapped row's data to an optional OnItemClickListener. The constructor takes no data.
 * Rows appear only after setOrderTypeDataList supplies a list, which also triggers a full redraw.
 */
package com.ixsalix.huixinxuan.mine.adapter;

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
import com.ixsalix.huixinxuan.net.api.mine.OrderTypeListApi;

import java.util.List;

public class OrderTypeAdapter extends RecyclerView.Adapter<OrderTypeAdapter.OrderTypeViewHolder> {
    private Context mContext;
    /**
     * Null until setOrderTypeDataList is called, and getItemCount treats null as zero rows.
     */
    private List<OrderTypeListApi.OrderTypeData> orderTypeDataList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(OrderTypeListApi.OrderTypeData orderTypeData);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Checked when a row is tapped, so it can be set before or after the data arrives.
        this.onItemClickListener = onItemClickListener;
    }

    public OrderTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOrderTypeDataList(List<OrderTypeListApi.OrderTypeData> orderTypeDataList) {
        this.orderTypeDataList = orderTypeDataList;
        notifyDataSetChanged();
    }

    public class OrderTypeViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView iv_icon;
        private TextView tv_title;

        public OrderTypeViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            iv_icon = rootView.findViewById(R.id.iv_icon);
            tv_title = rootView.findViewById(R.id.tv_title);
        }

        public void bindData(OrderTypeListApi.OrderTypeData orderTypeData) {
            Glide.with(mContext).load(orderTypeData.getIcon()).into(iv_icon);
            tv_title.setText(orderTypeData.getTitle());
            // The whole row is the tap target. Setting the listener on each bind ties it to the
            // record now shown, since holders are reused.
            rootView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(orderTypeData);
                }
            });
        }
    }

    @NonNull
    @Override
    public OrderTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTypeViewHolder holder, int position) {
        // The list is read at bind time, so changing it in place without a notify call leaves rows
        // out of step.
        holder.bindData(orderTypeDataList.get(position));
    }

    @Override
    public int getItemCount() {
        if (orderTypeDataList != null) return orderTypeDataList.size();
        return 0;
    }
}
