/*
 * Runs the launch sequence: a two-second wait, then either a one-time policy dialog or a splash
 * ad, then an update check, then login restoration that ends in MainActivity or LoginActivity. On
 * first launch, agreeing to the policy initializes third-party SDKs and goes straight to
 * checkUpdate with no ad. On later launches showSplAd runs, and every way the ad can end continues
 * to checkUpdate. checkUpdate either shows UpdateDialog or calls checkLoginStatus. That method
 * refreshes the stored token, then loadUserData, then getWebUrlData, which opens the main screen.
 * The two boolean flags let onRestart resume the right step after the user leaves and returns, for
 * example after installing a download.
 */
package com.ixsalix.huixinxuan.activity;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.ad.manager.AdSplashManager;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.ixsalix.huixinxuan.net.api.GetWebUrlApi;
import com.ixsalix.huixinxuan.net.api.ad.GetAdDataApi;
import com.ixsalix.huixinxuan.net.api.mine.RefreshTokenApi;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.net.bean.CheckUpdateBean;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.OkGoUpdateHttpUtil;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.PolicyDialog;
import com.ixsalix.huixinxuan.widget.dialog.UpdateDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Bound by SplashActivity_ViewBinding. It is made visible only when a splash ad loads and is
     * hidden once the login check starts.
     */
    @BindView(R.id.splash_container)
    FrameLayout splash_container;

    private AdSplashManager mAdSplashManager;
    private UpdateDialog updateDialog;

    /**
     * Set after a download finishes, so returning to this activity reruns checkUpdate; hasNewApp
     * clears it again.
     */
    private boolean isNeedCheckUpdate = false;
    /**
     * Set when checkLoginStatus first runs, so a later onRestart repeats the login check instead
     * of stalling on this screen.
     */
    private boolean isCheckLogin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

        // The sleep runs on the shared executor so the splash stays on screen for at least two
        // seconds without blocking the UI thread.
        BaseApplication.getInstance().getExecutor().execute(() -> {
            SystemClock.sleep(2000);

            // Moves back to the main thread because the dialog and fragment manager must be used
            // there.
            runOnUiThread(this::checkIsShowPolicy);
        });
    }

    private void checkIsShowPolicy(){
        // Defaults to false, so a fresh install always sees the policy dialog.
        boolean isShowedAgreePolicy = mmkv.getBoolean("is_showed_agree_policy", false);
        if(!isShowedAgreePolicy){
            PolicyDialog policyDialog = new PolicyDialog(new PolicyDialog.OnPolicyDialogClickListener() {
                @Override
                public void onExitClick() {
                    ActivityManager.getInstance().finishAllActivities();
                }

                @Override
                public void onAgreeClick() {
                    // The flag is saved before SDK init, so the next launch skips the dialog and
                    // takes the splash-ad path.
                    mmkv.putBoolean("is_showed_agree_policy",true);

                    BaseApplication.getInstance().initThirdSDK();

                    checkUpdate();
                }
            });
            // Not cancelable, so the user must press exit or agree to leave the dialog.
            policyDialog.setCancelable(false);
            policyDialog.show(getSupportFragmentManager(),"");
        }else{
            showSplAd();
        }
    }

    private void checkUpdate(){
        // The APK is downloaded into the app's external cache directory.
        String target = getExternalCacheDir().getAbsolutePath();
        Map<String,String> params = new HashMap<>();
        params.put("system","0");
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                //更新地址
                .setUpdateUrl(Constant.API_URL + "/user/app/version/get/new")
                //参数
                .setParams(params)
                .setTargetPath(target)
                .build()
                //检测更新
                .checkNewApp(new UpdateCallback(){

                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // The server reply is parsed as the app's HttpData wrapper, then mapped
                        // field by field onto the library's UpdateAppBean.
                        HttpData<CheckUpdateBean> httpData = GsonUtils.fromJson(json, new TypeToken<HttpData<CheckUpdateBean>>(){}.getType());
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        // If the code is not success or data is null, the bean goes back with none
                        // of these fields set.
                        if(httpData.getCode() == HttpData.CODE_SUCCEED){
                            if(httpData.getData() != null){

                                // 33 is also the fallback when the version cannot be parsed. For
                                // example, "34" gives 34 > 33, so "Yes"; "33" or a non-numeric
                                // string gives 33, so "No".
                                int newVersionCode = 33;
                                try{
                                    newVersionCode = Integer.parseInt(httpData.getData().getAppVersion());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                updateAppBean.setUpdate(newVersionCode > 33 ? "Yes" : "No")
                                        .setNewVersion(httpData.getData().getAppVersion())
                                        .setApkFileUrl(httpData.getData().getLink())
                                        .setUpdateLog(httpData.getData().getAppDescribe())
                                        .setConstraint(httpData.getData().getType() == 0);
                            }
                        }

                        return updateAppBean;
                    }

                    @Override
                    protected void onBefore() {
                        super.onBefore();

                    }

                    @Override
                    protected void onAfter() {
                        super.onAfter();

                    }

                    @Override
                    protected void noNewApp(String error) {

                        // No update, so the sequence moves on to restoring the user session.
                        checkLoginStatus();
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // The flag is cleared so that onRestart does not recheck unless another
                        // download finishes; the application-wide hasUpdate flag records that a
                        // newer version exists.
                        isNeedCheckUpdate = false;
                        BaseApplication.getInstance().setHasUpdate(true);

                        updateDialog = UpdateDialog.init(updateApp.getUpdateLog(),updateApp.isConstraint());

                        updateDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
                            @Override
                            public void onCancel(UpdateDialog dialog) {
                                // For a compulsory update, cancelling exits every activity;
                                // otherwise startup carries on to the login check.
                                if(updateApp.isConstraint()){
                                    dialog.dismiss();
                                    ActivityManager.getInstance().finishAllActivities();
                                }else{
                                    dialog.dismiss();
                                    checkLoginStatus();
                                }
                            }

                            @Override
                            public void onUpdate(UpdateDialog dialog) {
                                // 下载更新包
                                updateAppManager.download(new DownloadService.DownloadCallback()
                                {

                                    @Override
                                    public void onStart() {
                                        dialog.change2DownloadStatus();
                                    }

                                    @Override
                                    public void onProgress(float progress, long total) {
                                        // The progress value is multiplied by 100 and truncated,
                                        // so 0.427 becomes 42.
                                        dialog.setCurrentProgress((int) (progress * 100));
                                    }

                                    @Override
                                    public void setMax(long total) {

                                    }

                                    @Override
                                    public boolean onFinish(File file) {
                                        // Setting the flag makes onRestart run checkUpdate again;
                                        // if the install did not happen, the dialog comes back.
                                        isNeedCheckUpdate = true;
                                        dialog.dismiss();
                                        return true;
                                    }

                                    @Override
                                    public boolean onInstallAppAndAppOnForeground(File file) {
                                        return false;
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        // On error only a toast is shown; the dialog stays open in
                                        // download mode.
                                        XToastUtils.toast(msg);
                                    }
                                });
                            }
                        });
                        updateDialog.show(getSupportFragmentManager(),"");

                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // A pending update check takes priority over resuming the login check.
        if(isNeedCheckUpdate){
            checkUpdate();
        }else{

            if(isCheckLogin){
                checkLoginStatus();
            }
        }
    }

    private void checkLoginStatus(){

        isCheckLogin = true;

        splash_container.setVisibility(View.GONE);

        String userData = mmkv.getString("user_data", "");

        // 没有用户数据跳转登录页面
        if(userData == null || userData.isEmpty() || userData.equals("null")){

            LoginActivity.startLoginActivity(this);
        }else{

            // 刷新token
            RefreshTokenData refreshTokenData = GsonFactory.getSingletonGson().fromJson(userData,RefreshTokenData.class);

            EasyHttp.post(this)
                    .api(new RefreshTokenApi()
                            .setRefreshToken(refreshTokenData.getRefreshToken())
                            .setClient(Constant.CLIENT_APP)
                    )
                    .request(new OnHttpListener<HttpData<RefreshTokenData>>() {
                        @Override
                        public void onSucceed(HttpData<RefreshTokenData> result) {

                            // The new token data is kept both in memory and in mmkv, so the next
                            // launch refreshes with the newest refresh token.
                            BaseApplication.getInstance().setRefreshTokenData(result.getData());
                            mmkv.putString("user_data", GsonFactory.getSingletonGson().toJson(result.getData()));

                            loadUserData();
                        }

                        @Override
                        public void onFail(Exception e) {

                            XToastUtils.toast(e.getMessage());
                            // Any refresh failure, including an expired token, sends the user to
                            // log in.
                            LoginActivity.startLoginActivity(SplashActivity.this);
                        }
                    });
        }
    }

    private void loadUserData(){

        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {

                        // User info is set before the URL fetch, so it is in place when
                        // MainActivity opens.
                        BaseApplication.getInstance().setUserInfo(result.getData());

                        getWebUrlData();
                    }

                    @Override
                    public void onFail(Exception e) {

                        XToastUtils.toast(e.getMessage());
                        LoginActivity.startLoginActivity(SplashActivity.this);
                    }
                });
    }

    private void getWebUrlData(){

        EasyHttp.get(this)
                .api(GetWebUrlApi.class)
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {

                        Constant.setH5Url(result.getData());
                        // Saved as the fallback used by onFail on a later launch.
                        mmkv.putString("h5_url",result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {

                        String h5url = mmkv.getString("h5_url", "");
                        // An empty string means no URL was ever saved, so Constant keeps its
                        // current value.
                        if(!h5url.equals("")){
                            Constant.setH5Url(h5url);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {

                        MainActivity.startMainActivity(SplashActivity.this);
                    }
                });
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

                        // With no ad config, or if the request fails, the ad is skipped and
                        // startup goes straight to the update check.
                        if(result.getData() != null){
                            loadAd(result.getData().getCode(),result.getData().getTimeout());
                        }else{
                            checkUpdate();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                        checkUpdate();
                    }
                });
    }

    /**
     * 加载广告
     */
    private void loadAd(String codeId, int timeout) {
        // The timeout comes from the server's ad config. Each end of the ad (load failure,
        // timeout, show failure, skip, dismiss) continues to checkUpdate.
        mAdSplashManager = new AdSplashManager(this, timeout, false, new GMSplashAdLoadCallback() {
            /**
             * 广告加载失败
             */
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.e("ZYN", adError.message);

                checkUpdate();
            }

            /**
             * 开屏广告加载成功
             */
            @Override
            public void onSplashAdLoadSuccess() {

                Log.e("ZYN", "load splash ad success ");
                // The container is shown only now, because the ad renders into it.
                splash_container.setVisibility(View.VISIBLE);
                mAdSplashManager.getSplashAd().showAd(splash_container);
            }

            @Override
            public void onAdLoadTimeout() {
                checkUpdate();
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

                checkUpdate();
            }

            //广告被跳过
            @Override
            public void onAdSkip() {
                Log.e("ZYN", "onAdSkip");

                checkUpdate();
            }

            //广告关闭
            @Override
            public void onAdDismiss() {
                Log.e("ZYN", "onAdDismiss");

                checkUpdate();
            }
        });

        if (mAdSplashManager != null) {
            mAdSplashManager.loadSplashAd(codeId);
        }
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
        // The splash ad manager is released with the activity, whichever step the flow reached.
        if(mAdSplashManager != null){
            mAdSplashManager.destroy();
        }
    }
}
