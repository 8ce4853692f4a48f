/*
 * Records one user action on an app popup: the caller chains only the setters it needs and sends
 * the object, and any field left unset stays null.
 */
package com.ixsalix.huixinxuan.net.api.ad;

import com.hjq.http.config.IRequestApi;

/**
 * 行为记录
 */
public class SaveBehaviorApi implements IRequestApi {

//1：弹窗引导领券，4：开屏，5：轮播，6：启动弹窗，7：首页底部广告，8：签到，9：邀请，10：提现
    private String  behavior;

    private String channelCode;

    //如果是签到广告 则传1
    private String link;

    private String appPopId;

    private String param;

    /**
     * Every field is a string, so the behavior codes listed above go in as text, for example "4"
     * rather than 4.
     */
    public SaveBehaviorApi setBehavior(String behavior) {
        this.behavior = behavior;
        return this;
    }

    public SaveBehaviorApi setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    public SaveBehaviorApi setLink(String link) {
        this.link = link;
        return this;
    }

    public SaveBehaviorApi setAppPopId(String appPopId) {
        this.appPopId = appPopId;
        return this;
    }

    public SaveBehaviorApi setParam(String param) {
        this.param = param;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/behavior/app/pop";
    }
}
