/*
 * Builds a home tab page with a paged grid of category icons from the server, a middle image ad, a
 * banner ad card, and a two-page product pager below. initData reads the MaxCategory argument that
 * init stored and sets up pull-to-refresh. It then starts the district-data request and the
 * middle-ad request one after the other, without waiting on either. Only a successful district
 * response runs loadBottomPager, which then requests the ad code that loadBanner uses, so the
 * banner ad waits on that chain. Pull-to-refresh repeats both requests, and each success rebuilds
 * the category pager and the bottom pager. mAdBannerManager is replaced on every banner load and
 * destroyed in onDestroy.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.ad.manager.AdBannerManager;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.BannerDataBean;
import com.ixsalix.huixinxuan.home.adapter.RecProductVpAdapter;
import com.ixsalix.huixinxuan.home.bean.Category;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.net.api.ad.CommonAdApi;
import com.ixsalix.huixinxuan.net.api.ad.GetAdDataApi;
import com.ixsalix.huixinxuan.net.api.home.DistrictDataApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeRecItemFragment extends BaseFragment {

    /**
     * Pages of category fragments rebuilt by loadCategoryView. RecItemFragAdapter reads this list
     * directly, so it is assigned before that adapter is set, and the adapter reports 0 pages
     * while it is null.
     */
    public List<Fragment> categoryFragment;

    @BindView(R.id.rec_item_vp_con)
    LinearLayout rec_item_vp_con;
    @BindView(R.id.rec_item_vp)
    ViewPager rec_item_vp;
    @BindView(R.id.rec_item_rg)
    RgRadioIndicator rec_item_rg;
    //广告
    @BindView(R.id.cv_banner)
    CardView cv_banner;
    @BindView(R.id.iv_close_banner)
    ImageView iv_close_banner;
    @BindView(R.id.rec_item_banner)
    FrameLayout rec_item_banner;
    //中间广告
    @BindView(R.id.iv_middle_ad)
    ImageView iv_middle_ad;

    @BindView(R.id.rec_item_tb)
    LinearLayout rec_item_tb;
    @BindView(R.id.rec_item_tb_title)
    TextView rec_item_tb_title;
    @BindView(R.id.rect_item_tb_tag)
    View rect_item_tb_tag;

    @BindView(R.id.rec_item_pdd)
    LinearLayout rec_item_pdd;
    @BindView(R.id.rec_item_pdd_title)
    TextView rec_item_pdd_title;
    @BindView(R.id.rect_item_pdd_tag)
    View rect_item_pdd_tag;

    @BindView(R.id.rec_item_list_vp)
    ViewPager rec_item_list_vp;

    @BindView(R.id.rec_item_refresh)
    SmartRefreshLayout rec_item_refresh;


    /**
     * Replaced by a new list of new fragment instances each time loadBottomPager runs.
     */
    private List<Fragment> bottomTwoList;

    //分类数据
    private MaxCategory category;

    private int margin;

    @Override
    protected int getLayoutId() {
        return R.layout.home_rec_item;
    }

    @Override
    protected void initData() {
        // Precondition: the fragment must be created through init, otherwise getArguments()
        // returns null and this line throws.
        category = (MaxCategory) getArguments().getSerializable("category");
        margin = DensityUtil.dip2px(getActivity(), 12);

        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        classicsHeader.setAccentColor(Color.parseColor("#333333"));
        rec_item_refresh.setRefreshHeader(classicsHeader);

        // Only pull-down refresh is used; this page has no load-more paging.
        rec_item_refresh.setEnableLoadMore(false);
        rec_item_refresh.setEnableRefresh(true);

        // The banner card stays hidden until onAdLoaded shows it, so an absent or failed ad never
        // leaves an empty card visible.
        cv_banner.setVisibility(View.GONE);

        loadDistrictData();

        loadCommonAd();
    }

    /**
     * Requests type 1 ads and shows only the first entry. A null or empty list hides the image,
     * while a failed request leaves the image in whatever state it was already in.
     */
    private void loadCommonAd() {
        EasyHttp.get(this)//中间广告
                .api(new CommonAdApi().setType(1))
                .request(new OnHttpListener<HttpData<List<CommonAdApi.CommonAdDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CommonAdApi.CommonAdDataBean>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            iv_middle_ad.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(result.getData().get(0).getPic()).into(iv_middle_ad);
                            // The link is kept as the view tag so the click handler in
                            // initListener can open it without another field.
                            iv_middle_ad.setTag(result.getData().get(0).getLink());
                        } else {
                            iv_middle_ad.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    private AdBannerManager mAdBannerManager;

    /**
     * Destroys any previous manager first so that a refresh does not leave an earlier banner ad
     * alive. The new manager's load callback reveals the card and attaches the ad view through
     * showBannerAd.
     */
    private void loadBanner(String adId) {
        if (mAdBannerManager != null) {
            mAdBannerManager.destroy();
        }
        mAdBannerManager = new AdBannerManager(getActivity(), new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                Log.e("ZYN", "banner load success ");
                cv_banner.setVisibility(View.VISIBLE);
                showBannerAd();
                mAdBannerManager.printLoadAdInfo();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                mAdBannerManager.printLoadFailAdnInfo();
            }
        }, new GMBannerAdListener() {
            @Override
            public void onAdShow() {
                Log.e("ZYN", "onAdShow");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.e("ZYN", "onAdShowFail");
            }

            @Override
            public void onAdClicked() {
                Log.e("ZYN", "onAdClicked");
            }

            @Override
            public void onAdOpened() {
                Log.e("ZYN", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ZYN", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.e("ZYN", "onAdClosed");
                // Closing the ad hides the whole card, which has the same effect as the close
                // button in initListener.
                cv_banner.setVisibility(View.GONE);
            }
        });


        // The load starts only after both callbacks are in place, because the manager is
        // constructed with them.
        mAdBannerManager.loadAdWithCallback(adId);
    }

    private void showBannerAd() {
        // The container is cleared before the null checks, so a reload replaces the earlier view
        // rather than stacking on it, and the container stays empty if no ad or view is available.
        rec_item_banner.removeAllViews();
        GMBannerAd gmBannerAd = mAdBannerManager.getBannerAd();
        if (gmBannerAd == null) {
            return;
        }
        View adView = gmBannerAd.getBannerView();
        if (adView == null) {
            return;
        }
        mAdBannerManager.printShowAdInfo();
        rec_item_banner.addView(adView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys only the current manager; earlier ones were already destroyed when loadBanner
        // replaced them.
        if (mAdBannerManager != null) {
            mAdBannerManager.destroy();
        }
    }

    /**
     * Called after every successful district load. Clearing listeners before adding one keeps
     * refreshes from stacking duplicate listeners. bottomTabChange(0) sets the initial highlight
     * directly, since the listener reports only later page changes. The method ends by requesting
     * the banner ad code.
     */
    private void loadBottomPager() {
        bottomTwoList = new ArrayList<>();
        bottomTwoList.add(HomeLikeItem2Fragment.init(new MaxCategory("tb", 1)));
        bottomTwoList.add(HomeLikeItem2Fragment.init(new MaxCategory("pdd", 1)));

        rec_item_list_vp.setAdapter(new RecProductVpAdapter(bottomTwoList, getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
        rec_item_list_vp.clearOnPageChangeListeners();
        rec_item_list_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bottomTabChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bottomTabChange(0);

        loadBannerData();
    }


    /**
     * Maps each DistrictData to a Category built from its title, icon, id and link. Null data
     * becomes an empty list, which hides the category area. The bottom pager and banner are built
     * only on success, so a failed first load leaves them empty until a refresh succeeds.
     */
    private void loadDistrictData() {
        EasyHttp.get(this)
                .api(new DistrictDataApi())
                .request(new OnHttpListener<HttpData<List<DistrictDataApi.DistrictData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<DistrictDataApi.DistrictData>> result) {
                        List<Category> dataList = new ArrayList<>();
                        if (result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                dataList.add(new Category(result.getData().get(i).getTitle(), result.getData().get(i).getIcon(), result.getData().get(i).getId(), result.getData().get(i).getLink()));
                            }
                        }
                        loadCategoryView(dataList);

                        // The first load from initData is not a pull refresh, so the refresh is
                        // finished only when a pull refresh is actually in progress.
                        if (rec_item_refresh.isRefreshing()) {
                            rec_item_refresh.finishRefresh(true);
                        }
                        loadBottomPager();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // While pulling, failure is shown as a failed refresh; otherwise the
                        // exception message is toasted instead.
                        if (rec_item_refresh.isRefreshing()) {
                            rec_item_refresh.finishRefresh(false);
                        } else {
                            XToastUtils.toast(e.getMessage());
                        }
                    }
                });
    }

    private void loadBannerData() {
        // Asks for the ad config with code type "3" and passes the returned code to loadBanner as
        // the ad id. Null data or a failed request leaves the banner card hidden.
        EasyHttp.get(this)//广告
                .api(new GetAdDataApi().setCodeType("3"))
                .request(new OnHttpListener<HttpData<GetAdDataApi.AdData>>() {
                    @Override
                    public void onSucceed(HttpData<GetAdDataApi.AdData> result) {
                        if (result.getData() != null) {
                            loadBanner(result.getData().getCode());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }


    @Override
    protected void initListener() {
        // Tapping a tab only changes the page; the page listener then updates the highlight
        // through bottomTabChange.
        rec_item_tb.setOnClickListener(view -> {
            rec_item_list_vp.setCurrentItem(0);
        });

        rec_item_pdd.setOnClickListener(view -> {
            rec_item_list_vp.setCurrentItem(1);
        });

        // Hides the card without destroying the ad; a later load shows the card again.
        iv_close_banner.setOnClickListener(view -> {
            cv_banner.setVisibility(View.GONE);
        });

        iv_middle_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the link stored by loadCommonAd and is null until an ad has
                // loaded. The cast below requires the host activity to be a BaseActivity.
                Object url = iv_middle_ad.getTag();
                if (url != null) {
                    BrowserActivity.startBrowserActivity(((BaseActivity) getActivity()), (String) url);
                }
            }
        });

        // Repeats the district and middle-ad requests; the banner reloads through the
        // loadBottomPager chain once district data succeeds.
        rec_item_refresh.setOnRefreshListener(refreshLayout -> {
            loadDistrictData();

            loadCommonAd();

        });
    }

    /**
     * Factory that stores the category under the "category" key, which initData reads back.
     */
    public static HomeRecItemFragment init(MaxCategory category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);

        HomeRecItemFragment fragment = new HomeRecItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Sizes the pager by category count: up to 5 gives 70dp, 6 to 10 gives 140dp, more than 10
     * gives 220dp. Categories are then cut into pages of 15. For example, 32 categories give 220dp
     * and pages of 15, 15 and 2. The indicator is shown only when there is more than one page.
     */
    public final void loadCategoryView(List<Category> dataList) {
        if (dataList == null || dataList.size() == 0) {
            rec_item_vp_con.setVisibility(View.GONE);
            return;
        } else {
            rec_item_vp_con.setVisibility(View.VISIBLE);
        }
        int pagerHeight = DensityUtil.dip2px(getActivity(), 70);
        if (dataList.size() > 5) {
            pagerHeight = DensityUtil.dip2px(getActivity(), 140);
        }
        if (dataList.size() > 10) {
            pagerHeight = DensityUtil.dip2px(getActivity(), 220);
        }
        rec_item_vp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight));
        categoryFragment = new ArrayList<>();
        // split the categories into pages of 15
        ArrayList<Category> tempList = new ArrayList<Category>();
        for (int i = 0; i < dataList.size(); i++) {
            tempList.add(dataList.get(i));
            if (tempList.size() == 15) {
                // A fresh list is started instead of clearing this one, because the page just
                // created was handed this list.
                categoryFragment.add(HomeRecCategoryFragment.init(tempList));
                tempList = new ArrayList<Category>();
            }
        }
        // Adds the leftover partial page. At an exact multiple of 15 the last full page was
        // already added and tempList is empty: 30 items give two pages, while 31 give a third page
        // holding one item.
        if (dataList.size() > 0 && dataList.size() % 15 != 0) {
            categoryFragment.add(HomeRecCategoryFragment.init(tempList));
        }
        // The adapter reads categoryFragment when it asks for pages, so the list must be complete
        // by this point.
        rec_item_vp.setAdapter(new RecItemFragAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));

        if (categoryFragment.size() > 1) {
            rec_item_rg.setVisibility(View.VISIBLE);
            rec_item_rg.setViewPager(rec_item_vp);
        } else {
            rec_item_rg.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class that reads the enclosing fragment's categoryFragment list for both the page
     * count and the pages.
     */
    public class RecItemFragAdapter extends FragmentStatePagerAdapter {

        public RecItemFragAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            if (categoryFragment != null) {
                return categoryFragment.size();
            }
            return 0;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return categoryFragment.get(position);
        }

    }


    public final void initBanner(List<BannerDataBean> data, Banner banner) {
        // An empty or null list hides the banner and its parent. The parent must be a CardView, or
        // the cast throws.
        if (data == null || data.size() <= 0) {
            banner.setVisibility(View.GONE);
            ((CardView) banner.getParent()).setVisibility(View.GONE);
            return;
        }
        ((CardView) banner.getParent()).setVisibility(View.VISIBLE);
        banner.setAdapter(new BannerImageAdapter<BannerDataBean>(data) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerDataBean data, int position, int size) {
                // Each image comes from the resource id that getBannerTestId returns, not from a
                // loaded URL.
                holder.imageView.setImageResource(data.getBannerTestId());
            }
        }).setIntercept(false).setIndicator(new CircleIndicator(getActivity()))
                .addBannerLifecycleObserver(getActivity());
    }

    /**
     * Position 0 highlights the tb tab, and any other position highlights the pdd tab. The
     * selected tab gets orange bold text and its marker view; the other gets grey normal text with
     * its marker hidden.
     */
    public final void bottomTabChange(int position) {
        int bottomTabSelect = Color.parseColor("#FF934A");
        int bottomTabUnSelect = Color.parseColor("#999999");

        if (position == 0) {
            rec_item_tb_title.setTextColor(bottomTabSelect);
            rec_item_tb_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rect_item_tb_tag.setVisibility(View.VISIBLE);

            rec_item_pdd_title.setTextColor(bottomTabUnSelect);
            rec_item_pdd_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rect_item_pdd_tag.setVisibility(View.GONE);
        } else {
            rec_item_tb_title.setTextColor(bottomTabUnSelect);
            rec_item_tb_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rect_item_tb_tag.setVisibility(View.GONE);

            rec_item_pdd_title.setTextColor(bottomTabSelect);
            rec_item_pdd_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rect_item_pdd_tag.setVisibility(View.VISIBLE);
        }
    }
}
