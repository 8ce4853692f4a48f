/*
 * Shows wallet withdrawal records in a RecyclerView, with one row per record inflated from
 * mine_record_item. Each holder writes the money, the creation time and a colored status label
 * from its record. The list is held by reference and replaced whole through setRecords, which
 * redraws every row; a null list gives zero rows.
 */
package com.ixsalix.huixinxuan.mine.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.net.api.mine.bean.RecordData;

import java.util.List;

public class WalletRecordAdapter extends RecyclerView.Adapter<WalletRecordAdapter.RecordViewHolder> {

    private List<RecordData.Record> records;

    public WalletRecordAdapter(List<RecordData.Record> records) {
        this.records = records;
    }

    /**
     * Stores the caller's list itself and redraws every row, since no per-item change information
     * is kept.
     */
    public void setRecords(List<RecordData.Record> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        // Only reached for positions below getItemCount, which is zero when records is null, so no
        // null check is needed here.
        holder.bindData(records.get(position));
    }

    @Override
    public int getItemCount() {
        if (records != null) {
            return records.size();
        }
        return 0;
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_money;
        private TextView gmt_create;
        private TextView tv_status;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_money = itemView.findViewById(R.id.tv_money);
            gmt_create = itemView.findViewById(R.id.gmt_create);
            tv_status = itemView.findViewById(R.id.tv_status);
        }

        public void bindData(RecordData.Record record) {
            tv_money.setText(record.getMoney());

            gmt_create.setText(record.getGmtCreate());

            // Statuses 1, 2 and 3 each set their own color and label, and status 3 also appends
            // the record's Ali remark after the failure text. Any other status leaves the label's
            // text and color as they were.
            if (record.getStatus() == 1) {
                tv_status.setTextColor(Color.parseColor("#1CA8F4"));
                tv_status.setText("提现中");
            } else if (record.getStatus() == 2) {
                tv_status.setTextColor(Color.parseColor("#2CB16E"));
                tv_status.setText("提现完成");
            } else if (record.getStatus() == 3) {
                tv_status.setTextColor(Color.parseColor("#FA6D5D"));
                tv_status.setText("提现失败：" + record.getAliRemark());
            }
        }
    }
}
