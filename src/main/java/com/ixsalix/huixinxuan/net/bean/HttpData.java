/*
 * Generic wrapper parsed from every {code, message, data} reply. RequestHandler reads the code
 * through the three is-methods to decide between returning data and throwing.
 */
package com.ixsalix.huixinxuan.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 统一接口数据结构 {code, message, data}
 */
public class HttpData<T> {

    /** 请求成功 */
    public static final int CODE_SUCCEED = 200;
    /** 登录失效，需重新登录 */
    public static final int CODE_LOGIN_INVALID = 1000;
    /** access token 过期，可刷新 */
    public static final int CODE_TOKEN_OUT_TIME = 1001;

    private int code;
    /**
     * Gson fills this field from either a "message" key or a "msg" key.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Only exactly 200 counts as success; every other code, including 1000 and 1001, is a failure.
     */
    public boolean isRequestSucceed() {
        return code == CODE_SUCCEED;
    }

    public boolean isTokenOutTime() {
        return code == CODE_TOKEN_OUT_TIME;
    }

    public boolean isLoginInvalid() {
        return code == CODE_LOGIN_INVALID;
    }
}
