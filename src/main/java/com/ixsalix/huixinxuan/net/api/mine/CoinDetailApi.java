/*
 * Paged request for coin history: size fixes 20 items per page and setCurrent picks the page. The
 * response parses into CoinDetail, whose records give each entry's remark, creation time and
 * amount.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 金币明细
 */
public class CoinDetailApi implements IRequestApi {
    /**
     * No method reads these fields; the HTTP library sends the request object's fields as
     * parameters.
     */
    private int size = 20;
    private int current;

    public CoinDetailApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/coin/record";
    }

    public static class CoinDetail {
        private List<Record> records;

        public List<Record> getRecords() {
            return records;
        }
    }

    public static class Record {
        private String remark;
        private String gmtCreate;
        private String amount;

        public String getRemark() {
            return remark;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getAmount() {
            return amount;
        }
    }
}
