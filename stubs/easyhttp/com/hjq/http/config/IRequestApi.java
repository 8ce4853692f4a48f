/*
 * Stand-in for EasyHttp (com.hjq.http), which the package registry does not serve: only the members the app calls,
 * doing the real work over OkHttp. See README, "Stand-ins".
 */
package com.hjq.http.config;

/** A request: its path below the server's host; its instance fields are the parameters. */
public interface IRequestApi {
    String getApi();
}
