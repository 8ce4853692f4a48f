/*
 * Shows two tabbed record pages chosen by the int "type" extra: 0 gives rebate titles, and any
 * other value gives red packet titles. initData reads the type, sets the screen title, builds the
 * matching tab titles, and passes the type to both fragments in one Bundle before attaching them
 * to the pager. The tab layout then takes its labels from the pager adapter.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.mine.adapter.MyViewPagerAdapter;
import com.ixsalix.huixinxuan.mine.fragment.FeedBackDetailFragment;
import com.ixsalix.huixinxuan.mine.fragment.WithdrawalDetailFragment;

import java.util.ArrayList;

public class FeedBackDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.feed_back_detail_tab)
    TabLayout feed_back_detail_tab;

    @BindView(R.id.feed_back_detail_vp)
    ViewPager feed_back_detail_vp;

    /**
     * 0 for rebate records, anything else for red packet records; it is 0 when the extra is
     * missing.
     */
    private int type;
    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;

    /**
     * Sends the type as the "type" extra that initData reads back.
     */
    public static void startFeedBackDetailActivity(BaseActivity baseActivity, int type) {
        Intent intent = new Intent(baseActivity, FeedBackDetailActivity.class);
        intent.putExtra("type", type);
        baseActivity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_detail;
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, which shows the rebate screen.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tv_title.setText("返现明细");
        } else {
            tv_title.setText("红包明细");
        }

        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        if (type == 0) {
            titles.add("返现明细");
            titles.add("提现记录");
        } else {
            titles.add("红包明细");
            titles.add("提现记录");
        }


        Bundle bundle = new Bundle();
        // One Bundle is shared by both fragments, so each one receives the same type under the
        // "type" key.
        bundle.putInt("type", type);

        FeedBackDetailFragment feedBackDetailFragment = new FeedBackDetailFragment();
        feedBackDetailFragment.setArguments(bundle);
        WithdrawalDetailFragment withdrawalDetailFragment = new WithdrawalDetailFragment();
        withdrawalDetailFragment.setArguments(bundle);

        fragments.add(feedBackDetailFragment);
        fragments.add(withdrawalDetailFragment);

        // Titles and fragments line up by index: tab 0 is the detail list and tab 1 is the
        // withdrawal records.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        feed_back_detail_vp.setAdapter(myViewPagerAdapter);
        //关联tab
        feed_back_detail_tab.setupWithViewPager(feed_back_detail_vp);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
