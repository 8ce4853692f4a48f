/*
 * Wraps one GroMore banner ad. loadAdWithCallback creates a new GMBannerAd for the given unit id,
 * attaches the listener passed at construction and starts loading with the stored load callback.
 * getBannerAd returns the most recently created ad, or null before the first load, and destroy
 * releases it. The print methods only write fixed messages to the error log.
 */
package com.ixsalix.huixinxuan.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;

/**
 * banner 广告加载管理
 */
public class AdBannerManager {

    private final Activity mActivity;
    private final GMBannerAdLoadCallback mLoadCallback;
    private final GMBannerAdListener mAdListener;
    private GMBannerAd mBannerAd;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback loadCallback, GMBannerAdListener adListener) {
        mActivity = activity;
        mLoadCallback = loadCallback;
        mAdListener = adListener;
    }

    public GMBannerAd getBannerAd() {
        return mBannerAd;
    }

    public void loadAdWithCallback(String adUnitId) {
        // Each call builds a fresh ad object and replaces the held one, so getBannerAd and destroy
        // refer to the latest load.
        mBannerAd = new GMBannerAd(mActivity, adUnitId);
        // The listener is attached before loading, so events from the load onward reach it.
        mBannerAd.setAdBannerListener(mAdListener);
        mBannerAd.loadAd(mLoadCallback);
    }

    public void printLoadAdInfo() {
        Log.e("ZYN", "banner ad loaded");
    }

    public void printLoadFailAdnInfo() {
        Log.e("ZYN", "banner ad load fail info");
    }

    public void printShowAdInfo() {
        Log.e("ZYN", "banner ad show");
    }

    public void destroy() {
        // Lets destroy be called before any load without effect.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }
}
