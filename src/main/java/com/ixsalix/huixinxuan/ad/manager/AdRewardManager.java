/*
 * Loads a GroMore rewarded video ad for one user. The activity, user id, custom JSON string and
 * load callback are fixed at construction. Each loadAdWithCallback call creates a new GMRewardAd
 * for the given unit id and loads it with those values and the requested orientation.
 * getGMRewardAd returns the latest ad, or null before any load, and destroy releases it. The print
 * methods write fixed log lines, and the load line includes the user id.
 */
package com.ixsalix.huixinxuan.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

/**
 * 激励视频广告加载管理
 */
public class AdRewardManager {

    private final Activity mActivity;
    private final String mUserId;
    private final String mCustomJson;
    private final GMRewardedAdLoadCallback mLoadCallback;
    private GMRewardAd mGMRewardAd;

    public AdRewardManager(Activity activity, String userId, String customJson, GMRewardedAdLoadCallback loadCallback) {
        mActivity = activity;
        mUserId = userId;
        mCustomJson = customJson;
        mLoadCallback = loadCallback;
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * @param orientation 1 竖屏
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        // Replaces any earlier ad reference, so later calls to getGMRewardAd and destroy act on
        // this one.
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        mGMRewardAd.loadAd(mUserId, mCustomJson, orientation, mLoadCallback);
    }

    public void printLoadAdInfo() {
        Log.e("ZYN", "reward ad loaded for user " + mUserId);
    }

    public void printLoadFailAdnInfo() {
        Log.e("ZYN", "reward ad load fail info");
    }

    public void printSHowAdInfo() {
        Log.e("ZYN", "reward ad show");
    }

    public void destroy() {
        // Makes destroy a no-op when no ad was ever loaded.
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
    }
}
