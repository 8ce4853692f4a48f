/*
 * Serializable product record. Every field except banner is fixed after construction, and prices,
 * sales and times are kept as strings exactly as passed. The only value the constructor changes on
 * the way in is the coupon.
 */
package com.ixsalix.huixinxuan.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品（列表、详情共用）
 */
public class Product implements Serializable {
    private List<String> banner;
    private String img;
    private String title;
    private String save_money;
    private String coupon;
    private String origin;//0 淘宝 1 天猫 2 拼多多
    private String market_price;
    private String price;
    private String sales;
    private String itemId;
    private String couponStartTime;
    private String couponEndTime;

    public Product(List<String> banner, String img, String title, String save_money, String coupon, String origin,
                   String market_price, String price, String sales, String itemId, String couponStartTime, String couponEndTime) {
        this.banner = banner;
        this.img = img;
        this.title = title;
        this.save_money = save_money;
        // 没有券时为 null
        this.coupon = coupon == null || coupon.isEmpty() || coupon.equals("0") ? null : coupon;
        this.origin = origin;
        this.market_price = market_price;
        this.price = price;
        this.sales = sales;
        this.itemId = itemId;
        this.couponStartTime = couponStartTime;
        this.couponEndTime = couponEndTime;
    }

    public List<String> getBanner() {
        return banner;
    }

    /**
     * The only setter in the class, so the banner list can be replaced after the product is built.
     */
    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSave_money() {
        return save_money;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getOrigin() {
        return origin;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSales() {
        return sales;
    }

    public String getItemId() {
        return itemId;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }
}
