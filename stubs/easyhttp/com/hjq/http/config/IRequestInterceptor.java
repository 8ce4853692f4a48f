/*
 * Stand-in for EasyHttp (com.hjq.http), which the package registry does not serve: only the members the app calls,
 * doing the real work over OkHttp. See README, "Stand-ins".
 */
package com.hjq.http.config;

import java.util.Map;

/** Adds headers to every request. */
public interface IRequestInterceptor {
    void interceptArguments(IRequestApi api, Map<String, String> headers);
}
