/*
 * Request that sends a refresh token to the token path, together with the same channel code and
 * client fields that LoginDataApi sends.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class RefreshTokenApi implements IRequestApi {
    private String refreshToken;
    private String channelCode;
    /**
     * Left at 0 when setClient is not called, while the two string fields stay null.
     */
    private int client;

    public RefreshTokenApi setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public RefreshTokenApi setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    public RefreshTokenApi setClient(int client) {
        this.client = client;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/login/token";
    }
}
