/*
 * Withdraws money to an Ali account bound to the user. initData reads the available amount and the
 * withdrawal kind from the fragment arguments. Each time the fragment is reported visible, the
 * bind status is fetched, and either the bound panel with name and user id or the unbound panel is
 * shown. Binding or changing the account goes through AliChangeAndBindDialog and reloads the
 * status afterward. The withdraw button is enabled only once a binding is known and the amount
 * field is non-empty, and a successful withdrawal asks the hosting WithdrawalActivity for the new
 * balance to refresh the label.
 */
package com.ixsalix.huixinxuan.mine.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.mine.activity.WithdrawalActivity;
import com.ixsalix.huixinxuan.net.api.mine.BindAliDataApi;
import com.ixsalix.huixinxuan.net.api.mine.CoinFeedBackActionApi;
import com.ixsalix.huixinxuan.net.api.mine.GetAliBindStatusApi;
import com.ixsalix.huixinxuan.net.api.mine.UpdateAliBindApi;
import com.ixsalix.huixinxuan.net.api.mine.WalletFeedBackActionApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.AliChangeAndBindDialog;

import okhttp3.Call;

public class BackActionFragment extends BaseFragment {

    @BindView(R.id.rl_already_bind)
    RelativeLayout rl_already_bind;
    @BindView(R.id.tv_aliLoginName)
    TextView tv_aliLoginName;
    @BindView(R.id.tv_aliLoginUserId)
    TextView tv_aliLoginUserId;
    @BindView(R.id.ll_change)
    LinearLayout ll_change;
    @BindView(R.id.rl_unbind)
    RelativeLayout rl_unbind;
    @BindView(R.id.ll_bind)
    LinearLayout ll_bind;
    @BindView(R.id.tv_can_use_money)
    TextView tv_can_use_money;
    @BindView(R.id.et_input_money)
    EditText et_input_money;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.btn_action)
    Button btn_action;


    /**
     * Set from the last status load that returned data; null means no binding has been seen yet.
     * That keeps typing from enabling the withdraw button, and the field must be set before
     * doFeedBackAction or a change dereferences it. A later load with no data hides the bound
     * panel but leaves this value in place.
     */
    private GetAliBindStatusApi.AliBindData aliBindData;

    /**
     * Available amount as received in the arguments; only used to build the label text.
     */
    private String money;

    //0 代表钱包中提现  1 代表竞拍币中提现
    private int type;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_back_action;
    }

    @Override
    protected void initData() {
        // The fragment must be created with arguments; a missing "type" reads as 0, meaning a
        // wallet withdrawal.
        money = getArguments().getString("money");
        type = getArguments().getInt("type");

        // The prefix and suffix here must match what the tv_total_money click strips. For money
        // "12.50" the label reads 可提现：12.50元, and that click puts 12.50 into the input field.
        tv_can_use_money.setText("可提现：" + money + "元");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The status is fetched again every time the fragment is reported visible, rather than
        // once in initData, so a binding made meanwhile shows when the user returns.
        if (isVisibleToUser) {
            loadAliBindData();
        }
    }

    private void loadAliBindData() {
        EasyHttp.get(this)
                .api(GetAliBindStatusApi.class)
                .request(new OnHttpListener<HttpData<GetAliBindStatusApi.AliBindData>>() {
                    @Override
                    public void onSucceed(HttpData<GetAliBindStatusApi.AliBindData> result) {
                        // Non-null data means an account is bound; null means none, and the
                        // unbound panel with the bind entry is shown instead.
                        if (result.getData() != null) {
                            aliBindData = result.getData();
                            rl_already_bind.setVisibility(View.VISIBLE);
                            tv_aliLoginName.setText(aliBindData.getAliLoginName());
                            tv_aliLoginUserId.setText(aliBindData.getAliLoginUserId());
                            rl_unbind.setVisibility(View.GONE);
                        } else {
                            rl_already_bind.setVisibility(View.GONE);
                            rl_unbind.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });

    }

    /**
     * Sends the new values under the id of the existing binding; on success the status is reloaded
     * so the panels and aliBindData reflect the change.
     */
    private void updateAliBindData(String id, String aliLoginUserId, String aliLoginName) {
        EasyHttp.post(this)
                .api(new UpdateAliBindApi().setId(id).setAliLoginUserId(aliLoginUserId).setAliLoginName(aliLoginName))
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        XToastUtils.toast("修改成功");
                        loadAliBindData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * Creates a first binding without an id. Like the update, success reloads the status and
     * failure only shows the exception message.
     */
    private void bindAliData(String aliLoginUserId, String aliLoginName) {
        EasyHttp.post(this)
                .api(new BindAliDataApi().setAliLoginUserId(aliLoginUserId).setAliLoginName(aliLoginName))
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        XToastUtils.toast("绑定成功");
                        loadAliBindData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        ll_bind.setOnClickListener(this);
        ll_change.setOnClickListener(this);
        tv_total_money.setOnClickListener(this);
        btn_action.setOnClickListener(this);
        et_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before a binding is loaded changes nothing, so the button keeps whatever
                // state it had. Whitespace-only input counts as empty because the text is trimmed
                // before the check.
                if (aliBindData != null) {
                    if (et_input_money.getText().toString().trim().equals("")) {
                        btn_action.setBackgroundResource(R.drawable.tixian_unclick);
                        btn_action.setClickable(false);
                        btn_action.setEnabled(false);
                    } else {
                        btn_action.setBackgroundResource(R.drawable.tixian_canclick);
                        btn_action.setClickable(true);
                        btn_action.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bind:
                bindOrChangeAliData(0);
                break;
            case R.id.ll_change:
                bindOrChangeAliData(1);
                break;
            case R.id.tv_total_money:
                // Fills the input with the full available amount by removing the label's prefix
                // and suffix from its current text. This also picks up a balance refreshed after a
                // withdrawal.
                et_input_money.setText(tv_can_use_money.getText().toString()
                        .replace("可提现：", "")
                        .replace("元", ""));
                break;
            case R.id.btn_action:

                doFeedBackAction();

                break;
        }
    }

    private void doFeedBackAction() {
        IRequestApi withdrawApi = null;

        // Type 0 posts to the wallet withdrawal API and any other value to the coin one. Both send
        // the bound account's id and the trimmed input as the amount, so aliBindData must already
        // be set.
        if (type == 0) {
            withdrawApi = new WalletFeedBackActionApi()
                    .setId(aliBindData.getId())
                    .setMoney(et_input_money.getText().toString().trim());
        } else {
            withdrawApi = new CoinFeedBackActionApi()
                    .setId(aliBindData.getId())
                    .setMoney(et_input_money.getText().toString().trim());
        }

        //执行相关请求
        EasyHttp.post(this)
                .api(withdrawApi)
                .request(new OnHttpListener<HttpData<Object>>() {
                    // Assumes the host is a BaseActivity; its load dialog is shown when the
                    // request starts and dismissed in onEnd.
                    @Override
                    public void onStart(Call call) {
                        ((BaseActivity) getActivity()).getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        XToastUtils.toast("提现完成");

                        ((WithdrawalActivity) getActivity()).listenerWalletChange(type, new WithdrawalActivity.OnWalletChangedListener() {
                            @Override
                            public void onWalletChanged(String money) {
                                tv_can_use_money.setText("可提现：" + money + "元");
                            }
                        });

                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                        ((BaseActivity) getActivity()).getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * @param type 0 代表绑定  1 代表更改
     */
    private void bindOrChangeAliData(int type) {
        //弹框
        AliChangeAndBindDialog aliChangeAndBindDialog = new AliChangeAndBindDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        aliChangeAndBindDialog.setArguments(bundle);
        aliChangeAndBindDialog.setArguments(bundle);

        aliChangeAndBindDialog.setOnSureClickListener(new AliChangeAndBindDialog.OnSureClickListener() {
            @Override
            public void onSure(String aliLoginUserId, String aliLoginName) {
                // Here type is this method's parameter (0 bind, 1 change), which shadows the
                // withdrawal-kind field.
                if (type == 0) {
                    bindAliData(aliLoginUserId, aliLoginName);
                } else {
                    // Changing reuses the current binding's id, so this path needs aliBindData to
                    // have been loaded.
                    updateAliBindData(aliBindData.getId(), aliLoginUserId, aliLoginName);
                }
            }
        });

        aliChangeAndBindDialog.show(getActivity().getSupportFragmentManager(), "");
    }

}
