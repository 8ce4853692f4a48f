/*
 * One page of wallet entries parsed from the response. Each Detail gives a remark, creation time
 * and money amount, all kept as the strings received.
 */
package com.ixsalix.huixinxuan.net.api.mine.bean;

import java.util.List;

/**
 * 钱包明细分页
 */
public class DetailData {
    private List<Detail> records;

    public List<Detail> getRecords() {
        return records;
    }

    public static class Detail {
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
