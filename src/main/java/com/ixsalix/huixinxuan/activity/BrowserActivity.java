/*
 * Shows a web page in a WebView with JavaScript and DOM storage turned on, puts the page title in
 * the bar, and exposes this activity to scripts as "android". A page calls showRewardVideo, which
 * stores the reward details. On the UI thread it then starts RewardVideoActivity only if the
 * current page lies under Constant.H5_URL. A video that finishes with RESULT_OK opens
 * AdCallBackDialog with the same stored details, and that dialog's "see video" button plays
 * another video from the same Bundle. Back moves through the web history first.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.dialog.AdCallBackDialog;

/**
 * H5 页面
 */
public class BrowserActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.web_view)
    WebView web_view;

    public static void startBrowserActivity(BaseActivity activity, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        // initData reads this "url" extra and loads it.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initData() {
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_title.setText(title);
            }
        });
        // Only methods marked @JavascriptInterface, here showRewardVideo, can be called by the
        // page through the "android" object.
        web_view.addJavascriptInterface(this, "android");
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Request code that onActivityResult matches to recognise the reward video's result.
     */
    private static final int REQUEST_REWARD_VIDEO = 100;
    //页面发起的激励视频：code、userId、customJson、type（0 金币 1 红包）、rewardAmount
    private Bundle reward;

    /**
     * 页面调用：看激励视频，看完弹出到账弹窗
     */
    @JavascriptInterface
    public void showRewardVideo(String code, String userId, String customJson, int type, String rewardAmount) {
        // The Bundle is rebuilt on every call, so the latest request replaces any earlier one even
        // if the page check below rejects it.
        reward = new Bundle();
        reward.putString("code", code);
        reward.putString("userId", userId);
        reward.putString("customJson", customJson);
        reward.putInt("type", type);
        reward.putString("rewardAmount", rewardAmount);
        // Script calls arrive off the UI thread, so reading the WebView URL and starting the
        // activity are posted to it.
        runOnUiThread(() -> {
            // 只有本应用的 H5 页面（服务器下发的域名）可以发起激励视频
            String page = web_view.getUrl();
            // The trailing "/" requires a path right after the configured base. A host that only
            // begins with the same text is rejected.
            if (page != null && page.startsWith(Constant.H5_URL + "/")) {
                startRewardVideo();
            }
        });
    }

    private void startRewardVideo() {
        // Reads the stored Bundle, so watching again from the dialog reuses the same code, userId
        // and customJson.
        RewardVideoActivity.startRewardVideActivityForResult(this, reward.getString("code"), reward.getString("userId"), reward.getString("customJson"), REQUEST_REWARD_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed video shows nothing. A finished one passes the whole Bundle,
        // including type and rewardAmount, to the dialog.
        if (requestCode == REQUEST_REWARD_VIDEO && resultCode == RESULT_OK) {
            AdCallBackDialog adCallBackDialog = new AdCallBackDialog();
            adCallBackDialog.setArguments(reward);
            adCallBackDialog.setOnSeeVideoClickListener(new AdCallBackDialog.OnSeeVideoClickListener() {
                @Override
                public void onCloseClick(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }

                @Override
                public void onSeeVideoClick(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                    startRewardVideo();
                }
            });
            adCallBackDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history before leaving the activity.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
