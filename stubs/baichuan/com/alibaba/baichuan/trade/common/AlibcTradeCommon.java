/*
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.trade.common), which the package registry does not
 * serve: only the members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.baichuan.trade.common;

/** The SDK's global settings, which its init fills: the app's ttid and Baichuan app key. */
public final class AlibcTradeCommon {
    public static String ttid;
    private static String appKey;

    private AlibcTradeCommon() {
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }
}
