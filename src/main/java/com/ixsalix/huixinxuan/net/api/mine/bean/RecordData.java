/*
 * One page of withdrawal records. Each Record gives the amount and creation time as strings, a
 * numeric status and aliRemark, all filled by Gson.
 */
package com.ixsalix.huixinxuan.net.api.mine.bean;

import java.util.List;

/**
 * 提现记录分页
 */
public class RecordData {
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
        private String money;
        private String gmtCreate;
        //1 提现中 2 提现完成 3 提现失败
        private int status;
        private String aliRemark;

        public String getMoney() {
            return money;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        /**
         * Returns 0, which is outside 1 to 3, when the response omits status.
         */
        public int getStatus() {
            return status;
        }

        public String getAliRemark() {
            return aliRemark;
        }
    }
}
