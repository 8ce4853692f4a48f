/*
 * Carries one list of GridCategoryDataBean items; it stays null until the setter is called, and
 * the getter returns the same list reference that was set.
 */
package com.ixsalix.huixinxuan.rights.bean;

import com.ixsalix.huixinxuan.bean.GridCategoryDataBean;

import java.util.List;

public class RightMenuDataBean {

    private List<GridCategoryDataBean> gridCategoryDataBeanList;

    public List<GridCategoryDataBean> getGridCategoryDataBeanList() {
        return gridCategoryDataBeanList;
    }

    public void setGridCategoryDataBeanList(List<GridCategoryDataBean> gridCategoryDataBeanList) {
        this.gridCategoryDataBeanList = gridCategoryDataBeanList;
    }
}
