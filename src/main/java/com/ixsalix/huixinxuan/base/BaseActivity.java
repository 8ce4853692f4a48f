/*
 * Gives every screen the same setup order in onCreate. It inflates the subclass's layout, binds
 * its annotated views, opens the package-named MMKV store and registers with ActivityManager. It
 * then styles the status bar and calls initData and initListener. onDestroy undoes the per-screen
 * state by closing the loading dialog, unbinding views and unregistering. Subclasses also act as
 * click listeners and can fetch one lazily built, non-cancelable spinner dialog per activity.
 */
package com.ixsalix.huixinxuan.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.tencent.mmkv.MMKV;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：布局、绑定、MMKV、加载框
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected MMKV mmkv;
    private Unbinder unbinder;
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in the content just
        // inflated. initData and initListener run last so they can use bound views and mmkv.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        //以包名为 ID 来构建MMKV，与 TokenRefreshIntercept 同一个存储
        mmkv = MMKV.mmkvWithID(getPackageName());
        // Paired with removeActivity in onDestroy, so an activity stays in the list from creation
        // until it is destroyed.
        ActivityManager.getInstance().addActivity(this);
        setStatusBarTextColor();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 状态栏深色文字，有彩色头部的页面重写
     */
    protected void setStatusBarTextColor() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public LoadDialog getLoadDialog() {
        // Created on first request and reused, so each activity has at most one loading dialog.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        return loadDialog;
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window goes away. The overridden dismiss leaves a dialog
        // that was never shown alone.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 加载中弹框
     */
    public static class LoadDialog extends Dialog {

        public LoadDialog(android.content.Context context) {
            super(context);
            ProgressBar progressBar = new ProgressBar(context);
            setContentView(progressBar);
            // Not cancelable, so the back key and outside taps do not close it and the caller must
            // dismiss it.
            setCancelable(false);
            if (getWindow() != null) {
                getWindow().setGravity(Gravity.CENTER);
                getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }

        public boolean isShow() {
            return isShowing();
        }

        @Override
        public void dismiss() {
            // Dismisses only while showing, so onDestroy and callers may call dismiss repeatedly
            // without effect.
            if (isShowing()) {
                super.dismiss();
            }
        }
    }
}
