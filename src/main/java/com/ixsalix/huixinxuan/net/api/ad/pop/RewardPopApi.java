/*
 * Fetches popup content from /user/ad/reward/pop and takes no parameters.
 */
package com.ixsalix.huixinxuan.net.api.ad.pop;

import com.hjq.http.config.IRequestApi;

/**
 * 签到弹窗数据
 */
public class RewardPopApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/ad/reward/pop";
    }
}
