/*
 * Starts process-wide services once, when the application is created, and keeps session state that
 * screens share through getInstance. onCreate sets the static instance, then initializes MMKV,
 * XUI, the HTTP stack and ARouter in that order. It initializes the ad SDK only if the stored
 * policy-agreement flag is set, and registers lifecycle callbacks that relaunch the splash ad when
 * MainActivity returns from the background. The HTTP setup reads the held refresh token data on
 * every request to add an access-token header, so setRefreshTokenData affects all later requests.
 * A cached thread pool, the user info and an update flag are also held here for other code.
 */
package com.ixsalix.huixinxuan.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hjq.http.EasyConfig;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.activity.SplashAdActivity;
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

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static BaseApplication instance;

    /**
     * A cached pool creates threads on demand and reuses idle ones, so submitted tasks do not wait
     * in a queue for a free thread.
     */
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
        // Assigned before anything else, so code run by the following initializers can already
        // reach getInstance.
        instance = this;
        // MMKV must be initialized before the policy flag is read below.
        MMKV.initialize(this);
        XUI.init(this);
        initHttp();
        ARouter.init(this);
        // 已同意过隐私政策的用户直接初始化三方 SDK，首次启动在同意后由 SplashActivity 调用
        if (MMKV.mmkvWithID(getPackageName()).getBoolean("is_showed_agree_policy", false)) {
            initThirdSDK();
        }
        // 从后台回到首页时（热启动）展示开屏广告
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts the activities currently started. It goes from 0 to 1 when the app comes to
            // the foreground.
            private int startedCount;
            private boolean isBackground;

            @Override
            public void onActivityStarted(Activity activity) {
                // Trace: with MainActivity visible the count is 1. The home key stops it, so the
                // count drops to 0 and isBackground becomes true. On return, onStart sees the old
                // count of 0 with isBackground set, starts the splash ad activity, and the count
                // becomes 1.
                if (startedCount++ == 0 && isBackground && activity instanceof MainActivity) {
                    SplashAdActivity.startSpashAdActivity((BaseActivity) activity);
                }
                // Cleared on every start, so if a different activity comes back first, a later
                // MainActivity start shows no splash.
                isBackground = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Rotation also stops the last activity, but isChangingConfigurations is true
                // then. isBackground therefore stays false and no splash appears after the
                // restart.
                isBackground = --startedCount == 0 && !activity.isChangingConfigurations();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void initHttp() {
        // Both connect and read time out after 10 seconds, and TokenRefreshIntercept sits in the
        // OkHttp chain of every call made through this client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new TokenRefreshIntercept())
                .build();
        EasyConfig.with(okHttpClient)
                .setServer(new RequestServer())
                .setHandler(new RequestHandler())
                .setInterceptor((api, headers) -> {
                    // Skipped while no token data is set, so those requests go out without the
                    // header.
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
        // The guard means a call from onCreate followed by a later call after agreement
        // initializes the SDK only once.
        if (isThirdSDKInit) {
            return;
        }
        isThirdSDKInit = true;
        // 穿山甲 GroMore 广告
        GMMediationAdSdk.initialize(this);
        // 阿里百川电商 SDK
    }

    /**
     * Returned as an Executor, so callers see only task submission through this type.
     */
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
