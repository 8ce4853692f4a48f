/*
 * Wraps CountDownTimer so callers attach listeners instead of subclassing. onTick forwards the
 * remaining milliseconds and onFinish forwards the end; either call is skipped while its listener
 * is null. Set listeners before calling the inherited start().
 */
package com.ixsalix.huixinxuan.utils;

import android.os.CountDownTimer;

/**
 * 倒计时：每个间隔回调剩余时间，结束时回调
 */
public class TimeCountRefresh extends CountDownTimer {
    private OnTimerProgressListener onTimerProgressListener;
    private OnTimerFinishListener onTimerFinishListener;

    /**
     * For example, 60000 and 1000 tick about once a second for a minute.
     */
    public TimeCountRefresh(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnTimerProgressListener(OnTimerProgressListener onTimerProgressListener) {
        this.onTimerProgressListener = onTimerProgressListener;
    }

    public void setOnTimerFinishListener(OnTimerFinishListener onTimerFinishListener) {
        this.onTimerFinishListener = onTimerFinishListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (onTimerProgressListener != null) {
            // Receives the milliseconds left, not the time elapsed.
            onTimerProgressListener.onProgress(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (onTimerFinishListener != null) {
            onTimerFinishListener.onFinish();
        }
    }

    public interface OnTimerProgressListener {
        void onProgress(long millisUntilFinished);
    }

    public interface OnTimerFinishListener {
        void onFinish();
    }
}
