/*
 * Stand-in for XUI (com.xuexiang.xui), which the package registry does not serve: only the members the app calls,
 * over Android's own widgets. See README, "Stand-ins".
 */
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

/** Toasts of five kinds; here each is Android's plain Toast with the given text and duration. */
public final class XToast {

    /**
     * Every overload ends in the four-argument normal, which only builds the Toast with
     * Toast.makeText; resource ids go through Context.getString first, forms without a duration
     * use LENGTH_SHORT, and callers must still show the returned Toast.
     */
    private XToast() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, int message) {
        return normal(context, context.getString(message), Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, int message, int duration) {
        return normal(context, context.getString(message), duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast error(Context context, int message) {
        return normal(context, message);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast error(Context context, int message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast success(Context context, int message) {
        return normal(context, message);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast success(Context context, int message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast info(Context context, int message) {
        return normal(context, message);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast info(Context context, int message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast warning(Context context, int message) {
        return normal(context, message);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast warning(Context context, int message, int duration) {
        return normal(context, message, duration);
    }

    /** Look of the toasts; a plain Toast has no such settings, so they are only kept. */
    public static final class Config {
        private static final Config INSTANCE = new Config();
        private int alpha = 255;
        private Typeface typeface;
        private boolean allowQueue = true;

        public static Config get() {
            return INSTANCE;
        }

        public Config setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }
    }
}
