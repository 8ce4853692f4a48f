/*
 * An HttpException subtype whose constructors only forward a message, and optionally a source
 * cause, to the parent constructors.
 */
package com.ixsalix.huixinxuan.exception;

import com.hjq.http.exception.HttpException;

public  final class TokenOutTimeException extends HttpException {
    public TokenOutTimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * @param detailMessage 原样异常信息
     * @param throwable      源异常信息
     */
    public TokenOutTimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
