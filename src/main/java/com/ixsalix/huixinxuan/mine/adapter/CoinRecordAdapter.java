/*
 * Shows coin record entries in a RecyclerView, one item_coin_record row per record with its
 * remark, creation time and money. The adapter keeps whichever list it was last given and reads it
 * live on each bind.
 */
package com.ixsalix.huixinxuan.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.net.api.mine.CoinRecordApi;

import java.util.List;

public class CoinRecordAdapter extends RecyclerView.Adapter<CoinRecordAdapter.CoinRecordViewHolder> {
    /**
     * Null is allowed and gives an empty list.
     */
    private List<CoinRecordApi.Record> records;

    public CoinRecordAdapter(List<CoinRecordApi.Record> records) {
        this.records = records;
    }

    public void setRecords(List<CoinRecordApi.Record> records) {
        this.records = records;
        // Replacing the reference without this call would leave the old rows on screen.
        notifyDataSetChanged();
    }

    public class CoinRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_date;
        private TextView tv_money;
        public CoinRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_money=itemView.findViewById(R.id.tv_money);
        }
        public void bindData(CoinRecordApi.Record record){
            tv_title.setText(record.getRemark());
            tv_date.setText(record.getGmtCreate());
            // Each bind overwrites all three texts, so recycled rows never show stale values.
            tv_money.setText(record.getMoney());
        }
    }
    @NonNull
    @Override
    public CoinRecordAdapter.CoinRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoinRecordAdapter.CoinRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_record,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CoinRecordAdapter.CoinRecordViewHolder holder, int position) {
        holder.bindData(records.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // that case.
        if(records!=null)return records.size();
        return 0;
    }
}
