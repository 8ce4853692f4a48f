/* Stand-in for TopAuth's callback (com.randy.alibcextend.auth), which can't be had here. */
package com.randy.alibcextend.auth;

public interface AuthCallback {
    void onSuccess(String accessToken, String expireTime);

    void onError(String code, String msg);
}
