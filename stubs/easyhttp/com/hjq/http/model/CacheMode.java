/*
 * Stand-in for EasyHttp (com.hjq.http), which the package registry does not serve: only the members the app calls,
 * doing the real work over OkHttp. See README, "Stand-ins".
 */
package com.hjq.http.model;

/** The server's cache mode. This stand-in keeps no cache: every request goes to the network. */
public enum CacheMode {
    USE_CACHE_AFTER_FAILURE
}
