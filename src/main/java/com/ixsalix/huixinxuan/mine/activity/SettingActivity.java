/*
 * Settings screen that shows the cache size and version text and handles clearing the cache,
 * logging out, opening three web pages and checking for an app update. checkUpdate has
 * UpdateAppManager query the version endpoint and converts the reply to an UpdateAppBean in
 * parseJson. When a newer version is found it shows UpdateDialog, whose update button starts the
 * download and reports progress into the dialog. logoutAction posts LogoutApi and, on success,
 * drops the stored token and user data before opening the login screen.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.ixsalix.huixinxuan.net.api.mine.LogoutApi;
import com.ixsalix.huixinxuan.net.bean.CheckUpdateBean;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.CacheDataManager;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.OkGoUpdateHttpUtil;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.dialog.UpdateDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rl_clear_cache;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.rl_logout)
    RelativeLayout rl_logout;
    @BindView(R.id.rl_agreement)
    RelativeLayout rl_agreement;
    @BindView(R.id.rl_secret)
    RelativeLayout rl_secret;
    @BindView(R.id.rl_cancellation)
    RelativeLayout rl_cancellation;
    @BindView(R.id.rl_update)
    RelativeLayout rl_update;
    @BindView(R.id.tv_version_name)
    TextView tv_version_name;
    @BindView(R.id.v_has_update)
    View v_has_update;
    /**
     * Replaced by a new dialog each time hasNewApp runs.
     */
    private UpdateDialog updateDialog;

    public static void startSettingActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
        rl_agreement.setOnClickListener(this);
        rl_secret.setOnClickListener(this);
        rl_cancellation.setOnClickListener(this);
        rl_update.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadCacheSize();
        // The version text is a fixed literal, not read from the installed package.
        tv_version_name.setText("1.2.14");

        // The dot view follows an application-wide flag that is read only here; a later
        // checkUpdate on this screen does not change it.
        if(!BaseApplication.getInstance().isHasUpdate()){
            v_has_update.setVisibility(View.GONE);
        }else {
            v_has_update.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_clear_cache:
                // The size is reloaded after clearing so the label shows what remains.
                CacheDataManager.clearAllCache(this);
                XToastUtils.toast("清理完成");
                loadCacheSize();
                break;
            case R.id.rl_logout:
                logoutAction();
                break;
            case R.id.rl_agreement:
                // The three link rows each open a fixed Constant URL in BrowserActivity.
                BrowserActivity.startBrowserActivity(this, Constant.AGREEMENT_URL);
                break;
            case R.id.rl_secret:
                BrowserActivity.startBrowserActivity(this, Constant.SECRET_URL);
                break;
            case R.id.rl_cancellation:
                BrowserActivity.startBrowserActivity(this, Constant.CANCELL_URL);
                break;
            case R.id.rl_update:
                checkUpdate();
                break;
        }
    }

    private void checkUpdate() {
        // Downloaded files go under the app's external cache directory.
        String target = this.getExternalCacheDir().getAbsolutePath();
        // 添加自定义参数
        Map<String, String> params = new HashMap<>();
        // Extra parameter sent with every version request.
        params.put("system", "0");
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setHttpManager(new OkGoUpdateHttpUtil())
                .setUpdateUrl(Constant.API_URL + "/user/app/version/get/new")
                .setParams(params)
                .setTargetPath(target)
                .build()
                .checkNewApp(new UpdateCallback() {

                    // Turns the server's HttpData envelope into the bean the manager works with;
                    // on a failure code or null data, the bean comes back with no fields set.
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        HttpData<CheckUpdateBean> httpData = GsonUtils.fromJson(json, new TypeToken<HttpData<CheckUpdateBean>>() {
                        }.getType());
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        if (httpData.getCode()==HttpData.CODE_SUCCEED&&httpData.getData()!=null) {
                            // Fallback used when appVersion does not parse as an integer; for
                            // example, "1.2.15" throws and leaves 33.
                            int latestVersionCode=33;
                            try {
                                latestVersionCode = Integer.parseInt(httpData.getData().getAppVersion());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Only a parsed value above 33 marks an update: "34" gives "Yes",
                            // while "33" or an unparsable value gives "No". The raw appVersion
                            // string is kept as the new version, and the update is constrained
                            // only when type is 0.
                            updateAppBean.setUpdate(latestVersionCode > 33 ? "Yes" : "No")
                                    .setNewVersion(httpData.getData().getAppVersion())
                                    .setApkFileUrl(httpData.getData().getLink())
                                    .setUpdateLog(httpData.getData().getAppDescribe())
                                    .setConstraint(httpData.getData().getType()==0?true:false);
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
                        // Shown when the manager reports no newer version.
                        XToastUtils.toast("当前已经是最新版本");
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // The constraint flag set in parseJson goes to the dialog and is checked
                        // again in onCancel.
                        updateDialog = UpdateDialog.init(updateApp.getUpdateLog(), updateApp.isConstraint());
                        updateDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
                            @Override
                            public void onUpdate(UpdateDialog updateDialog) {
                                // The download starts only from the dialog's update button,
                                // through the same manager that found the update.
                                updateAppManager.download(new DownloadService.DownloadCallback() {
                                    @Override
                                    public void onStart() {
                                        updateDialog.change2DownloadStatus();
                                    }

                                    @Override
                                    public void onProgress(float progress, long totalSize) {

                                        // The fraction is scaled to a whole percent by truncation;
                                        // for example, 0.457 becomes 45.
                                        updateDialog.setCurrentProgress((int) (progress * 100));
                                    }

                                    @Override
                                    public void setMax(long totalSize) {

                                    }

                                    @Override
                                    public boolean onFinish(File file) {
                                        // Closes the dialog once the file has downloaded.
                                        updateDialog.dismiss();
                                        return true;
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        // Errors are only toasted; the dialog stays open in its
                                        // download state.
                                        XToastUtils.toast(msg);
                                    }

                                    @Override
                                    public boolean onInstallAppAndAppOnForeground(File file) {
                                        return false;
                                    }
                                });

                            }


                            @Override
                            public void onCancel(UpdateDialog updateDialog) {
                                // For a constrained update, cancelling also finishes every
                                // activity tracked by ActivityManager, so declining closes the
                                // app's screens; otherwise only the dialog closes.
                                if (updateApp.isConstraint()) {
                                    updateDialog.dismiss();
                                    ActivityManager.getInstance().finishAllActivities();
                                } else {
                                    updateDialog.dismiss();
                                }

                            }
                        });
                        updateDialog.show(getSupportFragmentManager(), "");

                    }

                });
    }

    /**
     * Local session data is cleared only after the server accepts the logout: the application's
     * refresh token is set to null, the "user_data" entry is removed from the inherited mmkv
     * store, and the login screen opens. On failure, the message is toasted and the local session
     * stays as it was.
     */
    private void logoutAction() {
        EasyHttp.post(this)
                .api(new LogoutApi())
                .request(new OnHttpListener<HttpData<Object>>() {

                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        BaseApplication.getInstance().setRefreshTokenData(null);
                        mmkv.remove("user_data");
                        LoginActivity.startLoginActivity(SettingActivity.this);
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * If computing the size throws, the stack trace is printed and the label keeps its previous
     * text.
     */
    private void loadCacheSize() {
        try {
            tv_cache_size.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
