/*
 * Paged request for coin exchange records, 20 per page, with the page chosen by setCurrent. Each
 * Record in CoinRecord gives an exchange's remark, creation time and money.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 金币兑换记录
 */
public class CoinRecordApi implements IRequestApi {
    /**
     * Not read by any method here; the HTTP library sends the request object's fields as
     * parameters, so renaming them changes the request.
     */
    private int size = 20;
    private int current;

    public CoinRecordApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/coin/transform/record";
    }

    public static class CoinRecord {
        private List<Record> records;

        public List<Record> getRecords() {
            return records;
        }
    }

    public static class Record {
        private String remark;
        private String gmtCreate;
        private String money;

        public String getRemark() {
            return remark;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getMoney() {
            return money;
        }
    }
}
