/*
 * Serializable pair of an integer image value and a title, with getters only.
 */
package com.ixsalix.huixinxuan.home.bean;

import java.io.Serializable;

/**
 * 通用分类下的子分类
 */
public class MinCategory implements Serializable {
    private int img;
    private String title;

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
