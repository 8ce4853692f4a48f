/*
 * Full-screen dialog shown after a reward is granted. Its arguments choose a coin or red-packet
 * look and the amount shown, and a paged grid of categories fetched over HTTP fills the lower
 * section. onCreateView styles the header and starts the request. On success, the results become
 * Category objects, are split into pages of six, each a HomeRec3CategoryFragment held in
 * categoryFragment, and are served by RecItemFragAdapter. An RgRadioIndicator appears when there
 * is more than one page. Close and watch-again taps go to an OnSeeVideoClickListener, which
 * decides what to do with the dialog.
 */
package com.ixsalix.huixinxuan.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.home.bean.Category;
import com.ixsalix.huixinxuan.home.fragment.HomeRec3CategoryFragment;
import com.ixsalix.huixinxuan.net.api.home.DistrictDataApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 观看激励视频回调弹窗
 */
public class AdCallBackDialog extends DialogFragment {

    @BindView(R.id.iv_dialog_head)
    ImageView iv_dialog_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_back_count)
    TextView tv_back_count;
    @BindView(R.id.iv_see_video)
    ImageView iv_see_video;
    @BindView(R.id.tv_close)
    TextView tv_close;

    @BindView(R.id.ll_like)
    LinearLayout ll_like;
    @BindView(R.id.rec_item_vp)
    ViewPager rec_item_vp;
    @BindView(R.id.rec_item_rg)
    RgRadioIndicator rec_item_rg;

    private OnSeeVideoClickListener onSeeVideoClickListener;

    public void setOnSeeVideoClickListener(OnSeeVideoClickListener onSeeVideoClickListener) {
        this.onSeeVideoClickListener = onSeeVideoClickListener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Sets, through reflection, the same private flags the stock show() sets. If a field
            // is not found, the exception is printed and the transaction below still runs.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit would throw IllegalStateException.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the other dialogs, this window fills the whole screen in both directions.
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null)
            Objects.requireNonNull(getDialog().getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ad_call_back, null);
        ButterKnife.bind(this, view);
        // The caller must set arguments. "type" 0 gives the coin style and 1 the red-packet style;
        // any other value leaves the layout's own images and text untouched.
        int type = getArguments().getInt("type", 0);
        String rewardAmount = getArguments().getString("rewardAmount");
        if (type == 0) {
            iv_dialog_head.setImageResource(R.drawable.head_coin);
            tv_title.setText("金币已到账");
            // A coin amount is shown with a coins suffix in gold, while a red-packet amount is
            // shown bare in red-orange.
            tv_back_count.setText("+" + rewardAmount + "金币");
            tv_back_count.setTextColor(Color.parseColor("#FFD02E"));
            iv_see_video.setImageResource(R.drawable.continue_get_coin);
        } else if (type == 1) {
            iv_dialog_head.setImageResource(R.drawable.head_red);
            tv_title.setText("红包已到账");
            tv_back_count.setText("+" + rewardAmount);
            tv_back_count.setTextColor(Color.parseColor("#FF320A"));
            iv_see_video.setImageResource(R.drawable.continue_get_red);
        }
        loadDistrictData();
        return view;
    }

    private void loadDistrictData() {
        EasyHttp.get(this)
                .api(new DistrictDataApi())
                .request(new OnHttpListener<HttpData<List<DistrictDataApi.DistrictData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<DistrictDataApi.DistrictData>> result) {
                        List<Category> categories = new ArrayList<>();
                        // If the data is null, the list stays empty, and loadCategoryView then
                        // hides the whole section.
                        if (result.getData() != null) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                categories.add(new Category(result.getData().get(i).getTitle(),
                                        result.getData().get(i).getIcon(), result.getData().get(i).getId(), result.getData().get(i).getLink()));
                            }
                        }
                        loadCategoryView(categories);
                    }

                    // A failure is ignored, so the section keeps whatever visibility the layout
                    // gives it.
                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }


    /**
     * Holds the page fragments read by RecItemFragAdapter. A fresh list is built on each
     * successful load.
     */
    public List<Fragment> categoryFragment;

    public final void loadCategoryView(List<Category> categories) {
        if (categories == null || categories.size() == 0) {
            ll_like.setVisibility(View.GONE);
            return;
        }
        ll_like.setVisibility(View.VISIBLE);
        // The pager is 70dp tall for up to three categories and 150dp for four or more.
        int height = DensityUtil.dip2px(getActivity(), 70);
        if (categories.size() > 3)
            height = DensityUtil.dip2px(getActivity(), 150);
        rec_item_vp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        categoryFragment = new ArrayList<>();
        int pageSize = 6;
        ArrayList<Category> tempCategory = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            tempCategory.add(categories.get(i));
            // Each time six items have gathered, they become a page. For example, 14 categories
            // give pages of 6 and 6, with 2 items left in tempCategory.
            if (tempCategory.size() == pageSize) {
                categoryFragment.add(HomeRec3CategoryFragment.init(tempCategory));
                tempCategory = new ArrayList<>();
            }
        }
        // The leftover is added only when the count is not a multiple of six. 14 % 6 = 2 adds a
        // final page of 2, while 12 gives exactly two pages and no empty third.
        if (categories.size() > 0 && categories.size() % pageSize != 0) {
            categoryFragment.add(HomeRec3CategoryFragment.init(tempCategory));
        }
        // The child fragment manager makes the page fragments belong to this dialog rather than to
        // the host activity.
        rec_item_vp.setAdapter(new RecItemFragAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
        // The indicator is only shown and bound when there are at least two pages. One page needs
        // no dots.
        if (categoryFragment.size() > 1) {
            rec_item_rg.setVisibility(View.VISIBLE);
            rec_item_rg.setViewPager(rec_item_vp);
        } else {
            rec_item_rg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Neither handler dismisses the dialog. The listener receives the dialog so it can dismiss
        // it or keep it open.
        tv_close.setOnClickListener(v -> {
            if (onSeeVideoClickListener != null)
                onSeeVideoClickListener.onCloseClick(this);
        });
        iv_see_video.setOnClickListener(v -> {
            if (onSeeVideoClickListener != null)
                onSeeVideoClickListener.onSeeVideoClick(this);
        });
    }

    public class RecItemFragAdapter extends FragmentStatePagerAdapter {

        public RecItemFragAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            // Returns 0 while categoryFragment is still null, that is, before loadCategoryView has
            // built any pages.
            return categoryFragment != null ? categoryFragment.size() : 0;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return categoryFragment.get(position);
        }
    }

    public interface OnSeeVideoClickListener {
        void onCloseClick(DialogFragment dialogFragment);

        void onSeeVideoClick(DialogFragment dialogFragment);
    }
}
