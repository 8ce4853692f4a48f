/*
 * Loads a GroMore splash ad. Each loadSplashAd call logs the unit id along with the timeout and
 * hot-start values given at construction. It then creates a new GMSplashAd, attaches the stored
 * listener and starts loading with the stored callback. getSplashAd returns the latest ad, or null
 * before any load, and destroy releases it if one exists.
 */
package com.ixsalix.huixinxuan.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

/**
 * 开屏广告加载管理
 */
public class AdSplashManager {

    private final Activity mActivity;
    private final int mTimeout;
    private final boolean mIsHotStart;
    private final GMSplashAdLoadCallback mLoadCallback;
    private final GMSplashAdListener mAdListener;
    private GMSplashAd mSplashAd;

    public AdSplashManager(Activity activity, int timeout, boolean isHotStart, GMSplashAdLoadCallback loadCallback, GMSplashAdListener adListener) {
        mActivity = activity;
        mTimeout = timeout;
        mIsHotStart = isHotStart;
        mLoadCallback = loadCallback;
        mAdListener = adListener;
    }

    public GMSplashAd getSplashAd() {
        return mSplashAd;
    }

    public void loadSplashAd(String adUnitId) {
        Log.e("ZYN", "load splash ad " + adUnitId + " timeout " + mTimeout + " hotStart " + mIsHotStart);
        mSplashAd = new GMSplashAd(mActivity, adUnitId);
        // Setting the listener before loadAd means events raised during or after loading reach it.
        mSplashAd.setAdSplashListener(mAdListener);
        mSplashAd.loadAd(mLoadCallback);
    }

    public void destroy() {
        // The ad is null before the first load, so destroy may be called at any time.
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }
}
