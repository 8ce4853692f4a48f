/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.kernel.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The proxy registry: the host sets an implementation for each proxy interface; the engine gets it (null if unset). */
public final class RVProxy {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();

    private RVProxy() {
    }

    public static <T> T get(Class<T> type) {
        return type.cast(PROXIES.get(type));
    }

    public static <T> void set(Class<T> type, T proxy) {
        PROXIES.put(type, proxy);
    }
}
