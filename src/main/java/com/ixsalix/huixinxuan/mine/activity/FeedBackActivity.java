/*
 * Shows the rebate and red packet amounts, with buttons for their details and withdrawals.
 * initData does nothing; each onResume fetches wallet data and writes the amounts into text views,
 * including two totals summed on the client. Clicks open FeedBackDetailActivity or
 * WithdrawalActivity with type 0 for rebate and 1 for red packet.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.net.api.mine.WalletDataApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_can_use)
    TextView tv_can_use;

    @BindView(R.id.tv_wait_in)
    TextView tv_wait_in;

    @BindView(R.id.tv_already)
    TextView tv_already;

    @BindView(R.id.tv_buy_back)
    TextView tv_buy_back;

    @BindView(R.id.ll_buy_detail)
    LinearLayout ll_buy_detail;

    @BindView(R.id.tv_buy_withdrawal)
    TextView tv_buy_withdrawal;

    @BindView(R.id.tv_buy_wait)
    TextView tv_buy_wait;

    @BindView(R.id.tv_buy_total)
    TextView tv_buy_total;

    @BindView(R.id.tv_redpack_back)
    TextView tv_redpack_back;

    @BindView(R.id.ll_redpack_detail)
    LinearLayout ll_redpack_detail;

    @BindView(R.id.tv_redpack_withdrawal)
    TextView tv_redpack_withdrawal;

    @BindView(R.id.tv_redpack_total)
    TextView tv_redpack_total;

    /**
     * Holds the result of the latest successful fetch; it is overwritten on every resume.
     */
    private WalletDataApi.WalletData walletData;

    public static void startFeedBackActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, FeedBackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {

    }

    private void loadWalletData() {
        (EasyHttp.get(this)
                .api(new WalletDataApi()))
                .request(new OnHttpListener<HttpData<WalletDataApi.WalletData>>() {

                    @Override
                    public void onSucceed(HttpData<WalletDataApi.WalletData> result) {
                        if (result.getData() != null) {
                            walletData = result.getData();
                            tv_buy_back.setText(walletData.getRebate());
                            tv_buy_wait.setText(walletData.getFutureRebate());
                            tv_buy_total.setText(walletData.getWithdrawRebate());
                            tv_redpack_back.setText(walletData.getCoinMoney());
                            tv_redpack_total.setText(walletData.getWithdrawCoinMoney());

                            // Shows the same futureRebate value as tv_buy_wait.
                            tv_wait_in.setText(walletData.getFutureRebate());

                            // Both strings are parsed as floats, added, and formatted to two
                            // decimals; for example, "12.50" and "3.20" give "15.70". A
                            // non-numeric string makes parseFloat throw.
                            tv_can_use.setText(String.format("%.2f", Float.parseFloat(walletData.getRebate()) + Float.parseFloat(walletData.getCoinMoney())));
                            // Total withdrawn: rebate withdrawals plus red packet withdrawals,
                            // summed and formatted the same way.
                            tv_already.setText(String.format("%.2f", Float.parseFloat(walletData.getWithdrawRebate()) + Float.parseFloat(walletData.getWithdrawCoinMoney())));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }


    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        ll_buy_detail.setOnClickListener(this);
        tv_buy_withdrawal.setOnClickListener(this);
        ll_redpack_detail.setOnClickListener(this);
        tv_redpack_withdrawal.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again every time the screen returns to the foreground, so the amounts reflect
        // any withdrawal made on another screen.
        loadWalletData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_buy_detail:
                // Type 0 selects the rebate records; the withdrawal buttons pass the same 0 and 1
                // codes to WithdrawalActivity.
                FeedBackDetailActivity.startFeedBackDetailActivity(FeedBackActivity.this, 0);
                break;
            case R.id.tv_buy_withdrawal:
                WithdrawalActivity.startWithdrawalActivity(FeedBackActivity.this, 0);
                break;
            case R.id.ll_redpack_detail:
                FeedBackDetailActivity.startFeedBackDetailActivity(FeedBackActivity.this, 1);
                break;
            case R.id.tv_redpack_withdrawal:
                WithdrawalActivity.startWithdrawalActivity(FeedBackActivity.this, 1);
                break;
        }
    }
}
