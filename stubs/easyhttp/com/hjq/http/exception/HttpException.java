/*
 * Stand-in for EasyHttp (com.hjq.http), which the package registry does not serve: only the members the app calls,
 * doing the real work over OkHttp. See README, "Stand-ins".
 */
package com.hjq.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
