/*
 * Lists orders in a RecyclerView using order_item rows that show platform, settlement status,
 * product image and title, order number, order time, paid amount and rebate. Copy and detail taps
 * go to an OnItemClickListener, which the owner sets separately and which may be absent. Records
 * are held by reference and replaced as a whole through setRecords, which redraws every row.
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
import com.ixsalix.huixinxuan.net.api.bean.OrderList;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    /**
     * Passed to Glide for each row's product image load.
     */
    private Context mContext;
    private List<OrderList.Record> records;
    /**
     * Read at tap time, so setting it after rows are bound still takes effect.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onCopyClick(String orderCode);

        void onDetailClick(OrderList.Record record);
    }

    public OrderAdapter(Context mContext, List<OrderList.Record> records) {
        this.mContext = mContext;
        this.records = records;
    }

    public void setRecords(List<OrderList.Record> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tv_platform;
        private TextView tv_type;
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_order_code;
        private TextView tv_copy;
        private ImageView iv_detail;
        private TextView tv_order_date;
        private TextView tv_pay_money;
        private TextView tv_back_money;

        public OrderViewHolder(@NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_platform = rootView.findViewById(R.id.tv_platform);
            tv_type = rootView.findViewById(R.id.tv_type);
            iv_img = rootView.findViewById(R.id.iv_img);
            tv_title = rootView.findViewById(R.id.tv_title);
            tv_order_code = rootView.findViewById(R.id.tv_order_code);
            tv_copy = rootView.findViewById(R.id.tv_copy);
            iv_detail = rootView.findViewById(R.id.iv_detail);
            tv_order_date = rootView.findViewById(R.id.tv_order_date);
            tv_pay_money = rootView.findViewById(R.id.tv_pay_money);
            tv_back_money = rootView.findViewById(R.id.tv_back_money);
        }

        public void bindData(OrderList.Record record) {
            tv_platform.setText(record.getOrderType());
            // Status 1 is shown as pending settlement, 2 as settled and 3 as expired.
            if (record.getStatus() == 1) {
                tv_type.setText("待结算");
            } else if (record.getStatus() == 2) {
                tv_type.setText("已结算");
            } else if (record.getStatus() == 3) {
                tv_type.setText("已失效");
            }
            // Reusing iv_img for a new record replaces any earlier Glide request on that view.
            Glide.with(mContext).load(record.getItemImg())
                    .into(iv_img);
            tv_title.setText(record.getItemTitle());
            tv_order_code.setText("订单号：" + record.getTradeParentId());
            // Listeners are set again on every bind, so the lambdas capture this row's current
            // record and not the one a recycled holder showed before.
            tv_copy.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // The order number is recovered from the shown text by trimming it and
                    // removing the label; "订单号：12345", for example, becomes "12345".
                    onItemClickListener.onCopyClick(tv_order_code.getText().toString().trim().replace("订单号：", ""));
                }
            });
            iv_detail.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onDetailClick(record);
                }
            });
            tv_order_date.setText("下单时间：" + record.getTkCreateTime());
            // Amounts are shown as received with a yuan suffix, with no formatting or rounding.
            tv_pay_money.setText("付款：" + record.getAlipayTotalPrice() + "元");
            tv_back_money.setText("返利：" + record.getUserRebate() + "元");
        }
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Position maps straight into records, so the list must not change size without a notify
        // call.
        holder.bindData(records.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (records != null) return records.size();
        return 0;
    }
}
