/*
 * Request that sends one avatar value to the avatar-update path; the chainable setter fills it
 * before the call.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class ChangeAvatorApi implements IRequestApi {
    private String avatar;
    public ChangeAvatorApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
    @Override
    public String getApi() {
        return "/user/update/avatar";
    }
}
