/*
 * Shows one rewarded video ad and then hands a result back to the activity that started it. The
 * caller launches it through the static helper, which passes the ad code, user id and custom JSON
 * as extras. initData reads those extras, builds the playback listener and an AdRewardManager,
 * then starts loading. Once the video is cached, showRewardAd attaches the listener and plays it.
 * A close, a show failure, a video error or an ad that is not ready all go through sendResult,
 * while a load failure finishes without setting a result.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.ad.manager.AdRewardManager;
import com.ixsalix.huixinxuan.base.BaseActivity;

/**
 * 激励广告页面
 */
public class RewardVideoActivity extends BaseActivity {

    private String userId;
    private String code;
    private String customJson;
    private GMRewardedAdListener mGMRewardedAdListener;
    private AdRewardManager mAdRewardManager;

    /**
     * Use this instead of a bare Intent, because initData reads back exactly these three extra
     * keys; the reply reaches the caller's onActivityResult under requestCode.
     */
    public static void startRewardVideActivityForResult(BaseActivity activity,String code,String userId,String customJson,int requestCode){
        Intent intent = new Intent(activity,RewardVideoActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("userId",userId);
        intent.putExtra("customJson", customJson);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_video;
    }

    @Override
    protected void initData() {
        // Each getStringExtra returns null for a missing key, so these fields are null if the
        // activity was started without the helper.
        userId = getIntent().getStringExtra("userId");
        code = getIntent().getStringExtra("code");
        customJson = getIntent().getStringExtra("customJson");

        // This listener stays detached until showRewardAd sets it on the ready ad, so its
        // callbacks only fire for an ad that was actually shown.
        mGMRewardedAdListener = new GMRewardedAdListener() {
            /**
             * 激励视频广告打开
             */
            @Override
            public void onRewardedAdShow() {
                // 此回调表示广告展示成功
                Log.e("ZYN", "onRewardedAdShow");
            }


            @Override
            public void onRewardedAdShowFail(AdError adError) {
                // 此回调表示广告展示失败
                if (adError == null) {
                    return;
                }
                Log.e("ZYN", "onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message);

                sendResult();
            }

            /**
             * 激励视频广告点击
             */
            @Override
            public void onRewardClick() {
                Log.e("ZYN", "onRewardClick");
            }

            /**
             * 激励视频广告关闭回调
             */
            @Override
            public void onRewardedAdClosed() {
                Log.e("ZYN", "onRewardedAdClosed");

                // Closing reports RESULT_OK whether or not a reward was earned, since
                // onRewardVerify does nothing.
                sendResult();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }

            /**
             * 激励视频播放完成
             */
            @Override
            public void onVideoComplete() {
                Log.e("ZYN", "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.e("ZYN", "onVideoError");

                sendResult();
            }

            @Override
            public void onSkippedVideo() {
            }

        };

        // The load callback refers to mAdRewardManager, so loading must not start until this
        // assignment has completed.
        mAdRewardManager = new AdRewardManager(this, userId, customJson, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Log.e("ZYN", "load RewardVideo ad error : " + adError.code + ", " +  adError.message);
                mAdRewardManager.printLoadFailAdnInfo();
                // finish without setResult means the caller gets Android's default RESULT_CANCELED
                // and no userId extra.
                finish();
            }

            /**
             * 视频广告素材加载完成，此时还不能播放广告
             */
            @Override
            public void onRewardVideoAdLoad() {
                Log.e("ZYN", "load RewardVideo ad success !");
                mAdRewardManager.printLoadAdInfo();
                mAdRewardManager.printLoadFailAdnInfo();
            }

            /**
             * 视频广告视频缓存到本地，此时已经可以播放该广告视频了
             */
            @Override
            public void onRewardVideoCached() {
                Log.e("ZYN", "onRewardVideoCached....缓存成功");

                // Showing waits for this cache callback rather than onRewardVideoAdLoad, because
                // playback is only possible once the video is local.
                showRewardAd();
            }
        });

        // Loading starts only after both the listener and the manager exist, since the cache
        // callback uses both.
        mAdRewardManager.loadAdWithCallback(code, 1);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 展示激励视频
     */
    private void showRewardAd() {

        if (mAdRewardManager != null) {
            // The listener is set before showRewardAd so that close, error and show-failure events
            // reach sendResult.
            if (mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {
                // 展示广告
                mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                mAdRewardManager.getGMRewardAd().showRewardAd(this);
                mAdRewardManager.printSHowAdInfo();
            } else {
                Log.e("ZYN", "当前广告不满足show的条件");
                sendResult();
            }
        } else {
            Log.e("ZYN", "请先加载广告");
            sendResult();
        }
    }

    /**
     * Each exit path returns RESULT_OK with only the userId. More than one path may run, for
     * example a video error followed by a close, and each later call sets the same result again.
     */
    private void sendResult(){
        Intent data = new Intent();
        data.putExtra("userId",userId);
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is released here because it outlives the ad callbacks and holds this
        // activity.
        if (mAdRewardManager != null) {
            mAdRewardManager.destroy();
        }
    }
}
