/*
 * Wraps XUI's XToast so callers can show normal, error, success, info and warning toasts with text
 * or a string resource id, optionally with a duration, each on XUI's context. Global XToast
 * settings are applied once when the class loads. Only the single-argument text toast filters
 * repeats, using two shared static fields that record the last message and the time of the last
 * call; every other overload shows at once.
 */
package com.ixsalix.huixinxuan.utils;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

/**
 *         <p>
 *         Toast显示相关功能的工具类
 *         重写XUI的Toast
 *         添加防止多次点击
 */
@SuppressWarnings("unused")
public class XToastUtils {

    /**
     * Throws so the class cannot be created, even by reflection; all members are static.
     */
    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    static {
        // Runs once before the first toast: alpha 200, XUI's default typeface, and queuing turned
        // off.
        XToast.Config.get()
                .setAlpha(200) // 透明度
                .setToastTypeface(XUI.getDefaultTypeface())// 字体
                .allowQueue(false);// 是否允许Toast排队显示

    }

    /**
     * Time of the last call to toast(CharSequence), set whether or not a toast was shown; starting
     * at 0 lets the first call pass.
     */
    public volatile static long lastShowTime = 0;
    /**
     * 重复内容
     **/
    private volatile static String lastMessage = "";

    /**
     * 普通toast
     *
     * @param message
     */
    public static void toast(CharSequence message) {
        // Repeats need more than 5000 ms since the previous call, and new text needs more than
        // 3000 ms; for example, the same text at 0, 4000 and 8000 ms shows only at 0 (given an old
        // lastShowTime), since each call resets the clock.
        if (lastMessage.equals(message.toString())){
            if (System.currentTimeMillis() - lastShowTime > 5000) {
                XToast.normal(XUI.getContext(), message).show();
            }
        }else{
            if (System.currentTimeMillis() - lastShowTime > 3000) {
                XToast.normal(XUI.getContext(), message).show();
            }
            // The new text is recorded even when it was suppressed, so a following call with the
            // same text counts as a repeat.
            lastMessage  = message.toString();
        }
        // Updated on every call, so a steady stream of calls keeps suppressing toasts.
        lastShowTime =System.currentTimeMillis();
    }

    /**
     * 普通toast
     *
     * @param strResId
     */
    public static void toast(int strResId) {
        // Resource-id and duration overloads skip the repeat check.
        XToast.normal(XUI.getContext(), strResId).show();
    }

    /**
     * 普通toast
     *
     * @param message
     * @param duration
     */
    public static void toast(CharSequence message, int duration) {
        XToast.normal(XUI.getContext(), message, duration).show();
    }

    /**
     * 普通toast
     *
     * @param strResId
     * @param duration
     */
    public static void toast(int strResId, int duration) {
        XToast.normal(XUI.getContext(), strResId, duration).show();
    }

    /**
     * 错误toast
     *
     * @param message
     */
    public static void error(CharSequence message) {
        XToast.error(XUI.getContext(), message).show();
    }

    /**
     * 错误toast
     *
     * @param e
     */
    public static void error(Exception e) {
        // Shows the exception's message text, not its type.
        XToast.error(XUI.getContext(), e.getMessage()).show();
    }

    /**
     * 错误toast
     *
     * @param strResId
     */
    public static void error(int strResId) {
        XToast.error(XUI.getContext(), strResId).show();
    }

    /**
     * 错误toast
     *
     * @param message
     * @param duration
     */
    public static void error(CharSequence message, int duration) {
        XToast.error(XUI.getContext(), message, duration).show();
    }

    /**
     * 错误toast
     *
     * @param strResId
     * @param duration
     */
    public static void error(int strResId, int duration) {
        XToast.error(XUI.getContext(), strResId, duration).show();
    }

    /**
     * 成功toast
     *
     * @param message
     */
    public static void success(CharSequence message) {
        // The success, info and warning groups follow the same four-overload pattern as error.
        XToast.success(XUI.getContext(), message).show();
    }

    /**
     * 成功toast
     *
     * @param strResId
     */
    public static void success(int strResId) {
        XToast.success(XUI.getContext(), strResId).show();
    }

    /**
     * 成功toast
     *
     * @param message
     * @param duration
     */
    public static void success(CharSequence message, int duration) {
        XToast.success(XUI.getContext(), message, duration).show();
    }

    /**
     * 成功toast
     *
     * @param strResId
     * @param duration
     */
    public static void success(int strResId, int duration) {
        XToast.success(XUI.getContext(), strResId, duration).show();
    }

    /**
     * 消息通知Toast
     *
     * @param message
     */
    public static void info(CharSequence message) {
        XToast.info(XUI.getContext(), message).show();
    }

    /**
     * 消息通知Toast
     *
     * @param strResId
     */
    public static void info(int strResId) {
        XToast.info(XUI.getContext(), strResId).show();
    }

    /**
     * 消息通知Toast
     *
     * @param message
     * @param duration
     */
    public static void info(CharSequence message, int duration) {
        XToast.info(XUI.getContext(), message, duration).show();
    }

    /**
     * 消息通知Toast
     *
     * @param strResId
     * @param duration
     */
    public static void info(int strResId, int duration) {
        XToast.info(XUI.getContext(), strResId, duration).show();
    }

    /**
     * 警告提醒Toast
     *
     * @param message
     */
    public static void warning(CharSequence message) {
        XToast.warning(XUI.getContext(), message).show();
    }

    /**
     * 警告提醒Toast
     *
     * @param strResId
     */
    public static void warning(int strResId) {
        XToast.warning(XUI.getContext(), strResId).show();
    }

    /**
     * 警告提醒Toast
     *
     * @param message
     * @param duration
     */
    public static void warning(CharSequence message, int duration) {
        XToast.warning(XUI.getContext(), message, duration).show();
    }

    /**
     * 警告提醒Toast
     *
     * @param strResId
     * @param duration
     */
    public static void warning(int strResId, int duration) {
        XToast.warning(XUI.getContext(), strResId, duration).show();
    }


}
