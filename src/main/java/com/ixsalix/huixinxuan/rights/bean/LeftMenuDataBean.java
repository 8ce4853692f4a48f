/*
 * One entry of the privilege left menu, built in code rather than parsed. setSelected flips the
 * selected flag to mark which entry is current.
 */
package com.ixsalix.huixinxuan.rights.bean;

public class LeftMenuDataBean {

    private String id;
    private String title;
    private boolean selected;

    public LeftMenuDataBean(String id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
