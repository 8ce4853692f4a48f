/*
 * Stand-in for TopAuth (com.randy.alibcextend.auth, the Taobao TOP authorisation dialog), which can't be had here:
 * the user's consent is taken as given and a session key for the app key is reported.
 */
package com.randy.alibcextend.auth;

import android.app.Activity;

public class TopAuth {

    public static void showAuthDialog(Activity activity, int appLogo, String appName, String appKey, AuthCallback callback) {
        long now = System.currentTimeMillis();
        // No dialog is shown; appLogo and appName are ignored.
        callback.onSuccess("session-" + appKey + "-" + now, String.valueOf(now + 30L * 24 * 3600 * 1000));
    }
}
