/*
 * Shows coin detail records in a RecyclerView, one item_coin_detail row per record with its
 * remark, creation time and amount. The list is held by reference; setRecords swaps it and redraws
 * every row.
 */
package com.ixsalix.huixinxuan.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.net.api.mine.CoinDetailApi;

import java.util.List;

public class CoinDetailAdapter extends RecyclerView.Adapter<CoinDetailAdapter.CoinDetailViewHolder> {
    /**
     * May be null, in which case the list shows no rows.
     */
    private List<CoinDetailApi.Record> records;

    public CoinDetailAdapter(List<CoinDetailApi.Record> records) {
        this.records = records;
    }

    public void setRecords(List<CoinDetailApi.Record> records) {
        this.records = records;
        // A full refresh is used because the new list can differ in any way from the old one.
        notifyDataSetChanged();
    }

    public class CoinDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_date;
        private TextView tv_money;
        public CoinDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_money=itemView.findViewById(R.id.tv_money);
        }
        public void bindData(CoinDetailApi.Record record){
            tv_title.setText(record.getRemark());
            tv_date.setText(record.getGmtCreate());
            // Rows are recycled, so every view is set on each bind and nothing carries over from
            // the previous record.
            tv_money.setText(record.getAmount());
        }
    }
    @NonNull
    @Override
    public CoinDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoinDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_detail,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CoinDetailViewHolder holder, int position) {
        // Position indexes the current list directly, and getItemCount keeps it within range; a
        // list of 3, for example, yields positions 0 to 2.
        holder.bindData(records.get(position));
    }

    @Override
    public int getItemCount() {
        if(records!=null)return records.size();
        return 0;
    }
}
