/*
 * Shows one splash ad and then opens MainActivity, with no policy, update or login steps. The
 * static starter opens it and finishes the calling activity. initData fetches the ad config;
 * missing data or a failed request goes straight to goToMainActivity. Otherwise loadAd builds an
 * AdSplashManager, and every ending callback (load failure, timeout, show failure, skip, dismiss)
 * also calls goToMainActivity.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.ad.manager.AdSplashManager;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.net.api.ad.GetAdDataApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;

public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout splash_container;

    private AdSplashManager mAdSplashManager;

    /**
     * The caller is finished right after launch, so Back does not return to it.
     */
    public static void startSpashAdActivity(BaseActivity context){

        Intent intent = new Intent(context, SplashAdActivity.class);
        context.startActivity(intent);

        context.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spash_ad;
    }

    @Override
    protected void initData() {

        showSplAd();
    }

    private void showSplAd(){
        // 获取广告配置
        EasyHttp.get(this)
                .api(new GetAdDataApi()
                        .setCodeType("1")
                )
                .request(new OnHttpListener<HttpData<GetAdDataApi.AdData>>() {
                    @Override
                    public void onSucceed(HttpData<GetAdDataApi.AdData> result) {

                        // A null config means no ad is set up, so the user goes straight to the
                        // main screen.
                        if(result.getData() != null){
                            loadAd(result.getData().getCode(),result.getData().getTimeout());
                        }else{
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                        goToMainActivity();
                    }
                });
    }

    /**
     * 加载广告
     */
    private void loadAd(String codeId, int timeout) {
        // The server-supplied timeout is passed to the manager, and onAdLoadTimeout handles it
        // when it runs out.
        mAdSplashManager = new AdSplashManager(this, timeout, false, new GMSplashAdLoadCallback() {
            /**
             * 广告加载失败
             */
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.e("ZYN", adError.message);

                Log.e("ZYN", "load splash ad error : " + adError.code + ", " +  adError.message);

                goToMainActivity();
            }

            /**
             * 开屏广告加载成功
             */
            @Override
            public void onSplashAdLoadSuccess() {

                Log.e("ZYN", "load splash ad success ");
                // Unlike SplashActivity, the container is never hidden here, so it is not made
                // visible first.
                mAdSplashManager.getSplashAd().showAd(splash_container);
            }

            @Override
            public void onAdLoadTimeout() {
                goToMainActivity();
            }
        }, new GMSplashAdListener() {
            //广告被点击
            @Override
            public void onAdClicked() {
                Log.e("ZYN", "onAdClicked");

            }

            //广告展示
            @Override
            public void onAdShow() {
                Log.e("ZYN", "onAdShow");
            }

            //广告展示失败
            @Override
            public void onAdShowFail(AdError adError) {
                Log.e("ZYN", "onAdShowFail");

                goToMainActivity();
            }

            //广告被跳过
            @Override
            public void onAdSkip() {
                Log.e("ZYN", "onAdSkip");

                goToMainActivity();
            }

            //广告关闭
            @Override
            public void onAdDismiss() {
                Log.e("ZYN", "onAdDismiss");

                goToMainActivity();
            }
        });

        if (mAdSplashManager != null) {
            mAdSplashManager.loadSplashAd(codeId);
        }
    }

    /**
     * The single exit that every ad outcome and config failure converges on.
     */
    private void goToMainActivity(){
        MainActivity.startMainActivity(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the splash ad manager when the activity is destroyed.
        if(mAdSplashManager != null){
            mAdSplashManager.destroy();
        }
    }
}
