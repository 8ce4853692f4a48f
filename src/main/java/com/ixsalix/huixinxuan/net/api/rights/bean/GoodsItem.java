/*
 * One virtual goods entry of a privilege category, with id, title, subhead and icon. Gson fills
 * the fields, which have no setters.
 */
package com.ixsalix.huixinxuan.net.api.rights.bean;

/**
 * 特权虚拟商品
 */
public class GoodsItem {
    private String id;
    private String title;
    private String subhead;
    private String icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubhead() {
        return subhead;
    }

    public String getIcon() {
        return icon;
    }
}
