/*
 * Requests the current user's profile. UserInfo, filled by Gson, holds the VIP flag, channel code,
 * avatar and nickname.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public class UserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/user/info";
    }

    /**
     * Serializable so a profile can be placed in an Intent or Bundle. vip is false when the
     * response omits it.
     */
    public static class UserInfo implements Serializable {
        private boolean vip;
        private String channelCode;
        private String avatar;
        private String nickname;

        public boolean isVip() {
            return vip;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
