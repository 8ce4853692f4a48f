/*
 * Version check result parsed from the server. appVersion is a string, so comparing it with the
 * installed versionCode needs a numeric parse first.
 */
package com.ixsalix.huixinxuan.net.bean;

/**
 * 版本更新信息
 */
public class CheckUpdateBean {

    //版本号（versionCode）
    private String appVersion;
    //安装包地址
    private String link;
    //更新内容
    private String appDescribe;
    //0 强制更新 1 可选更新
    private int type;

    public String getAppVersion() {
        return appVersion;
    }

    public String getLink() {
        return link;
    }

    public String getAppDescribe() {
        return appDescribe;
    }

    public int getType() {
        return type;
    }
}
