/*
 * Menu data for one bottom-navigation fragment, set once in the constructor. BaseFragment sorts
 * its instances by the index stored here.
 */
package com.ixsalix.huixinxuan.bean;

/**
 * 底部导航 fragment 的信息
 */
public class FragmentDataBean {
    private int index;
    private String name;
    private String title;
    private int iconSelector;

    public FragmentDataBean(int index, String name, String title, int iconSelector) {
        this.index = index;
        this.name = name;
        this.title = title;
        this.iconSelector = iconSelector;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getIconSelector() {
        return iconSelector;
    }
}
