/*
 * Displays goods items as rows with a remotely loaded icon, a title and a subhead, and forwards
 * the clicked item to an optional listener. setGoodsItemList keeps the caller's list and rebinds
 * every row; that list drives both the row count and each bind.
 */
package com.ixsalix.huixinxuan.rights.adapter;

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
import com.ixsalix.huixinxuan.net.api.rights.bean.GoodsItem;

import java.util.List;

public class RightItemAdapter extends RecyclerView.Adapter<RightItemAdapter.RightItemViewHolder> {

    /**
     * Held by reference; replaced wholesale by setGoodsItemList, never edited here.
     */
    private List<GoodsItem> goodsItemList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RightItemAdapter(Context context) {
        mContext = context;
    }

    public void setGoodsItemList(List<GoodsItem> goodsItemList) {
        this.goodsItemList = goodsItemList;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RightItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RightItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rights_child, parent, false));
    }

    @Override
    public void onBindViewHolder(RightItemViewHolder holder, int position) {
        holder.bindData(goodsItemList.get(position));
    }

    @Override
    public int getItemCount() {
        // Null before the first setGoodsItemList call, giving zero rows so onBindViewHolder is not
        // invoked.
        if (goodsItemList != null) {
            return goodsItemList.size();
        }

        return 0;
    }

    public class RightItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_tag;

        public RightItemViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.iv_icon = itemView.findViewById(R.id.iv_icon);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.tv_tag = itemView.findViewById(R.id.tv_tag);
        }


        public void bindData(GoodsItem dataBean) {
            // Glide loads the icon asynchronously using the row view's context, not the one given
            // to the constructor.
            Glide.with(rootView.getContext()).load(dataBean.getIcon()).into(iv_icon);
            tv_title.setText(dataBean.getTitle());
            // The subhead is shown in the tag view.
            tv_tag.setText(dataBean.getSubhead());

            // A fresh click lambda replaces the old one on each bind, so a recycled row reports
            // its current item; the listener is looked up at click time, so it may be set after
            // the adapter is attached.
            rootView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataBean);
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(GoodsItem goodsItem);
    }
}
