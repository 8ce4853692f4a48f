/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk), which can't be had here: a plain ad service that lets the
 * app's code run. See README, "Stand-ins".
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/** A splash ad: shown as a blank view in the container, it reports show, then dismiss when its 2 s are over. */
public class GMSplashAd {

    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private boolean destroyed;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * onAdLoadTimeout is never called here; the real SDK calls it when a load times out.
     */
    public void loadAd(GMSplashAdLoadCallback callback) {
        AdError error = GMMediationAdSdk.loadError(adUnitId);
        GMMediationAdSdk.post(0, () -> {
            if (error == null) {
                callback.onSplashAdLoadSuccess();
            } else {
                callback.onSplashAdLoadFail(error);
            }
        });
    }

    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(new View(activity));
        GMMediationAdSdk.post(0, () -> listener.onAdShow());
        GMMediationAdSdk.post(2000, () -> {
            if (!destroyed) {
                listener.onAdDismiss();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
