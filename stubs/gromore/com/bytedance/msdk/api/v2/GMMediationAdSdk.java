/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk), which can't be had here: a plain ad service that lets the
 * app's code run. See README, "Stand-ins".
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

/** Initialised once the user agreed to the privacy policy; ads load only after that, for a non-empty code id. */
public final class GMMediationAdSdk {

    private static boolean initialized;

    private GMMediationAdSdk() {
    }

    /**
     * Ignores the context and only sets a flag, where the real SDK sets up its ad networks.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    /** The error a load of this code id ends with, or null when it succeeds. */
    public static AdError loadError(String adUnitId) {
        if (!initialized) {
            return new AdError(40000, "SDK 未初始化");
        }
        return adUnitId == null || adUnitId.isEmpty() ? new AdError(40001, "代码位为空") : null;
    }

    /** The SDK reports on the main thread. */
    public static void post(long delayMillis, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
