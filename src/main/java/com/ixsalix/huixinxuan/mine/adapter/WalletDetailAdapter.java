/*
 * Shows wallet detail entries in a RecyclerView as mine_detail_item rows with remark, creation
 * time and money. The list reference, whether passed in or set later, is read directly on each
 * bind; setDetails swaps it and redraws all rows.
 */
package com.ixsalix.huixinxuan.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.net.api.mine.bean.DetailData;

import java.util.List;

public class WalletDetailAdapter extends RecyclerView.Adapter<WalletDetailAdapter.DetailViewHolder> {
    /**
     * May be null, and the adapter then reports no rows.
     */
    private List<DetailData.Detail> details;

    public WalletDetailAdapter(List<DetailData.Detail> details) {
        this.details = details;
    }

    public void setDetails(List<DetailData.Detail> details) {
        this.details = details;
        // Needed because RecyclerView does not notice a swapped reference on its own.
        notifyDataSetChanged();
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_date;
        private TextView tv_money;
        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_money=itemView.findViewById(R.id.tv_money);
        }
        public void bindData(DetailData.Detail detail){
            tv_title.setText(detail.getRemark());
            tv_date.setText(detail.getGmtCreate());
            // All three texts are reset on every bind, so recycled rows show only this detail's
            // values.
            tv_money.setText(detail.getMoney());
        }
    }
    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_detail_item,parent,false));
    }

    @Override
    public int getItemCount() {
        if(details!=null)return details.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        // Only reached for positions below getItemCount; five details, for example, give positions
        // 0 to 4.
        holder.bindData(details.get(position));
    }
}
