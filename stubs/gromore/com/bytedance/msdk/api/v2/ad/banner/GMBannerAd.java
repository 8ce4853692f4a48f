/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk), which can't be had here: a plain ad service that lets the
 * app's code run. See README, "Stand-ins".
 */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/** A banner: once loaded its view is a blank view, and handing it out reports show. */
public class GMBannerAd {

    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMBannerAdLoadCallback callback) {
        AdError error = GMMediationAdSdk.loadError(adUnitId);
        GMMediationAdSdk.post(0, () -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
                return;
            }
            // A blank view, where the real SDK's banner view shows the ad.
            bannerView = new View(activity);
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        if (bannerView != null && listener != null) {
            GMMediationAdSdk.post(0, () -> listener.onAdShow());
        }
        return bannerView;
    }

    public void destroy() {
        bannerView = null;
    }
}
