/*
 * Stand-in for EasyHttp (com.hjq.http), which the package registry does not serve: only the members the app calls,
 * doing the real work over OkHttp. See README, "Stand-ins".
 */
package com.hjq.http.config;

import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

public interface IRequestServer {
    String getHost();

    BodyType getType();

    CacheMode getMode();
}
