/*
 * Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol), which the package registry does not
 * serve: only the members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.alibcprotocol.route;

/** The URL being routed: the raw URL, the page type it opens in ("miniapp" or an H5/native page) and its biz type. */
public class RouteRequest {
    private String rawUrl;
    private final String pageType;
    private String bizType;

    public RouteRequest(String rawUrl, String pageType) {
        this.rawUrl = rawUrl;
        this.pageType = pageType;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public String getPageType() {
        return pageType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
