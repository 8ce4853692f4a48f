/*
 * Shows the user's orders as four tabs in a ViewPager, each an OrderListFragment given its tab
 * index through the "type" argument, beneath a pair of platform rows. Tapping the inactive row
 * updates platform, restyles both rows through changeBg and rebuilds the tabs with loadData. The
 * page listener keeps currentPage, so the rebuilt pager opens on the same tab. Other code can read
 * the active selection through getPlatform.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.mine.adapter.MyViewPagerAdapter;
import com.ixsalix.huixinxuan.mine.fragment.OrderListFragment;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_tb_tianmao)
    LinearLayout ll_tb_tianmao;
    @BindView(R.id.ll_pdd)
    LinearLayout ll_pdd;
    @BindView(R.id.order_tab)
    TabLayout order_tab;
    @BindView(R.id.order_vp)
    ViewPager order_vp;
    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;
    /**
     * 0 when the ll_tb_tianmao row is selected, 1 for ll_pdd; starts at 0.
     */
    private int platform=0;
    /**
     * Updated on every page change and reapplied by loadData, so switching platform while on the
     * third tab rebuilds the pager and returns to index 2.
     */
    private int currentPage=0;

    public static void startMyOrderActivity(BaseActivity baseActivity){
        baseActivity.startActivity(new Intent(baseActivity, MyOrderActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    public int getPlatform() {
        return platform;
    }

    @Override
    protected void initListener() {
            iv_back.setOnClickListener( this);
            ll_tb_tianmao.setOnClickListener(this);
            ll_pdd.setOnClickListener(this);
            order_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage=position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Replaces both lists and the adapter on every call, so each platform switch gets fresh
     * fragments rather than reused ones.
     */
    private void loadData() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("全部");
        titles.add("待结算");
        titles.add("已结算");
        titles.add("已失效");
        // Indices 0 to 3 line up with the titles above; for example, the fragment under "已结算" gets
        // type 2.
        for (int i=0;i<4;i++){
            Bundle bundle = new Bundle();
            bundle.putInt("type",i);
            OrderListFragment orderListFragment = new OrderListFragment();
            orderListFragment.setArguments(bundle);
            fragments.add(orderListFragment);
        }
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), titles,fragments);
        order_vp.setAdapter(myViewPagerAdapter);
        order_tab.setupWithViewPager(order_vp);
        order_vp.setCurrentItem(currentPage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_tb_tianmao:
                // Only a change of platform reloads; tapping the already-selected row does
                // nothing.
                if (platform!=0) {
                    platform = 0;
                    changeBg(platform);
                    loadData();
                }
                break;
            case R.id.ll_pdd:
                 if (platform!=1) {
                     platform=1;
                     changeBg(platform);
                     loadData();
                 }
                 break;

        }
    }

    /**
     * Resets both rows to the normal drawable first, then marks one selected; any value other than
     * 0 selects ll_pdd.
     */
    private void changeBg(int platform) {
        ll_tb_tianmao.setBackgroundResource(R.drawable.order_normal);
        ll_pdd.setBackgroundResource(R.drawable.order_normal);
        if (platform==0){
            ll_tb_tianmao.setBackgroundResource(R.drawable.order_selected);
        }else {
            ll_pdd.setBackgroundResource(R.drawable.order_selected);
        }
    }
}
