/*
 * Stand-in for EasyHttp (com.hjq.http), which the package registry does not serve: only the members the app calls,
 * doing the real work over OkHttp. See README, "Stand-ins".
 */
package com.hjq.http.listener;

/** A listener of an upload: also told the percentage of the body sent. */
public interface OnUpdateListener<T> extends OnHttpListener<T> {
    void onProgress(int progress);
}
