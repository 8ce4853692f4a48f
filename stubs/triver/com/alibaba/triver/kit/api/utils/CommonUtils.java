/*
 * Stand-in for the Triver mini-app engine (com.alibaba.triver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.triver.kit.api.utils;

import java.net.URLEncoder;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** The value URL-encoded as UTF-8 (form encoding: a space becomes "+"); null stays null. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
