/*
 * Hosts the main tabbed screen. In initData it scans the APK for classes in the fragment package
 * whose names end in "Fragment", instantiates and sorts them, adds one bottom-navigation item per
 * fragment, and shows the tab at pointPosition, which the launching intent may set. switchContent
 * swaps fragments by hiding and showing or adding them, and opens the login screen instead when no
 * token data is held. Each time the window gains focus, clipboard text is sent to TKLSearchApi and
 * a found product is shown in a TKLDialog. An advert fetched at start fills the draggable button.
 * Back exits only on a second press within 1.5 seconds.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.barnettwong.dragfloatactionbuttonlibrary.view.DragFloatActionButton;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.ixsalix.huixinxuan.net.api.ad.CommonAdApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.api.tb.TKLSearchApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.ClipboardUtils;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.dialog.TKLDialog;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.nav_view)
    BottomNavigationView nav_view;
    @BindView(R.id.drag_view)
    DragFloatActionButton drag_view;

    //当前选中的fragment
    private BaseFragment currentFragment;
    //fragment集合
    private List<BaseFragment> allFragmentList;

    private List<BaseFragment> showFragmentList;

    private TKLDialog tklDialog;

    /**
     * Index of the shown tab, static and so shared across instances: read from the intent in
     * initData, updated by switchContent, and reused by onResume and switchContent(int).
     */
    public static volatile int pointPosition;

    /**
     * Requested only once per install, gated by a flag in mmkv in initData.
     */
    private final String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * Opens the main screen and finishes the calling activity.
     */
    public static void startMainActivity(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, MainActivity.class);
        baseActivity.startActivity(intent);
        baseActivity.finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setStatusBarTextColor() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the first switch was blocked for lack of a token, currentFragment is still null, so
        // this retries the same tab when the user returns from login; otherwise the same fragment
        // makes this a no-op.
        switchContent(showFragmentList.get(pointPosition), pointPosition);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            String data = ClipboardUtils.getClipboardContent(this);
            // Only non-empty clipboard text triggers a search.
            if (data != null && !data.equals("")) {
                searchTKLData(data);
            }
        }
    }

    private void searchTKLData(String tkl) {
        EasyHttp.get(this).api(new TKLSearchApi().setTkl(tkl)).request(new OnHttpListener<HttpData<GoodsData.Records>>() {
            @Override
            public void onSucceed(HttpData<GoodsData.Records> result) {
                // The clipboard is cleared on both success and failure, so the same text is not
                // searched again on the next focus gain.
                ClipboardUtils.clearClipboard(MainActivity.this);
                if (result.getData() != null) {
                    // Copies the search record into a serializable Product handed to the dialog
                    // under "goods".
                    Product product = new Product(result.getData().getSmallImages(), result.getData().getPictUrl(), result.getData().getTitle(), result.getData().getRebateMoney(), result.getData().getCouponAmount(), result.getData().getUserType(), result.getData().getZkFinalPrice(), result.getData().getHxxPrice(), result.getData().getVolume(), result.getData().getItemId(), result.getData().getCouponStartTime(), result.getData().getCouponEndTime());
                    // If a dialog is already showing the same item, it is kept and nothing new
                    // opens; a different item replaces it.
                    if (tklDialog != null && tklDialog.getDialog() != null && tklDialog.getDialog().isShowing()) {
                        if (!tklDialog.getItemId().equals(product.getItemId())) {
                            tklDialog.dismiss();
                        } else {
                            return;
                        }
                    }
                    tklDialog = new TKLDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", product);
                    tklDialog.setArguments(bundle);
                    tklDialog.show(getSupportFragmentManager(), "");
                }
            }

            @Override
            public void onFail(Exception e) {
                ClipboardUtils.clearClipboard(MainActivity.this);
            }
        });
    }

    @Override
    protected void initListener() {
        // Switches to the fragment whose index equals the tapped item's ID, which initData sets to
        // the list position; the false return leaves checking the item to switchContent.
        nav_view.setOnNavigationItemSelectedListener(item -> {
            showFragmentList.forEach(
                    baseFragment -> {
                        if (baseFragment.fragmentDataBean.getIndex() == item.getItemId()) {
                            switchContent(baseFragment, item.getItemId());
                        }
                    }
            );
            return false;
        });
    }

    private void requestPermission() {
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                    }
                });
    }

    @Override
    protected void initData() {
        // The flag is set right after asking, whatever the user answers, so the prompt appears
        // only on first launch.
        if (!mmkv.getBoolean("is_request_permission", false)) {
            requestPermission();
            mmkv.putBoolean("is_request_permission", true);
        }
        // Defaults to the first tab; a position outside the fragment list makes the get below
        // throw IndexOutOfBoundsException.
        pointPosition = getIntent().getIntExtra("pointPosition", 0);
        // A null tint lets each item's icon selector show its own colors.
        nav_view.setItemIconTintList(null);
        allFragmentList = loadFragments();


        // Copies every loaded fragment into the shown list, reusing the list if it already exists.
        if (showFragmentList == null) {
            showFragmentList = new ArrayList<>();
        }
        showFragmentList.clear();
        for (int i = 0; i < allFragmentList.size(); i++) {
            showFragmentList.add(allFragmentList.get(i));
        }

        // Each menu item gets the list position as both ID and order, which the navigation
        // listener relies on.
        for (int i = 0; i < showFragmentList.size(); i++) {
            nav_view.getMenu().add(0, i, i, showFragmentList.get(i).fragmentDataBean.getTitle());
            nav_view.getMenu().getItem(i).setIcon(showFragmentList.get(i).fragmentDataBean.getIconSelector());
        }

        switchContent(showFragmentList.get(pointPosition), pointPosition);
        loadDragViewData();
    }

    private void loadDragViewData() {
        // Only the first advert returned is used; an empty or null list hides the button.
        EasyHttp.get(this).api(new CommonAdApi().setType(Constant.AD_DRAG_VIEW)).request(new OnHttpListener<HttpData<List<CommonAdApi.CommonAdDataBean>>>() {
            @Override
            public void onSucceed(HttpData<List<CommonAdApi.CommonAdDataBean>> result) {
                if (result.getData() != null && result.getData().size() > 0) {
                    drag_view.setVisibility(View.VISIBLE);
                    Glide.with(MainActivity.this).load(result.getData().get(0).getPic()).into(drag_view);
                    drag_view.setOnClickListener(v -> BrowserActivity.startBrowserActivity(MainActivity.this, result.getData().get(0).getLink()));
                } else {
                    drag_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Public entry for switching tabs by position in the shown list.
     */
    public void switchContent(int index) {
        switchContent(showFragmentList.get(index), index);
    }

    /**
     * Does nothing when the fragment is already current; without token data it only launches
     * login, leaving currentFragment and pointPosition unchanged.
     */
    private void switchContent(BaseFragment fragment, int index) {
        if (currentFragment != fragment) {
            if (BaseApplication.getInstance().getRefreshTokenData() == null) {
                LoginActivity.startLoginActivity(MainActivity.this);
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added to the container the first time it is shown and only hidden or
            // shown after that, so each fragment keeps its state across switches.
            if (!fragment.isAdded()) {  // 先判断是否被add过
                if (currentFragment != null)
                    transaction.hide(currentFragment).add(R.id.fl_content, fragment, "").commit(); // 隐藏当前的fragment，add下一个到Activity中
                else transaction.add(R.id.fl_content, fragment, "").commit();

            } else {
                if (currentFragment != null)
                    transaction.hide(currentFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
                else transaction.show(fragment).commit();
            }
            currentFragment = fragment;
            // Checks the menu item whose position equals the fragment's own index.
            nav_view.getMenu().getItem(fragment.fragmentDataBean.getIndex()).setChecked(true);
            pointPosition = index;
        }
    }

    /**
     * A class that fails to load or instantiate is skipped with a stack trace; the sort uses
     * BaseFragment's own ordering.
     */
    private List<BaseFragment> loadFragments() {
        List<BaseFragment> result = new ArrayList<>();
        List<String> fragmentNames = getClassName("com.ixsalix.huixinxuan.fragment");
        for (String fragmentName : fragmentNames) {
            try {
                result.add((BaseFragment) Class.forName(fragmentName).newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Collections.sort(result);
        return result;
    }

    /**
     * 通过文件名获取指定目录下的所有类名
     *
     * @param packageName 包路径
     * @return 扫描到的类名
     */
    private List<String> getClassName(String packageName) {
        List<String> fileNames = new ArrayList<>();
        //通过 DexFile查找当前的APK中可执行文件
        try {
            // Opens the app's installed code file to list every class name it contains.
            DexFile df = new DexFile(getPackageCodePath());
            //获取df中的元素  这里包含了所有可执行的类名 该类名包含了包名+类名的方式
            Enumeration<String> enumeration = df.entries();
            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                // Matches any class whose name contains the package and ends in "Fragment", so
                // classes in subpackages are included too.
                if (className.contains(packageName) && className.endsWith("Fragment")) {
                    //在当前所有可执行的类里面查找包含有该包名的所有类
                    fileNames.add(className);
                }
            }
            df.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException this returns whatever names were collected, possibly none.
        return fileNames;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    // First back key pressed timestamp
    private long lastClickTime = 0L;

    @Override
    public void onBackPressed() {
        // Get current clicked timestamp
        long currentClickTime = System.currentTimeMillis();
        // Shorter than 1.5 seconds
        if (currentClickTime - lastClickTime < 1500L) {
            ActivityManager.getInstance().finishAllActivities();
        } else {
            // Reset the timestamp
            lastClickTime = currentClickTime;
            XToastUtils.toast("再按一次退出程序");
        }
    }
}
