/*
 * Stand-in for the Triver mini-app engine (com.alibaba.ariver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

public final class RVLogger {

    private RVLogger() {
    }

    public static void e(String msg) {
        Log.e("AriverLog", msg);
    }
}
