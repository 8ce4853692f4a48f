/*
 * Stand-in for the Alibaba Baichuan login SDK's AlibcLogin (com.alibaba.alibclogin), which can't be had here:
 * the Taobao sign-in succeeds at once; logout ends it.
 */
package com.alibaba.alibclogin;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private boolean login;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return login;
    }

    public void showLogin(AlibcLoginCallback callback) {
        login = true;
        callback.onSuccess("openId", "淘宝用户");
    }

    public void logout(AlibcLoginCallback callback) {
        login = false;
        callback.onSuccess(null, null);
    }
}
