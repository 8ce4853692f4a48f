/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk), which can't be had here: a plain ad service that lets the
 * app's code run. See README, "Stand-ins".
 */
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
