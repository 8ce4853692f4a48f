/*
 * Serializable tab description built from a name and type, optionally with an id. The two-argument
 * constructor leaves id at 0. image is never assigned here, so getImage returns 0 for instances
 * these constructors build.
 */
package com.ixsalix.huixinxuan.home.bean;

import java.io.Serializable;

/**
 * 首页顶部分类 tab：1 精选 2 分类 3 通用分类
 */
public class MaxCategory implements Serializable {
    private int id;
    private String name;
    private int type;
    private int image;//tab 图片，0 为文字 tab

    public MaxCategory(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public MaxCategory(int id, String name, int type) {
        this(name, type);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getImage() {
        return image;
    }
}
