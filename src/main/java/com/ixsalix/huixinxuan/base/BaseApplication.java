package com.ixsalix.huixinxuan.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.http.EasyConfig;
import com.ixsalix.huixinxuan.intercept.TokenRefreshIntercept;
import com.ixsalix.huixinxuan.net.RequestHandler;
import com.ixsalix.huixinxuan.net.RequestServer;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xui.XUI;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private RefreshTokenData refreshTokenData;
    private UserInfoApi.UserInfo userInfo;
    private boolean hasUpdate;
    private boolean isThirdSDKInit;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        XUI.init(this);
        initHttp();
        ARouter.init(this);
        // 已同意过隐私政策的用户直接初始化三方 SDK，首次启动在同意后由 SplashActivity 调用
        if (MMKV.mmkvWithID(getPackageName()).getBoolean("is_showed_agree_policy", false)) {
            initThirdSDK();
        }
    }

    private void initHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new TokenRefreshIntercept())
                .build();
        EasyConfig.with(okHttpClient)
                .setServer(new RequestServer())
                .setHandler(new RequestHandler())
                .setInterceptor((api, headers) -> {
                    if (refreshTokenData != null) {
                        headers.put("X-ACCESS-TOKEN", refreshTokenData.getAccessToken());
                    }
                })
                .into();
    }

    /**
     * 同意隐私政策后才初始化的三方 SDK
     */
    public void initThirdSDK() {
        if (isThirdSDKInit) {
            return;
        }
        isThirdSDKInit = true;
    }

    public Executor getExecutor() {
        return executor;
    }

    public RefreshTokenData getRefreshTokenData() {
        return refreshTokenData;
    }

    public void setRefreshTokenData(RefreshTokenData refreshTokenData) {
        this.refreshTokenData = refreshTokenData;
    }

    public UserInfoApi.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoApi.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
