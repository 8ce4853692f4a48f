/*
 * Shows the withdrawal screen with two tabs, one for rebate money and one for red-packet coin
 * money, each backed by a BackActionFragment. startWithdrawalActivity passes the tab to open as
 * the selectIndex extra. initData reads that extra and calls loadWalletData, which fetches the
 * wallet once and builds the tabs, the pager adapter and the selection from that response.
 * listenerWalletChange sends the same wallet request again so a caller can receive one of the two
 * balances later. A failed request only shows a toast with the exception message.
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
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.mine.adapter.MyViewPagerAdapter;
import com.ixsalix.huixinxuan.mine.fragment.BackActionFragment;
import com.ixsalix.huixinxuan.net.api.mine.WalletDataApi;
import com.ixsalix.huixinxuan.net.api.mine.WalletDataApi.WalletData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;

public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.feed_back_detail_tab)
    TabLayout feed_back_detail_tab;
    @BindView(R.id.feed_back_detail_vp)
    ViewPager feed_back_detail_vp;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * titles and fragments are rebuilt together on each successful load, so their indexes stay
     * matched: 0 is rebate and 1 is coin.
     */
    private ArrayList<String> titles;
    private ArrayList<BaseFragment> fragments;
    /**
     * Tab to show after loading; it is 0 unless the starting intent carries selectIndex.
     */
    private int selectIndex;
    /**
     * Passing pos 1, for example, opens the screen on the red-packet tab once the wallet data has
     * arrived.
     */
    public static void startWithdrawalActivity(BaseActivity baseActivity,int pos) {
        Intent intent = new Intent(baseActivity, WithdrawalActivity.class);
        intent.putExtra("selectIndex",pos);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }
    /**
     * 定义一个接口，用于向Fragment中传递钱包余额
     */
    public interface OnWalletChangedListener {
        void onWalletChanged(String money);
    }

    /**
     * 查询钱包余额，并按类型回调给监听器
     */
    public void listenerWalletChange(int type,OnWalletChangedListener walletChangedListener){
        EasyHttp.get(this)
                .api(new WalletDataApi())
                .request(new OnHttpListener<HttpData<WalletData>>() {
                    @Override
                    public void onSucceed(HttpData<WalletData> result) {
                        if(result.getData()!=null){
                            // Type 0 delivers the rebate balance and any other value delivers the
                            // coin balance, matching the type that loadWalletData puts into each
                            // fragment's bundle. Nothing is delivered when the response has no
                            // data.
                            if(type==0){
                                walletChangedListener.onWalletChanged(result.getData().getRebate());
                            }else{
                                walletChangedListener.onWalletChanged(result.getData().getCoinMoney());
                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });

    }
    public void loadWalletData(){
        EasyHttp.get(this)
                .api(new WalletDataApi())
                .request(new OnHttpListener<HttpData<WalletData>>() {
                    @Override
                    public void onSucceed(HttpData<WalletData> result) {
                        // With no data the pager gets no adapter, so no tabs appear.
                        if(result.getData()!=null){
                            titles=new ArrayList<>();
                            titles.add("返现提现");
                            titles.add("红包提现");
                            fragments=new ArrayList<>();

                            // Each fragment receives its balance under money and its kind under
                            // type, 0 for rebate and 1 for coin.
                            Bundle rebateBundle=new Bundle();
                            rebateBundle.putString("money",result.getData().getRebate());
                            rebateBundle.putInt("type",0);
                            BackActionFragment rebateFragment=new BackActionFragment();
                            rebateFragment.setArguments(rebateBundle);
                            fragments.add(rebateFragment);
                            Bundle coinBundle=new Bundle();
                            coinBundle.putString("money",result.getData().getCoinMoney());
                            coinBundle.putInt("type",1);
                            BackActionFragment coinFragment=new BackActionFragment();
                            coinFragment.setArguments(coinBundle);
                            fragments.add(coinFragment);
                            MyViewPagerAdapter myViewPagerAdapter=new MyViewPagerAdapter(getSupportFragmentManager(),titles,fragments);
                            feed_back_detail_vp.setAdapter(myViewPagerAdapter);
                            //将TabLayout与ViewPager绑定在一起
                            feed_back_detail_tab.setupWithViewPager(feed_back_detail_vp);
                            // The selection is applied after the adapter and the tab binding
                            // because the pager has no pages before setAdapter. The index from the
                            // intent is used as given.
                            feed_back_detail_vp.setCurrentItem(selectIndex);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initData() {
        // Read before the request starts, so the asynchronous callback sees the requested tab.
        selectIndex=getIntent().getIntExtra("selectIndex",0);

        loadWalletData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:finish();
            default:
                break;
        }
    }



}
