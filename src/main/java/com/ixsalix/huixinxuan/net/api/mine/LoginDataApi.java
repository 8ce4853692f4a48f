/*
 * Request for SMS login carrying the account, the SMS code, a channel code and a client number;
 * each setter returns this so calls chain.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class LoginDataApi implements IRequestApi {
    private String account;
    private String smsCode;
    private String channelCode;
    /**
     * An int, so it is 0 rather than absent when setClient is never called, unlike the string
     * fields, which stay null.
     */
    private int client;

    public LoginDataApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public LoginDataApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public LoginDataApi setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    public LoginDataApi setClient(int client) {
        this.client = client;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/login/sms";
    }
}
