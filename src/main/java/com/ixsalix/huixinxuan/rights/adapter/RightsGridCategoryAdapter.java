/*
 * Renders category cards, each with a remotely loaded image, a title, a second title and an
 * optional tag badge, and hands the tapped bean to an optional click listener. setData swaps in
 * the caller's list and refreshes every card, and getItemCount treats a null list as empty, so
 * binding only happens once data exists. Each bind refreshes every view of the recycled holder,
 * including the tag's visibility.
 */
package com.ixsalix.huixinxuan.rights.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.bean.GridCategoryDataBean;

import java.util.List;

public class RightsGridCategoryAdapter extends RecyclerView.Adapter<RightsGridCategoryAdapter.RightsGridCategoryViewHolder> {

    private List<GridCategoryDataBean> gridCategoryDataBeans;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<GridCategoryDataBean> gridCategoryDataBeans) {
        this.gridCategoryDataBeans = gridCategoryDataBeans;

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RightsGridCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RightsGridCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.right_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RightsGridCategoryViewHolder holder, int position) {
        holder.bindData(gridCategoryDataBeans.get(position));
    }

    @Override
    public int getItemCount() {
        if (gridCategoryDataBeans != null) {
            return gridCategoryDataBeans.size();
        }
        return 0;
    }

    public class RightsGridCategoryViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        ImageView ivImg;
        TextView tvTag;
        TextView tvTitle;
        TextView tvSecondTitle;

        public RightsGridCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.ivImg = itemView.findViewById(R.id.iv_img);
            this.tvTag = itemView.findViewById(R.id.tv_tag);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvSecondTitle = itemView.findViewById(R.id.tv_second_title);
        }


        public void bindData(GridCategoryDataBean dataBean) {
            Log.e("ZYN", String.valueOf(dataBean.getImg()));
            // Glide.with(View) ties the image request to the card view, and into() replaces any
            // load still pending for the recycled ImageView.
            Glide.with(rootView).load(dataBean.getImg()).into(ivImg);

            tvTitle.setText(dataBean.getTitle());
            tvSecondTitle.setText(dataBean.getSecondTitle());

            // Null and empty tags both hide the badge with GONE so it takes no space; e.g. tag ""
            // hides it while tag "New" shows it. Visibility is set in both branches because a
            // recycled card may still show a previous item's badge.
            if (dataBean.getTag() == null || dataBean.getTag().equals("")) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(dataBean.getTag());
            }

            // The listener field is read when tapped, so a listener set after binding still works;
            // with none set, taps do nothing.
            rootView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataBean);
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(GridCategoryDataBean dataBean);
    }
}
