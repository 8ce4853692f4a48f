/*
 * Serializable shortcut entry whose title, icon, id and link are fixed by the constructor. tag has
 * no setter here, so getTag returns null for objects built through this constructor.
 */
package com.ixsalix.huixinxuan.home.bean;

import java.io.Serializable;

/**
 * 快捷入口
 */
public class Category implements Serializable {

    private final String title;
    private final String icon;
    private final String id;
    private final String link;
    //角标，接口暂未下发
    private String tag;

    public Category(String title, String icon, String id, String link) {
        this.title = title;
        this.icon = icon;
        this.id = id;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public String getLink() {
        return link;
    }
}
