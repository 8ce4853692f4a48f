/*
 * Shows flash-sale time slots in a RecyclerView, highlights one selected slot and schedules a
 * single countdown so the screen can reload when a slot begins or ends. setKillTimeDataList picks
 * the selected index and then calls startAutoRefresh, which aims the countdown at that choice. The
 * getters the screen reads (id, end time, started flags) all go through getSelected. The
 * countdown, the RecyclerView kept from onAttachedToRecyclerView and the listener are shared
 * state. When the countdown finishes it calls onAutoRefresh only while the list is still attached
 * to a window, and detaching the list cancels the countdown.
 */
package com.ixsalix.huixinxuan.active.wholePointKill.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.net.api.active.wholePointKill.KillTimeApi;
import com.ixsalix.huixinxuan.utils.TimeCountRefresh;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 秒杀场次：默认选中抢购中的场次，没有则选下一场；场次开始或结束时通知刷新
 */
public class KillTimeAdapter extends RecyclerView.Adapter<KillTimeAdapter.KillTimeViewHolder> {
    /**
     * Statuses as this class reads them: 1 is on sale, 2 is upcoming, and any other value is shown
     * as already started.
     */
    private List<KillTimeApi.KillTimeData> killTimeDataList;
    /**
     * Index into killTimeDataList; it is 0 for an empty list, so getSelected must bounds-check it.
     */
    private int currentSelectedIndex;
    private OnItemClickListener onItemClickListener;
    private TimeCountRefresh timeCountRefresh;
    /**
     * Kept so the countdown callback can test isAttachedToWindow before it asks for a refresh.
     */
    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Stops a pending countdown so no refresh is requested for a list that is gone.
        if (timeCountRefresh != null) {
            timeCountRefresh.cancel();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setKillTimeDataList(List<KillTimeApi.KillTimeData> killTimeDataList) {
        this.killTimeDataList = killTimeDataList;
        // Reset first so a null list leaves a defined index.
        currentSelectedIndex = 0;
        if (killTimeDataList != null) {
            int next = -1;
            // Walks backwards so the last assignment wins and next ends as the lowest index with
            // status 2, which is the first upcoming slot.
            for (int i = killTimeDataList.size() - 1; i >= 0; i--) {
                if (killTimeDataList.get(i).getStatus() == 2) {
                    next = i;
                }
            }
            // Falls back to the last slot when none is upcoming; Math.max turns an empty list's -1
            // into 0. Example: statuses [0,1,2,2] give next = 2, so the index is 2 here.
            currentSelectedIndex = next >= 0 ? next : Math.max(killTimeDataList.size() - 1, 0);
            // An on-sale slot overrides the default, and the last one wins. In the [0,1,2,2]
            // example the selection moves to 1.
            for (int i = 0; i < killTimeDataList.size(); i++) {
                if (killTimeDataList.get(i).getStatus() == 1) {
                    currentSelectedIndex = i;
                }
            }
            startAutoRefresh(next);
        }
        notifyDataSetChanged();
    }

    /**
     * 到下一场开始或当前场结束时刷新
     */
    private void startAutoRefresh(int next) {
        // Only one countdown may run, so the previous one is cancelled before a new list schedules
        // its own.
        if (timeCountRefresh != null) {
            timeCountRefresh.cancel();
        }
        KillTimeApi.KillTimeData current = getSelected();
        // An on-sale selection counts down to its end time; otherwise the countdown targets the
        // first upcoming slot's start. With neither, there is nothing to wait for.
        String time = current != null && current.getStatus() == 1 ? current.getEndTime()
                : next >= 0 ? killTimeDataList.get(next).getStartTime() : null;
        if (time == null) {
            return;
        }
        try {
            Calendar at = Calendar.getInstance();
            Calendar hm = Calendar.getInstance();
            // Only hour and minute are parsed, and they are placed onto today's date. A time that
            // has already passed today gives a negative left, so no countdown starts.
            hm.setTime(new SimpleDateFormat("HH:mm").parse(time));
            at.set(Calendar.HOUR_OF_DAY, hm.get(Calendar.HOUR_OF_DAY));
            at.set(Calendar.MINUTE, hm.get(Calendar.MINUTE));
            at.set(Calendar.SECOND, 0);
            // Example: at 09:58:30, a time of "10:00" gives about 90,000 ms.
            long left = at.getTimeInMillis() - new Date().getTime();
            if (left > 0) {
                timeCountRefresh = new TimeCountRefresh(left, 1000);
                timeCountRefresh.setOnTimerFinishListener(() -> {
                    // 页面已关闭则不再刷新
                    if (onItemClickListener != null && recyclerView != null && recyclerView.isAttachedToWindow()) {
                        onItemClickListener.onAutoRefresh();
                    }
                });
                timeCountRefresh.start();
            }
        } catch (Exception e) {
            // A time that isn't in HH:mm form only prints the stack trace, and no countdown is
            // set.
            e.printStackTrace();
        }
    }

    private KillTimeApi.KillTimeData getSelected() {
        // Returns null for no list or an index past the end, such as index 0 on an empty list.
        if (killTimeDataList == null || currentSelectedIndex >= killTimeDataList.size()) {
            return null;
        }
        return killTimeDataList.get(currentSelectedIndex);
    }

    /**
     * Only repaints. The countdown stays on the slot chosen in setKillTimeDataList.
     */
    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.currentSelectedIndex = currentSelectedIndex;
        notifyDataSetChanged();
    }

    public String getCurrentId() {
        return getSelected() == null ? null : getSelected().getId();
    }

    public String getCurrentSelectedEndTime() {
        return getSelected() == null ? null : getSelected().getEndTime();
    }

    /**
     * 选中的场次已开始（抢购中或已结束）
     */
    public boolean isStart() {
        // True for any status but 2, so both on-sale and already-started slots count as started.
        return getSelected() != null && getSelected().getStatus() != 2;
    }

    /**
     * 选中的场次正在抢购
     */
    public boolean currentIsStart() {
        return getSelected() != null && getSelected().getStatus() == 1;
    }

    @NonNull
    @Override
    public KillTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KillTimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kill_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull KillTimeViewHolder holder, int position) {
        KillTimeApi.KillTimeData data = killTimeDataList.get(position);
        holder.tv_time.setText(data.getStartTime());
        // Status 0 shows as started, 1 as on sale, and every other value as coming soon.
        holder.tv_status.setText(data.getStatus() == 0 ? "已开抢" : data.getStatus() == 1 ? "抢购中" : "即将开始");
        int color = position == currentSelectedIndex ? Color.parseColor("#FF4E3D") : Color.parseColor("#333333");
        holder.tv_time.setTextColor(color);
        holder.tv_status.setTextColor(color);
        // A tap does not move the highlight itself. The listener gets the position from bind time
        // and has to call setCurrentSelectedIndex.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return killTimeDataList == null ? 0 : killTimeDataList.size();
    }

    static class KillTimeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_status;

        KillTimeViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * onItemClick reports taps. onAutoRefresh fires when the countdown reaches its target while
     * the list is attached.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onAutoRefresh();
    }
}
