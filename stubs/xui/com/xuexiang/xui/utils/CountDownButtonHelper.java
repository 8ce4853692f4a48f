/*
 * Stand-in for XUI (com.xuexiang.xui), which the package registry does not serve: only the members the app calls,
 * over Android's own widgets. See README, "Stand-ins".
 */
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down on a TextView once a second, disabled meanwhile; restores its text when done. */
public class CountDownButtonHelper {

    private final TextView button;
    private final int seconds;
    private CountDownTimer timer;
    private OnCountDownListener listener;
    private CharSequence originalText;

    public CountDownButtonHelper(TextView button, int seconds) {
        this.button = button;
        this.seconds = seconds;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        originalText = button.getText();
        button.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int left = (int) ((millisUntilFinished + 999) / 1000);
                button.setText(left + "s");
                if (listener != null) {
                    listener.onCountDown(left);
                }
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(originalText);
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }.start();
    }

    public void recycle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnCountDownListener {
        void onCountDown(int time);

        void onFinished();
    }
}
