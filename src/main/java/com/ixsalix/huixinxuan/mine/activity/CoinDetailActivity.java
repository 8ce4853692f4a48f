/*
 * Shows the user's coin balance above two tabbed pages. initData fetches wallet data, and each
 * successful fetch stores it in walletData and calls loadData to fill the balance text and build
 * the pager. Tapping tv_change posts CoinTransformApi; on success the wallet is fetched again, so
 * the balance and both pages are rebuilt. Back and change clicks are both routed through onClick
 * by view id.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.mine.adapter.MyViewPagerAdapter;
import com.ixsalix.huixinxuan.mine.fragment.CoinDetailFragment;
import com.ixsalix.huixinxuan.mine.fragment.CoinRecordFragment;
import com.ixsalix.huixinxuan.net.api.mine.CoinTransformApi;
import com.ixsalix.huixinxuan.net.api.mine.WalletDataApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;

public class CoinDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_coin)
    TextView tv_coin;

    @BindView(R.id.tv_change)
    TextView tv_change;

    @BindView(R.id.tv_total_coin)
    TextView tv_total_coin;

    @BindView(R.id.coin_tab)
    TabLayout coin_tab;

    @BindView(R.id.coin_vp)
    ViewPager coin_vp;

    /**
     * Tab titles in page order, lined up by index with fragments; both lists are replaced on every
     * loadData.
     */
    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;

    /**
     * Null until the first successful wallet fetch; loadData reads it without a null check.
     */
    private WalletDataApi.WalletData walletData;

    public static void startCoinDetailActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, CoinDetailActivity.class));
    }

    @Override
    protected void setStatusBarTextColor() {
        // Sets LAYOUT_STABLE as the only system UI flag, clearing any other flag set earlier, such
        // as a light status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void initListener() {
        // The activity is the listener for both views; onClick tells them apart by id.
        iv_back.setOnClickListener(this);
        tv_change.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        loadWalletData();
    }

    /**
     * Must run only after walletData is set; it is called only from the success path of
     * loadWalletData.
     */
    private void loadData() {
        //显示数据

        tv_coin.setText(walletData.getCoin());
        tv_total_coin.setText(walletData.getTotalCoin());

        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("金币明细");
        titles.add("兑换记录");
        CoinDetailFragment coinDetailFragment = new CoinDetailFragment();
        CoinRecordFragment coinRecordFragment = new CoinRecordFragment();
        fragments.add(coinDetailFragment);
        fragments.add(coinRecordFragment);

        // A new adapter with new fragment instances is built on each call, so every wallet reload
        // recreates both pages.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        coin_vp.setAdapter(myViewPagerAdapter);
        //关联tab
        coin_tab.setupWithViewPager(coin_vp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change:
                transformCoin();
                break;
        }
    }

    /**
     * Posts the coin exchange request; on success the wallet is fetched again instead of changing
     * the shown balance here.
     */
    public void transformCoin() {

        (EasyHttp.post(this)
                .api(CoinTransformApi.class))
                .request(new OnHttpListener<HttpData<Object>>() {


                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        loadWalletData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure only the exception message is shown; the displayed balance
                        // stays as it was.
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    private void loadWalletData() {
        (EasyHttp.get(this)
                .api(new WalletDataApi()))
                .request(new OnHttpListener<HttpData<WalletDataApi.WalletData>>() {

                    @Override
                    public void onSucceed(HttpData<WalletDataApi.WalletData> result) {
                        // A response without data leaves walletData and the screen unchanged.
                        if (result.getData() != null) {
                            walletData = result.getData();
                            loadData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }
}
