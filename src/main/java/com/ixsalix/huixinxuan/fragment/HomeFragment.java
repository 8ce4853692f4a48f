/*
 * Builds the home screen, a tab strip over a pager of category pages, and runs a chain of pop-up
 * ads. initData starts two independent requests. The category result becomes a list with a fixed
 * "精选" entry of type 1 followed by one type-2 entry per returned item. initTabFragment turns that
 * list into child fragments and styled custom tab views. The ad result is shown one ad at a time:
 * each is logged as "show" before its dialog opens, a dismiss moves on to the next ad, and a click
 * is logged before the link opens. The inner TabAdapter reads the shared fields maxCategories and
 * fragmentList, so both must be filled before the adapter is attached.
 */
package com.ixsalix.huixinxuan.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.GoodsSerachActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.home.fragment.HomeCommonItemFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeLikeItemFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeRecItemFragment;
import com.ixsalix.huixinxuan.listener.OnBehaviorActionFinishListener;
import com.ixsalix.huixinxuan.net.api.ad.AdDialogApi;
import com.ixsalix.huixinxuan.net.api.ad.SaveBehaviorApi;
import com.ixsalix.huixinxuan.net.api.home.CategoryDataApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.home_new_search)
    FrameLayout home_new_search;

    @BindView(R.id.home_new_tab)
    TabLayout home_new_tab;
    @BindView(R.id.home_new_vp)
    ViewPager home_new_vp;

    /**
     * Pager adapter built in initTabFragment; it reads maxCategories and fragmentList below.
     */
    private TabAdapter tabAdapter;
    /**
     * Tab entries in display order; index i is both the tab at i and the page at i.
     */
    private List<MaxCategory> maxCategories;
    /**
     * Created once and then cleared and refilled on each initTabFragment call.
     */
    private List<Fragment> fragmentList;

    @SuppressLint("NonConstantResourceId")

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(0, "main", "首页", R.drawable.home_selector);
    }

    @Override
    protected void initData() {
        // The two requests run independently, so the ad chain does not wait for the tabs.
        loadCategoryData();
        loadAdDialog();
    }


    /**
     * Shows the first remaining ad and recurses on dismiss. The list is mutated in place, and the
     * chain ends when it is empty. For example, with ads [A, B], A is logged and shown; dismissing
     * A leaves [B]; B is then shown; dismissing B leaves [] and nothing more appears.
     */
    private void showAdDialog(List<AdDialogApi.AdData> adDataList) {
        if (adDataList.size() > 0) {
            AdDialogApi.AdData itemData = adDataList.get(0);
            // The dialog is built only after the "show" report returns, and that report returns on
            // both success and failure.
            userBehaviorAction("show", itemData.getId(), itemData.getLink(), new OnBehaviorActionFinishListener() {
                @Override
                public void onBehaviorFinish() {
                    AdDialog adDialog = AdDialog.init(itemData.getPic(), itemData.getTime());
                    adDialog.setOnDialogClickListener(new AdDialog.OnDialogClickListener() {
                        @Override
                        public void onDismissClick(AdDialog adDialog) {
                            // Removing the head before recursing is what advances the chain;
                            // without it the same ad would reopen forever.
                            adDataList.remove(0);
                            adDialog.dismiss();
                            showAdDialog(adDataList);
                        }

                        @Override
                        public void onPointClick(AdDialog adDialog) {
                            // The browser opens only after the "click" report finishes. The dialog
                            // itself is not dismissed here.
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
        EasyHttp.get(this)
                .api(new AdDialogApi()
                        .setSite(1)
                )
                .request(new OnHttpListener<HttpData<List<AdDialogApi.AdData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<AdDialogApi.AdData>> result) {
                        // An empty or absent list starts no chain, and a failed request is ignored
                        // silently.
                        if (result.getData() != null && result.getData().size() > 0) {
                            showAdDialog(result.getData());
                        }


                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });


    }

    /**
     * Posts a behavior record for the given pop-up with the user's channel code. The listener is
     * called from both onSucceed and onFail, so the caller's next step never depends on the report
     * being stored.
     */
    private void userBehaviorAction(String behavior, String appPopId, String link, OnBehaviorActionFinishListener onBehaviorActionFinishListener) {
        EasyHttp.post(this)
                .api(new SaveBehaviorApi()
                        .setBehavior(behavior)
                        .setAppPopId(appPopId)
                        .setLink(link)
                        .setChannelCode(BaseApplication.getInstance().getUserInfo().getChannelCode())
                )
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        onBehaviorActionFinishListener.onBehaviorFinish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        onBehaviorActionFinishListener.onBehaviorFinish();
                    }
                });


    }


    /**
     * A fragment shown again after a hide/show switch does not get onResume, so the light status
     * bar is re-applied here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the light status bar every time the fragment resumes, for example when returning
        // from another activity.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Fetches the categories and hands them to initTabFragment; on failure the exception message
     * is shown as a toast.
     */
    private void loadCategoryData() {
        EasyHttp.get(this)
                .api(new CategoryDataApi())
                .request(new OnHttpListener<HttpData<List<CategoryDataApi.CategoryItem>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CategoryDataApi.CategoryItem>> result) {
                        // This first adapter is attached while the maxCategories field may still
                        // be null, which gives a count of 0. initTabFragment replaces it.
                        home_new_vp.setAdapter(new TabAdapter(getFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
                        // The limit equals the total page count, the returned categories plus
                        // "精选". With 5 categories there are 6 pages and a limit of 6, so every
                        // page stays loaded.
                        home_new_vp.setOffscreenPageLimit(result.getData().size() + 1);
                        home_new_tab.setSelectedTabIndicatorColor(Color.parseColor("#FF934A"));
                        home_new_tab.setupWithViewPager(home_new_vp);
                        //初始化
                        List<MaxCategory> maxCategories = new ArrayList<>();
                        maxCategories.add(new MaxCategory("精选", 1));
                        for (int i = 0; i < result.getData().size(); i++) {
                            maxCategories.add(new MaxCategory(result.getData().get(i).getId(), result.getData().get(i).getTitle(), 2));

                        }
                        initTabFragment(maxCategories);
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        home_new_search.setOnClickListener(this);
    }

    /**
     * A null list leaves everything unchanged. Each type maps to one fragment class; an entry
     * whose type is not 1, 2 or 3 gets a tab entry but no fragment.
     */
    public void initTabFragment(List<MaxCategory> maxCategories) {
        if (null != maxCategories) {
            this.maxCategories = maxCategories;
            if (null == fragmentList) {
                fragmentList = new ArrayList<>();
            }
            fragmentList.clear();

            for (MaxCategory maxCategory : maxCategories) {
                int maxCategoryType = maxCategory.getType();
                // 精选(1)、 分类(2)
                if (maxCategoryType == 1) {
                    fragmentList.add(HomeRecItemFragment.init(maxCategory));
                } else if (maxCategoryType == 2) {
                    fragmentList.add(HomeLikeItemFragment.init(maxCategory));
                } else if (maxCategoryType == 3) {
                    fragmentList.add(HomeCommonItemFragment.init(maxCategory));
                }

            }
            // Uses the child fragment manager, so the pages belong to this fragment.
            tabAdapter = new TabAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
            // setupWithViewPager keeps the TabLayout in sync with the pager's adapter, so setting
            // the adapter afterwards still fills the tabs from getPageTitle.
            home_new_tab.setupWithViewPager(home_new_vp);
            home_new_vp.setAdapter(tabAdapter);
            // By this point there is one tab per maxCategories entry, so getTabAt(i) and
            // maxCategories.get(i) refer to the same category.
            int tabCount = home_new_tab.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = home_new_tab.getTabAt(i);
                View customView = createTabCustomView(this.maxCategories.get(i), i);
                tab.setCustomView(customView);
            }
            // Restyles the custom tab view on selection changes. The listener is added after the
            // first tab is already selected, so it does not style tab 0 at start.
            home_new_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @SuppressLint("NonConstantResourceId")
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tabImgOrTextControl(tab, true);
                }

                @SuppressLint("NonConstantResourceId")
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tabImgOrTextControl(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }
    }

    /**
     * 当标签被选中或取消选中时候所呈现的效果
     *
     * @param tab
     * @param isSelected 是否被选中状态
     */
    public final void tabImgOrTextControl(TabLayout.Tab tab, boolean isSelected) {
        // The tag holds the MaxCategory set in createTabCustomView, so this works only on tabs
        // given such a custom view.
        View customView = tab.getCustomView();
        MaxCategory maxCategory = (MaxCategory) customView.getTag();
        TextView tv_new_tab_title = (TextView) customView.findViewById(R.id.new_tab_title);
        ImageView iv_new_tab = (ImageView) customView.findViewById(R.id.new_tab_img);
        if (isSelected) {//选中状态
            tv_new_tab_title.setVisibility(View.VISIBLE);
            iv_new_tab.setVisibility(View.GONE);
            tv_new_tab_title.setTextColor(Color.parseColor("#FF934A"));
            tv_new_tab_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_new_tab_title.setTextSize(16);

        } else {
            // An image id of 0 means no image, so the grey 14 text is shown; otherwise the
            // unselected tab shows only the image resource.
            if (maxCategory.getImage() == 0) {
                tv_new_tab_title.setVisibility(View.VISIBLE);
                iv_new_tab.setVisibility(View.GONE);
                tv_new_tab_title.setTextColor(Color.parseColor("#999999"));
                tv_new_tab_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_new_tab_title.setTextSize(14);
            } else {
                tv_new_tab_title.setVisibility(View.GONE);
                iv_new_tab.setVisibility(View.VISIBLE);
                iv_new_tab.setImageResource(maxCategory.getImage());
            }

        }
    }

    /**
     * 初始化tab对应的view
     *
     * @param maxCategory
     * @param position    首个位置默认选中
     * @return
     */
    public final View createTabCustomView(MaxCategory maxCategory, int position) {
        // Tab 0 gets the selected styling here because the pager starts on page 0 and no selection
        // callback styles it. Other tabs get the unselected text-or-image styling, matching
        // tabImgOrTextControl(tab, false).
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_item, null);
        // tabImgOrTextControl later reads this tag back to decide between text and image.
        customView.setTag(maxCategory);
        TextView tv_new_tab_title = (TextView) customView.findViewById(R.id.new_tab_title);
        tv_new_tab_title.setText(maxCategory.getName());
        ImageView iv_new_tab = (ImageView) customView.findViewById(R.id.new_tab_img);

        if (position == 0) {
            tv_new_tab_title.setVisibility(View.VISIBLE);
            iv_new_tab.setVisibility(View.GONE);
            tv_new_tab_title.setTextColor(Color.parseColor("#FF934A"));
            tv_new_tab_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_new_tab_title.setTextSize(16);
        } else {
            if (maxCategory.getImage() == 0) {
                tv_new_tab_title.setVisibility(View.VISIBLE);
                iv_new_tab.setVisibility(View.GONE);
                tv_new_tab_title.setTextColor(Color.parseColor("#999999"));
                tv_new_tab_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_new_tab_title.setTextSize(14);
            } else {
                tv_new_tab_title.setVisibility(View.GONE);
                iv_new_tab.setVisibility(View.VISIBLE);
                iv_new_tab.setImageResource(maxCategory.getImage());
            }
        }

        return customView;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the search frame is registered in initListener, so this is the only id handled.
        if (viewId == R.id.home_new_search) {
            GoodsSerachActivity.startGoodsSerachActivity((BaseActivity) getActivity());
        }
    }

    /**
     * Pages come from the outer fields, so the count follows maxCategories (0 when it is null) and
     * getItem reads fragmentList at the same index.
     */
    public class TabAdapter extends FragmentStatePagerAdapter {
        public TabAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            if (maxCategories != null) {
                return maxCategories.size();
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {

            return maxCategories.get(position).getName();
        }
    }

}
