/*
 * Request for the bind path that sends no fields, plus AliBindData, a plain holder with a getter
 * and setter for each of the id, login user id and login name read back from it.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class GetAliBindStatusApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/ali/bind";
    }

    /**
     * Its field names match those that BindAliDataApi and UpdateAliBindApi send, so one record's
     * values line up with an edit request field for field.
     */
    public static class AliBindData{
        private String aliLoginName;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAliLoginUserId() {
            return aliLoginUserId;
        }

        public void setAliLoginUserId(String aliLoginUserId) {
            this.aliLoginUserId = aliLoginUserId;
        }

        public String getAliLoginName() {
            return aliLoginName;
        }

        public void setAliLoginName(String aliLoginName) {
            this.aliLoginName = aliLoginName;
        }

        private String aliLoginUserId;
    }
}
