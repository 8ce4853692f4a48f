/*
 * Stand-in for EasyHttp (com.hjq.http), which the package registry does not serve: only the members the app calls,
 * doing the real work over OkHttp. See README, "Stand-ins".
 */
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

/** The configuration every request uses: EasyConfig.with(client).setServer(..).setHandler(..).setInterceptor(..).into() */
public final class EasyConfig {

    private static EasyConfig sConfig;

    private final OkHttpClient client;
    private IRequestServer server;
    private IRequestHandler handler;
    private IRequestInterceptor interceptor;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig.with(..).into() has not been called");
        }
        return sConfig;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void into() {
        // Unlike EasyHttp, whose into() also throws IllegalArgumentException for a null OkHttp
        // client, this stub checks only the server and handler, so a null client passes.
        if (server == null || handler == null) {
            throw new IllegalArgumentException("a server and a handler are required");
        }
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public IRequestServer getServer() {
        return server;
    }

    public IRequestHandler getHandler() {
        return handler;
    }

    public IRequestInterceptor getInterceptor() {
        return interceptor;
    }
}
