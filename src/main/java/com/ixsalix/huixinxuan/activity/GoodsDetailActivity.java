/*
 * Shows one product passed in by Intent extra and lets the user open its purchase link, with a
 * paged grid of recommended products below. initData fills the header views from the Product and
 * builds the banner, grid and refresh footer. onResume reloads user info, and only that request's
 * success starts page 1 of the recommendations; load-more then fetches later pages through the
 * shared currentPageIndex. The buy and coupon buttons branch on the product's origin code: "2"
 * asks the server for a link and opens it in BrowserActivity, while "0" and "1" fetch a link or,
 * on failure, run a chain of Alibc login, TopAuth session, server save, logout and retry.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.baichuan.nb_trade.AlibcTrade;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.randy.alibcextend.auth.AuthCallback;
import com.randy.alibcextend.auth.TopAuth;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.adapter.GoodsRecommendAdapter;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;
import com.ixsalix.huixinxuan.net.api.home.GoodsDataApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.pdd.GetPddLinkApi;
import com.ixsalix.huixinxuan.net.api.tb.GetTbkLinkApi;
import com.ixsalix.huixinxuan.net.api.tb.TbTokenAccessApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.goods_imgs)
    Banner goods_imgs;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.guanfang_price)
    TextView guanfang_price;

    @BindView(R.id.tv_buyed)
    TextView tv_buyed;

    @BindView(R.id.tv_buy_back)
    TextView tv_buy_back;

    @BindView(R.id.rl_upgrade)
    RelativeLayout rl_upgrade;

    @BindView(R.id.rl_quan)
    RelativeLayout rl_quan;

    @BindView(R.id.tv_quan)
    TextView tv_quan;

    @BindView(R.id.tv_can_use_date)
    TextView tv_can_use_date;

    @BindView(R.id.tv_get_quan)
    TextView tv_get_quan;

    @BindView(R.id.iv_type_icon)
    ImageView iv_type_icon;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    @BindView(R.id.ll_back_home)
    LinearLayout ll_back_home;

    @BindView(R.id.tv_share)
    TextView tv_share;

    @BindView(R.id.tv_buy)
    TextView tv_buy;

    @BindView(R.id.tv_vip_tag)
    TextView tv_vip_tag;

    /**
     * Set once in initData from the "product" extra and read by nearly every later method, so the
     * extra must be present before any of them run.
     */
    private Product product;

    /**
     * Last recommendation page requested. It is reset to 0 on resume and incremented before each
     * request, so the first request asks for page 1; a failed request decrements it again so a
     * retry asks for the same page.
     */
    private int currentPageIndex = 0;

    /**
     * Backing list shared with goodsRecommendAdapter: page 1 replaces its contents, later pages
     * append to it.
     */
    private List<Product> products;

    private GoodsRecommendAdapter goodsRecommendAdapter;

    /**
     * Puts the Product as a Serializable extra under "product", the same key initData reads back.
     */
    public static void startGoodsDetailActivity(BaseActivity activity, Product product) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    /**
     * Needs initData to have run first, because goodsRecommendAdapter is created there. Tapping a
     * recommendation opens another instance of this screen for that product on top of the current
     * one.
     */
    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        ll_back_home.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        tv_get_quan.setOnClickListener(this);
        rl_upgrade.setOnClickListener(this);

        goodsRecommendAdapter.setOnGoodsClickListener(new OnGoodsClickListener() {
            @Override
            public void onItemClick(Product product) {
                GoodsDetailActivity.startGoodsDetailActivity(GoodsDetailActivity.this, product);
            }
        });

        // Each load-more asks for the next page, since loadRecommendData increments
        // currentPageIndex itself.
        srl_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecommendData();
            }
        });
    }

    @Override
    protected void initData() {
        product = (Product) getIntent().getSerializableExtra("product");

        tv_title.setText(product.getTitle());
        // The origin code picks the icon and the label before the market price; a code other than
        // "0", "1" or "2" leaves both views as the layout defines them.
        if (product.getOrigin().equals("0")) {
            iv_type_icon.setImageResource(R.mipmap.tb);
            guanfang_price.setText("淘宝价：￥" + product.getMarket_price());
        } else if (product.getOrigin().equals("1")) {
            iv_type_icon.setImageResource(R.drawable.tianmao);
            guanfang_price.setText("天猫价：￥" + product.getMarket_price());
        }else if (product.getOrigin().equals("2")) {
            iv_type_icon.setImageResource(R.mipmap.pdd_g);
            guanfang_price.setText("拼多多价：￥" + product.getMarket_price());
        }

        // OR-ing in the strike-through flag keeps any paint flags already set while crossing out
        // the market price.
        guanfang_price.setPaintFlags(guanfang_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_buyed.setText(product.getSales() + "人已付款");

        // The cash-back row appears only for a positive amount: "3.50" gives signum 1 and shows
        // "￥3.50", while "0" gives 0 and hides it. The same row is the upgrade button, so hiding
        // it also removes that click target.
        if (product.getSave_money() != null && new BigDecimal(product.getSave_money()).signum() == 1) {
            rl_upgrade.setVisibility(View.VISIBLE);
            tv_buy_back.setText("￥"+product.getSave_money());
        } else {
            rl_upgrade.setVisibility(View.GONE);
        }

        // A null coupon hides the coupon block; any non-null value shows it together with its
        // start-end validity range.
        if (product.getCoupon() == null) {
            rl_quan.setVisibility(View.GONE);
        } else {
            rl_quan.setVisibility(View.VISIBLE);
            tv_quan.setText(product.getCoupon());
            tv_can_use_date.setText("使用期限："+product.getCouponStartTime()+"-"+product.getCouponEndTime());
        }

        tv_price.setText(product.getPrice());

        ClassicsFooter classicsFooter = new ClassicsFooter(GoodsDetailActivity.this);
        classicsFooter.setAccentColor(Color.parseColor("#333333"));
        srl_refresh.setRefreshFooter(classicsFooter);
        srl_refresh.setEnableLoadMore(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rlv_data.setLayoutManager(gridLayoutManager);
        // The list starts empty and is filled by loadRecommendData; the adapter keeps this same
        // list instance.
        products = new ArrayList<>();
        goodsRecommendAdapter = new GoodsRecommendAdapter(this, gridLayoutManager, products);
        rlv_data.setAdapter(goodsRecommendAdapter);
        currentPageIndex = 0;

        // With no banner list, a one-image list built from getImg is stored on the Product, so the
        // banner always gets at least one URL.
        if (product.getBanner() == null || product.getBanner().size() == 0) {
            List<String> list = new ArrayList<>();
            list.add(product.getImg());
            product.setBanner(list);
        }

        //初始化Banner
        goods_imgs.setAdapter(new BannerImageAdapter<String>(product.getBanner()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        // Glide loads each banner URL into the holder's image view, tied to this
                        // activity.
                        Glide.with(GoodsDetailActivity.this).load(data).into(holder.imageView);
                    }
                })
                .setIntercept(false)
                .setIndicator(new CircleIndicator(this))
                .addBannerLifecycleObserver(this);
    }

    /**
     * Runs on first show and on every return, for example from the browser or login screens, so
     * VIP state is re-read and recommendations restart from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentPageIndex = 0;
        loadUserData();
    }

    /**
     * Stores the user in BaseApplication and sets the VIP tag text and rl_upgrade's tag and
     * background from isVip. Recommendations load only after this request succeeds, so a failed
     * user request leaves the grid empty and shows a toast.
     */
    private void loadUserData() {
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                        if (result.getData() != null) {
                            BaseApplication.getInstance().setUserInfo(result.getData());
                            if (result.getData().isVip()) {
                                tv_vip_tag.setVisibility(View.GONE);
                                // Tag 1 marks a VIP; onClick then ignores taps on rl_upgrade.
                                rl_upgrade.setTag(1);
                                rl_upgrade.setBackgroundResource(R.drawable.goods_detail_is_vip);
                            } else {
                                tv_vip_tag.setVisibility(View.VISIBLE);
                                tv_vip_tag.setText("开通会员,享更多返现");
                                // Tag 0 makes a tap on rl_upgrade open the buy-VIP page.
                                rl_upgrade.setTag(0);
                                rl_upgrade.setBackgroundResource(R.drawable.goods_detail_no_vip);
                            }
                        }
                        loadRecommendData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * The page number is advanced before the request, so the request and the success callback see
     * the same value.
     */
    private void loadRecommendData() {
        currentPageIndex++;

        // Origin "2" sends platform 0; every other origin sends platform 1.
        EasyHttp.get(this)
                .api(new GoodsDataApi()
                        .setCurrent(currentPageIndex)
                        .setGoodsId(product.getItemId())
                        /**
                         * 0-淘宝
                         * 1-天猫
                         * 2-拼多多
                         */
                        .setPlatform(product.getOrigin().equals("2") ? 0 : 1))
                .request(new OnHttpListener<HttpData<GoodsData>>() {

                    @Override
                    public void onSucceed(HttpData<GoodsData> result) {

                        // Page 1 means a fresh load from onResume, so items from an earlier visit
                        // are dropped before new ones are appended.
                        if (currentPageIndex == 1) {
                            products.clear();
                        }

                        if (result.getData() != null && result.getData().getRecords() != null) {
                            for (int i = 0; i < result.getData().getRecords().size(); i++) {
                                // Copies twelve fields of each record into a new Product; the
                                // argument order must match the Product constructor's parameter
                                // order.
                                products.add(new Product(result.getData().getRecords().get(i).getSmallImages(),
                                        result.getData().getRecords().get(i).getPictUrl(),
                                        result.getData().getRecords().get(i).getTitle(),
                                        result.getData().getRecords().get(i).getRebateMoney(),
                                        result.getData().getRecords().get(i).getCouponAmount(),
                                        result.getData().getRecords().get(i).getUserType(),
                                        result.getData().getRecords().get(i).getZkFinalPrice(),
                                        result.getData().getRecords().get(i).getHxxPrice(),
                                        result.getData().getRecords().get(i).getVolume(),
                                        result.getData().getRecords().get(i).getItemId(),
                                        result.getData().getRecords().get(i).getCouponStartTime(),
                                        result.getData().getRecords().get(i).getCouponEndTime()));
                            }
                        }

                        // Hands the same list back so the adapter shows its updated contents.
                        goodsRecommendAdapter.setProductList(products);

                        // Closes whichever indicator is running; when the load came from onResume,
                        // neither is active and nothing happens.
                        if (srl_refresh.isLoading()) srl_refresh.finishLoadMore(true);
                        if (srl_refresh.isRefreshing()) srl_refresh.finishRefresh(true);

                        // Only an empty records list marks the end and stops further load-more;
                        // null data or null records leave paging enabled.
                        if (result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() <= 0) {
                            srl_refresh.setNoMoreData(true);
                        } else {
                            srl_refresh.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Undoes the increment, e.g. page 3 fails, the index returns to 2, and the
                        // next load-more asks for page 3 again.
                        currentPageIndex--;
                        // A failure during a pull gesture only ends that indicator unsuccessfully;
                        // the toast appears only when no indicator is running, such as for the
                        // first page requested from onResume.
                        if (srl_refresh.isLoading() || srl_refresh.isRefreshing()) {
                            if (srl_refresh.isLoading()) srl_refresh.finishLoadMore(false);
                            else srl_refresh.finishRefresh(false);
                        } else {
                            XToastUtils.toast(e.getMessage());
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Buy and coupon share one path chosen by origin: "0" and "1" go through checkTbAuth,
            // "2" through getPddLink, and other codes do nothing.
            case R.id.tv_buy:
            case R.id.tv_get_quan:
                // 如果商品为淘宝天猫商品
                if(product.getOrigin().equals("0")||product.getOrigin().equals("1")){
                    checkTbAuth();
                }else if(product.getOrigin().equals("2")){
                    getPddLink();
                }
                break;
            // Only tag 0, a non-VIP, opens the buy-VIP page; tag 1 and a missing tag do nothing.
            case R.id.rl_upgrade:
                // 用户信息未加载完成时没有标记
                if (rl_upgrade.getTag() != null && (Integer) rl_upgrade.getTag() == 0) {
                    BrowserActivity.startBrowserActivity(GoodsDetailActivity.this, Constant.BUY_VIP_URL);
                }
                break;
            case R.id.ll_back_home:
                MainActivity.startMainActivity(this);
                break;
        }
    }

    /**
     * Requests a link for this item id and opens the returned string in BrowserActivity; a failure
     * only shows a toast.
     */
    private void getPddLink() {
        EasyHttp.get(this).api(new GetPddLinkApi().setGoodsId(product.getItemId()))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        BrowserActivity.startBrowserActivity(GoodsDetailActivity.this,result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * 淘宝授权校验
     */
    private void checkTbAuth() {
        // A successful link response goes straight to goTbDetail. Any failure is answered with a
        // toast and loginTbAuth. This method is also the last step of that chain, because
        // logoutTbAuth calls it again.
        EasyHttp.get(this)
                .api(new GetTbkLinkApi().setGoodsId(product.getItemId()))
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        goTbDetail(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        loginTbAuth();
                    }
                });
    }

    /**
     * 淘宝详情
     *
     * @param urlStr
     */
    private void goTbDetail(String urlStr) {
        AlibcShowParams params = new AlibcShowParams();
        params.setBackUrl("alisdk://");
        params.setOpenType(OpenType.Native);
        AlibcTrade.openByUrl(this, urlStr, params,
                new AlibcTaokeParams(""),
                new HashMap<String, String>(16),
                new AlibcTradeCallback() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        Log.e("ZYN", "open detail success: code = " + code);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.e("ZYN", "open detail fail: code = " + code + ", msg = " + msg);
                    }
                });
    }

    /**
     * 淘宝授权
     */
    private void loginTbAuth() {
        // Skips the login prompt when an Alibc session already exists; either way the next step is
        // getSessionKey, and a failed login only shows a toast.
        if (AlibcLogin.getInstance().isLogin()) {
            getSessionKey();
        } else {
            AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(String openId, String nickname) {
                    getSessionKey();
                }

                @Override
                public void onFailure(int code, String msg) {
                    XToastUtils.toast(msg);
                }
            });
        }
    }

    /**
     * 登出淘宝授权
     */
    private void logoutTbAuth() {
        // Reached only after the session was saved on the server. A successful logout retries
        // checkTbAuth; if the link request fails again, the login, authorize, save and logout
        // chain runs once more.
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(String openId, String nickname) {
                checkTbAuth();
            }

            @Override
            public void onFailure(int code, String msg) {
                XToastUtils.toast(msg);
            }
        });
    }

    private void getSessionKey() {
        // Shows the TopAuth dialog with the app icon and name; only the session string is passed
        // on, and the refresh token is not kept.
        TopAuth.showAuthDialog(this, R.mipmap.app_icon_round, getString(R.string.app_name), "YOUR_APP_KEY", new AuthCallback() {
            @Override
            public void onSuccess(String session, String refreshToken) {
                saveSessionKey(session);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                XToastUtils.toast(errorMsg);
            }
        });
    }

    /***
     * 保存淘宝授权
     */
    private void saveSessionKey(String sessionKey) {
        // Posts the session through TbTokenAccessApi; success continues to logoutTbAuth, while
        // failure ends the chain with a toast.
        EasyHttp.post(this)
                .api(new TbTokenAccessApi().setSessionKey(sessionKey))
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        logoutTbAuth();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every id looked up by the generated binding.
        return R.layout.activity_goods_detail;
    }
}
