/*
 * Builds the "mine" tab. On initData, onResume and whenever the fragment is shown again, it
 * fetches the user profile. A successful fetch stores the profile in BaseApplication, draws the
 * avatar, nickname and VIP state, and then starts the wallet request, whose result ends any
 * pull-to-refresh in progress. Separately it loads a tool list drawn as fixed-width tiles, one
 * banner ad whose link lives in the image's tag, and a list of popup ads shown one after another,
 * with each show and click reported to the server first. Tapping the avatar asks for permissions,
 * opens an image picker, uploads the file, then posts the returned URL as the new avatar and
 * redraws from the reply.
 */
package com.ixsalix.huixinxuan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.listener.OnBehaviorActionFinishListener;
import com.ixsalix.huixinxuan.mine.activity.CoinDetailActivity;
import com.ixsalix.huixinxuan.mine.activity.FeedBackActivity;
import com.ixsalix.huixinxuan.net.api.UploadImageApi;
import com.ixsalix.huixinxuan.net.api.ad.AdDialogApi;
import com.ixsalix.huixinxuan.net.api.ad.CommonAdApi;
import com.ixsalix.huixinxuan.net.api.ad.SaveBehaviorApi;
import com.ixsalix.huixinxuan.net.api.mine.ChangeAvatorApi;
import com.ixsalix.huixinxuan.net.api.mine.ToolsDataApi;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.WalletDataApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;
import com.ixsalix.huixinxuan.widget.CustomViewPager;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Taps are handled by one onClick switch; initListener registers the views by passing this
 * fragment as their listener.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.mine_avatar)
    ImageView mine_avatar;
    @BindView(R.id.mine_mobile)
    TextView mine_mobile;
    @BindView(R.id.mine_open)
    LinearLayout mine_open;
    @BindView(R.id.mine_vip_con)
    RelativeLayout mine_vip_con;

    @BindView(R.id.ll_red_wallet)
    LinearLayout ll_red_wallet;
    @BindView(R.id.tv_red_wallet)
    TextView tv_red_wallet;

    @BindView(R.id.ll_back_wallet)
    LinearLayout ll_back_wallet;
    @BindView(R.id.tv_back_wallet)
    TextView tv_back_wallet;

    @BindView(R.id.ll_wait_back)
    LinearLayout ll_wait_back;
    @BindView(R.id.tv_wait_back)
    TextView tv_wait_back;

    @BindView(R.id.ll_coin)
    LinearLayout ll_coin;
    @BindView(R.id.tv_coin)
    TextView tv_coin;

    @BindView(R.id.ll_wallet_more)
    LinearLayout ll_wallet_more;

    @BindView(R.id.iv_mine_ad)
    ImageView iv_mine_ad;
    @BindView(R.id.mine_tool_con)
    LinearLayout mine_tool_con;
    @BindView(R.id.mine_tool)
    AutoNewLineLayout mine_tool;

    @BindView(R.id.mine_kill_con)
    LinearLayout mine_kill_con;
    @BindView(R.id.mine_kill_vp)
    CustomViewPager mine_kill_vp;
    @BindView(R.id.mine_kill_indicator)
    RgRadioIndicator mine_kill_indicator;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    /**
     * Pages for KillPagerAdapter, which reads its items and count straight from this list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int REQUEST_HEAD_IMAGE_SELECT = 1;

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(2, "mine", "我的", R.drawable.mine_selector);
    }

    @Override
    protected void initData() {
        // Hides the pager block from the start; initData loads only user, tool, banner and popup
        // data.
        mine_kill_con.setVisibility(View.GONE);
        // No separate wallet call is needed here, because a successful user load chains into
        // loadWalletData.
        loadUserData();
        loadToolsData();
        loadCommonAd();
        // Popup ads are requested only here, not on pull-to-refresh or resume, so the chain runs
        // once per initData.
        loadAdDialog();
    }

    private void loadCommonAd() {
        // Asks for type-2 banner ads and uses only the first entry; a null or empty list hides the
        // banner image.
        EasyHttp.get(this)
                .api(new CommonAdApi().setType(2))
                .request(new OnHttpListener<HttpData<List<CommonAdApi.CommonAdDataBean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<CommonAdApi.CommonAdDataBean>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            iv_mine_ad.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(result.getData().get(0).getPic()).into(iv_mine_ad);
                            // The link is kept on the view itself, so the iv_mine_ad branch of
                            // onClick can open it without a separate field.
                            iv_mine_ad.setTag(result.getData().get(0).getLink());
                        } else {
                            iv_mine_ad.setVisibility(View.GONE);
                        }
                    }

                    // A failed banner load is silent and leaves the banner as the last load set
                    // it.
                    @Override
                    public void onFail(Exception e) {

                    }
                });

    }

    /**
     * Shows popups one at a time by consuming the list from its head. For example, with three
     * items, dismissing the first removes it and recurses with two left, and so on; a call with an
     * empty list does nothing and ends the chain. The list passed in is changed in place.
     */
    private void showAdDialog(List<AdDialogApi.AdData> adDatas) {
        if (adDatas.size() > 0) {
            AdDialogApi.AdData itemData = adDatas.get(0);
            // The dialog is built only after the "show" report returns, and userBehaviorAction
            // calls back on failure too, so a failed report never blocks the popup.
            userBehaviorAction("show", itemData.getId(), itemData.getLink(), new OnBehaviorActionFinishListener() {

                @Override
                public void onBehaviorFinish() {
                    AdDialog adDialog = AdDialog.init(itemData.getPic(), itemData.getTime());
                    adDialog.setOnDialogClickListener(new AdDialog.OnDialogClickListener() {

                        @Override
                        public void onDismissClick(AdDialog dialog) {
                            // Removing the head before recursing is what moves the chain forward;
                            // without it the same popup would reopen on every dismissal.
                            adDatas.remove(0);
                            dialog.dismiss();
                            showAdDialog(adDatas);
                        }

                        @Override
                        public void onPointClick(AdDialog dialog) {
                            // A click is reported before the browser opens, and the page opens
                            // whether or not the report succeeded; the dialog itself is not
                            // dismissed here.
                            userBehaviorAction("click", itemData.getId(), itemData.getLink(), new OnBehaviorActionFinishListener() {

                                @Override
                                public void onBehaviorFinish() {
                                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), itemData.getLink());
                                }
                            });
                        }
                    });
                    adDialog.show(getActivity().getSupportFragmentManager(), "");
                }
            });
        }
    }

    private void loadAdDialog() {
        // Asks for site-3 popups and hands a non-empty list to showAdDialog; a failure or an empty
        // list shows nothing.
        EasyHttp.get(this)
                .api(new AdDialogApi().setSite(3))
                .request(new OnHttpListener<HttpData<List<AdDialogApi.AdData>>>() {

                    @Override
                    public void onSucceed(HttpData<List<AdDialogApi.AdData>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            showAdDialog(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    private void userBehaviorAction(String behavior, String popId, String link, OnBehaviorActionFinishListener listener) {
        // Posts one behaviour record with the channel code taken from the user info stored in
        // BaseApplication, which loadUserData and changeAvator set. The listener runs on both
        // success and failure, so callers continue whatever the server answers.
        EasyHttp.post(this)
                .api(new SaveBehaviorApi().setBehavior(behavior).setAppPopId(popId).setLink(link).setChannelCode(BaseApplication.getInstance().getUserInfo().getChannelCode()))
                .request(new OnHttpListener<HttpData<Object>>() {

                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        listener.onBehaviorFinish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        listener.onBehaviorFinish();
                    }
                });
    }

    private void loadToolsData() {
        // On success the data, which may be null, goes to initTool, which hides the section when
        // it is null or empty. On failure only a toast is shown and the current tiles stay.
        EasyHttp.get(this)
                .api(new ToolsDataApi())
                .request(new OnHttpListener<HttpData<List<ToolsDataApi.ToolsData>>>() {

                    @Override
                    public void onSucceed(HttpData<List<ToolsDataApi.ToolsData>> result) {
                        initTool(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    private void loadUserData() {
        // The profile is stored in BaseApplication before it is drawn, so later readers such as
        // userBehaviorAction see the latest values.
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                        BaseApplication.getInstance().setUserInfo(result.getData());
                        loadUserInfo(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the wallet request never starts, so the refresh must be ended
                        // here, marked as failed.
                        XToastUtils.toast(e.getMessage());
                        // This request also runs from initData, onResume and onHiddenChanged, when
                        // no refresh is in progress, hence the check.
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(false);
                        }
                    }
                });
    }

    private void loadUserInfo(UserInfoApi.UserInfo userInfo) {
        // Glide loads the avatar with a circle crop; the nickname, not the phone number, goes into
        // mine_mobile.
        Glide.with(getActivity()).load(userInfo.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mine_avatar);
        mine_mobile.setText(userInfo.getNickname());

        // VIP users lose the open-VIP button and get the VIP background; other users see the
        // button and the plain background.
        if (userInfo.isVip()) {
            mine_open.setVisibility(View.GONE);
            mine_vip_con.setBackgroundResource(R.drawable.mine_is_vip);
        } else {
            mine_open.setVisibility(View.VISIBLE);
            mine_vip_con.setBackgroundResource(R.drawable.mine_vip);
        }

        // The wallet is reloaded after every profile draw, including the one after an avatar
        // change.
        loadWalletData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Sets only the light-status-bar flag, replacing any other system UI flags on the
            // decor view, so the status bar icons are dark on this screen.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            loadUserData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the status bar flag and reloads the profile every time the fragment resumes.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        loadUserData();
    }

    private void loadWalletData() {
        // The four wallet values are filled only when data is present, yet the refresh is still
        // ended as successful when data is null.
        EasyHttp.get(this)
                .api(new WalletDataApi())
                .request(new OnHttpListener<HttpData<WalletDataApi.WalletData>>() {

                    @Override
                    public void onSucceed(HttpData<WalletDataApi.WalletData> result) {
                        if (result.getData() != null) {
                            tv_red_wallet.setText(result.getData().getCoinMoney());
                            tv_back_wallet.setText(result.getData().getRebate());
                            tv_coin.setText(result.getData().getCoin());
                            tv_wait_back.setText(result.getData().getFutureRebate());
                        }
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(false);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initListener() {
        ll_red_wallet.setOnClickListener(this);
        ll_back_wallet.setOnClickListener(this);
        ll_wait_back.setOnClickListener(this);
        ll_coin.setOnClickListener(this);
        ll_wallet_more.setOnClickListener(this);
        mine_open.setOnClickListener(this);
        mine_avatar.setOnClickListener(this);
        iv_mine_ad.setOnClickListener(this);
        // Pull-to-refresh reloads the profile (and through it the wallet), the tools and the
        // banner, but not the popups. The spinner stops only once the user or wallet callbacks
        // call finishRefresh.
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadUserData();
                loadToolsData();
                loadCommonAd();
            }
        });
    }

    public void initTool(List<ToolsDataApi.ToolsData> datas) {
        // Null and empty lists both hide the whole tools section.
        if (datas == null || datas.size() == 0) {
            mine_tool_con.setVisibility(View.GONE);
        } else {
            mine_tool_con.setVisibility(View.VISIBLE);
            // Removing old tiles first lets repeated loads rebuild the grid without duplicates.
            mine_tool.removeAllViews();
            int margin = DensityUtil.dip2px(getActivity(), 15);
            int width = getScreenWidth();
            // Four tools per row, after both side paddings and the spacing
            int itemWidth = (width - (DensityUtil.dip2px(getActivity(), 24) * 2 + margin)) / 4;

            for (ToolsDataApi.ToolsData tool : datas) {
                // Inflating with a null parent drops the root's XML layout params, which is why
                // explicit params are set right after.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.mine_item_tool, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A link starting with "/" is treated as an ARouter route path; any other
                        // link is opened as a page in BrowserActivity.
                        if (tool.getLink().startsWith("/")) {
                            ARouter.getInstance().build(tool.getLink()).navigation(getActivity(), new NavCallback() {
                                @Override
                                public void onLost(Postcard postcard) {
                                    super.onLost(postcard);
                                    XToastUtils.toast("页面未找到！");
                                }

                                @Override
                                public void onArrival(Postcard postcard) {

                                }
                            });
                        } else {
                            BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), tool.getLink());
                        }
                    }
                });
                TextView tool_item_title = view.findViewById(R.id.tool_item_title);
                tool_item_title.setText(tool.getTitle());
                ImageView tool_item_image = view.findViewById(R.id.tool_item_image);
                // Glide.with(this) ties this image load to the fragment's lifecycle, while the
                // avatar and banner loads are tied to the activity.
                Glide.with(this).load(tool.getIcon()).into(tool_item_image);
                mine_tool.addView(view);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Red wallet, rebate, pending rebate and "more" all open the same feedback screen; only
        // the coin entry has its own screen.
        switch (view.getId()) {
            case R.id.ll_red_wallet:
            case R.id.ll_back_wallet:
            case R.id.ll_wait_back:
            case R.id.ll_wallet_more:
                FeedBackActivity.startFeedBackActivity((BaseActivity) getActivity());
                break;
            case R.id.ll_coin:
                CoinDetailActivity.startCoinDetailActivity((BaseActivity) getActivity());
                break;
            case R.id.iv_mine_ad:
                Object tag = iv_mine_ad.getTag();
                // The tag stays null until a banner loads, so taps before that do nothing.
                if (tag != null) {
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), (String) tag);
                }
                break;
            case R.id.mine_avatar:
                // Both camera and storage read access must be granted before the picker opens;
                // otherwise a toast asks the user to allow them.
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new OnPermissionResultCallback() {

                    @Override
                    public void onAllGranted() {
                        selectHeadImage();
                    }

                    @Override
                    public void onNotAllGranted() {
                        XToastUtils.toast("请先同意使用拍照和读取设备存储的权限");
                    }
                });
                break;
            case R.id.mine_open:
                // The open-VIP button loads the fixed purchase URL from Constant in the in-app
                // browser.
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), Constant.BUY_VIP_URL);
                break;
            default:
                break;
        }
    }

    private void requestPermission(String[] permissions, OnPermissionResultCallback callback) {
        // onAllGranted runs only when the library reports that every permission was granted; any
        // denial is passed on as onNotAllGranted.
        XXPermissions.with(this).permission(permissions).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    callback.onAllGranted();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                callback.onNotAllGranted();
            }
        });
    }

    private void selectHeadImage() {
        // Single selection with camera capture and a required 1:1 crop at 200 x 200, all with the
        // picker's colours and title set here.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.BLUE)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .backResId(R.drawable.back_light)
                .title("头像选择")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .needCamera(true)
                .maxNum(9)
                .build();

        // Passing the fragment, not the activity, sends the result to this fragment's
        // onActivityResult under REQUEST_HEAD_IMAGE_SELECT.
        ISNav.getInstance().toListActivity(this, config, REQUEST_HEAD_IMAGE_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and null intents are ignored; only an OK result with data reaches the
        // upload.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_HEAD_IMAGE_SELECT) {
                // The picker returns the chosen paths under the "result" extra, and the first path
                // is the one uploaded.
                List<String> photoList = data.getStringArrayListExtra("result");
                String imagePath = photoList.get(0);
                uplodaHeadImage(imagePath);
            }
        }
    }

    private void uplodaHeadImage(String imagePath) {
        // First of two steps: the image file is uploaded, and the string in the reply is passed to
        // changeAvator as the new avatar URL. Upload progress is not shown.
        EasyHttp.post(this)
                .api(new UploadImageApi().setImage(new File(imagePath)))
                .request(new OnUpdateListener<HttpData<String>>() {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        changeAvator(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    private void changeAvator(String avatarUrl) {
        // The reply is a full user profile, stored and drawn exactly as in loadUserData, which
        // also reloads the wallet.
        EasyHttp.post(this)
                .api(new ChangeAvatorApi().setAvatar(avatarUrl))
                .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                        BaseApplication.getInstance().setUserInfo(result.getData());
                        loadUserInfo(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * Two-outcome result for requestPermission: every permission granted, or at least one denied.
     */
    public interface OnPermissionResultCallback {

        void onAllGranted();

        void onNotAllGranted();
    }

    /**
     * Pager adapter whose pages and count come straight from the outer fragmentList; the behavior
     * value is passed through to FragmentStatePagerAdapter.
     */
    public class KillPagerAdapter extends FragmentStatePagerAdapter {

        public KillPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
