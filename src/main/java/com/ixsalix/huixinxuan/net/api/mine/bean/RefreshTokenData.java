/*
 * Holds the access and refresh tokens. lastRefreshTime is the only field with a setter, so code
 * can stamp it, while the tokens change only through parsing.
 */
package com.ixsalix.huixinxuan.net.api.mine.bean;

/**
 * 登录 / 刷新 token 后获得的令牌，以 JSON 存在 MMKV "user_data"
 */
public class RefreshTokenData {
    private String accessToken;
    private String refreshToken;
    private long lastRefreshTime;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }
}
