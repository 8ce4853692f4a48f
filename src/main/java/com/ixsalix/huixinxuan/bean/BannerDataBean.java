/*
 * Holds one integer id, readable through a getter only.
 */
package com.ixsalix.huixinxuan.bean;

public class BannerDataBean {
    private int bannerTestId;

    public int getBannerTestId() {
        return bannerTestId;
    }
}
