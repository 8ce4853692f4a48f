/*
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan.trade.common), which the package registry does not
 * serve: only the members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.baichuan.trade.common.security;

/**
 * Plain stand-in: the real one decodes obfuscated item ids through Alibaba's native security service, which cannot
 * run here; this one hands the id back unchanged.
 */
public final class AlibcSecurityGuard {
    private static final AlibcSecurityGuard INSTANCE = new AlibcSecurityGuard();

    private AlibcSecurityGuard() {
    }

    public static AlibcSecurityGuard getInstance() {
        return INSTANCE;
    }

    public String analyseItemId(String itemId) {
        return itemId;
    }
}
