/*
 * Serializable value holder for a product's title, two int fields named pic and sourceIcon, and
 * two price strings. The constructor sets all five together, and each is read and written through
 * its own getter and setter pair; Serializable lets an instance travel in an Intent or Bundle
 * extra.
 */
package com.ixsalix.huixinxuan.mine.bean;

import java.io.Serializable;

public class Product implements Serializable {
    private String title;
    private int pic;
    private int sourceIcon;
    /**
     * Both prices are kept as strings, so no numeric parsing or formatting happens in this class.
     */
    private String sourcePrice;
    private String price;

    public Product(String title, int pic, int sourceIcon, String sourcePrice, String price) {
        this.title = title;
        this.pic = pic;
        this.sourceIcon = sourceIcon;
        this.sourcePrice = sourcePrice;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public int getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(int sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getSourcePrice() {
        return sourcePrice;
    }

    public void setSourcePrice(String sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
