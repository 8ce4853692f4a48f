/*
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol), which the package registry does not
 * serve: only the members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.alibcprotocol.param;

import java.util.Map;

/** The caller's business parameters of a trade page: item id, shop id and extra URL parameters. */
public class AlibcBizParams {
    private String id;
    private String shopId;
    private Map<String, String> extParams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, String> extParams) {
        this.extParams = extParams;
    }
}
