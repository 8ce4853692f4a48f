/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk), which can't be had here: a plain ad service that lets the
 * app's code run. See README, "Stand-ins".
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/** A reward video: loads and caches at once; showing reports show, then after its 2 s complete, reward, close. */
public class GMRewardAd {

    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(String userId, String customData, int orientation, GMRewardedAdLoadCallback callback) {
        AdError error = GMMediationAdSdk.loadError(adUnitId);
        GMMediationAdSdk.post(0, () -> {
            if (error != null) {
                callback.onRewardVideoLoadFail(error);
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays; it always completes and rewards after 2 s, where a real ad may be skipped.
     */
    public void showRewardAd(Activity activity) {
        ready = false;
        GMMediationAdSdk.post(0, () -> listener.onRewardedAdShow());
        GMMediationAdSdk.post(2000, () -> {
            if (!destroyed) {
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem());
                listener.onRewardedAdClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
