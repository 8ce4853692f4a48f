/*
 * Binds a list of menu beans into rows whose look follows each bean's selected flag, and turns
 * clicks into single selection. setData stores the caller's list by reference and redraws
 * everything. Clicks change the selected flags inside that same list, so the caller and
 * getLeftMenuDataBeans see the change. After updating flags, a click always reports the bean and
 * its bound position to the optional listener.
 */
package com.ixsalix.huixinxuan.rights.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.rights.bean.LeftMenuDataBean;

import java.util.List;

public class LeftMenuAdapter extends RecyclerView.Adapter<LeftMenuAdapter.LeftMenuViewHolder> {

    private List<LeftMenuDataBean> leftMenuDataBeans;
    private OnItemClickListener onItemClickListener;

    /**
     * Returns the stored list itself, so its selected flags reflect the latest click.
     */
    public List<LeftMenuDataBean> getLeftMenuDataBeans() {
        return leftMenuDataBeans;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<LeftMenuDataBean> leftMenuDataBeanList){
        this.leftMenuDataBeans = leftMenuDataBeanList;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LeftMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeftMenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rights_item_left,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull LeftMenuViewHolder holder, int position) {
        holder.bindData(leftMenuDataBeans.get(position),position);
    }

    @Override
    public int getItemCount() {
        // A null list, before setData runs, yields zero rows, so onBindViewHolder never reads a
        // missing list.
        if (leftMenuDataBeans != null){
            return leftMenuDataBeans.size();
        }
        return 0;
    }

    public class LeftMenuViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView tv_type;
        View v_bottom_line;

        public LeftMenuViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.tv_type = itemView.findViewById(R.id.tv_type);
            this.v_bottom_line = itemView.findViewById(R.id.v_bottom_line);
        }


        public void bindData(final LeftMenuDataBean leftMenuDataBean, final int position){
            tv_type.setText(leftMenuDataBean.getTitle());
            // Both branches set every styled property, because recycled holders may still carry
            // the other state's style.
            if (leftMenuDataBean.isSelected()){
                tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_type.setTextColor(Color.parseColor("#FF934A"));
                v_bottom_line.setVisibility(View.VISIBLE);
            }else {
                tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_type.setTextColor(Color.parseColor("#999999"));
                v_bottom_line.setVisibility(View.GONE);
            }

            rootView.setOnClickListener(view -> {
                // Clicking an already selected row skips the reset and refresh; otherwise all
                // flags are cleared, this one is set, and the whole list is rebound, e.g.
                // selecting row 2 while row 0 is selected restyles both rows.
                if (!leftMenuDataBean.isSelected()){
                    for (LeftMenuDataBean item:leftMenuDataBeans){
                        item.setSelected(false);
                    }
                    leftMenuDataBean.setSelected(true);
                    notifyDataSetChanged();
                }

                // Runs even when the row was already selected; position is the one captured at
                // bind time, not re-read on click, and the listener field is read at click time,
                // so one set after binding still gets clicks.
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(leftMenuDataBean,position);
                }

            });

        }
    }

    public interface OnItemClickListener{
        void onItemClick(LeftMenuDataBean leftMenuDataBean, int position);
    }

}
