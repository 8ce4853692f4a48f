/*
 * Holds one page of order results: paging counters plus a list of Record entries, each describing
 * one order's item, price, rebate, type and status. The counters are strings, so callers must
 * parse them before doing arithmetic, and any value never set stays null.
 */
package com.ixsalix.huixinxuan.net.api.bean;

import java.util.List;

public class OrderList {

    /**
     * The paging values are kept as text. Integer.parseInt on a null or non-numeric value throws
     * NumberFormatException, so check a value before converting it.
     */
    private String current;
    private String pages;
    /**
     * Null until setRecords is called or a parser fills it, so check it before iterating.
     */
    private List<Record> records;
    private String size;
    private String total;

    public List<Record> getRecords() {
        return records;
    }
    public void setRecords(List<Record> records) {
        this.records = records;
    }
    public String getTotal() {
        return total;
    }
    public void setTotal(String total) {
        this.total = total;
    }
    public String getSize() {
        return size;
    }
    public void setSize(String size) {
        this.size = size;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }
    public String getPages() {
        return pages;
    }
    public void setPages(String pages) {
        this.pages = pages;
    }

    /**
     * One order row. Its getters return the stored values unchanged, so the price and rebate stay
     * strings and must be parsed before they can be summed.
     */
    public static class Record {


        private String itemImg;
        private String alipayTotalPrice;
        private String itemTitle;
        private String tradeParentId;
        //0-淘宝；1-天猫；3-苏宁；4-京东；9-拼多多；11-考拉“

        private String orderType;
        private String tkCreateTime;
        private String userRebate;
        //0未失效 2 失效
        private int status;

        public String getItemImg() {
            return itemImg;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public String getAlipayTotalPrice() {
            return alipayTotalPrice;
        }

        public void setAlipayTotalPrice(String alipayTotalPrice) {
            this.alipayTotalPrice = alipayTotalPrice;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getTradeParentId() {
            return tradeParentId;
        }

        public void setTradeParentId(String tradeParentId) {
            this.tradeParentId = tradeParentId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getTkCreateTime() {
            return tkCreateTime;
        }

        public void setTkCreateTime(String tkCreateTime) {
            this.tkCreateTime = tkCreateTime;
        }

        public String getUserRebate() {
            return userRebate;
        }

        public void setUserRebate(String userRebate) {
            this.userRebate = userRebate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


}
