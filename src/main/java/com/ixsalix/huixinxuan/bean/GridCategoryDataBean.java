/*
 * Holds four text values, for image, title, second title and tag, with getters only and no
 * constructor or setters in this class.
 */
package com.ixsalix.huixinxuan.bean;

public class GridCategoryDataBean {
    private String img;
    private String title;
    private String secondTitle;
    private String tag;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getTag() {
        return tag;
    }
}
