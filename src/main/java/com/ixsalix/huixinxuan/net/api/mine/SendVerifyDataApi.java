/*
 * Request that sends one account to the login SMS path; SendVerifyData holds the reply's values in
 * a single field typed as Object.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class SendVerifyDataApi implements IRequestApi {
    private String account;

    public SendVerifyDataApi setAccount(String account) {
        this.account = account;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/send/login/sms";
    }

    public static class SendVerifyData{
        /**
         * Typed as Object, so callers must check or cast whatever it holds.
         */
        Object values;

        public Object getValues() {
            return values;
        }

        public void setValues(Object values) {
            this.values = values;
        }
    }
}
