/*
 * Lists order-type entries fetched from OrderTypeListApi in a vertical RecyclerView with
 * pull-to-refresh. initData creates the adapter and issues the first request with a loading
 * dialog. Pull-to-refresh repeats the request without the dialog, and each success replaces the
 * adapter's list. Tapping an entry opens its link, as an ARouter route when it begins with "/" and
 * in BrowserActivity otherwise.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.mine.adapter.OrderTypeAdapter;
import com.ixsalix.huixinxuan.net.api.mine.OrderTypeListApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 订单类型入口列表页
 */
public class OrderTypeListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;

    private OrderTypeAdapter orderTypeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_type_list;
    }

    /**
     * Registers a listener on orderTypeAdapter, which is created in initData, so this depends on
     * initData having run first.
     */
    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        orderTypeAdapter.setOnItemClickListener(new OrderTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrderTypeListApi.OrderTypeData orderTypeData) {
                // A leading slash marks an in-app route path: "/x/y" goes to ARouter, while a full
                // web address goes to the browser page.
                if (orderTypeData.getLink().startsWith("/")) {
                    ARouter.getInstance().build(orderTypeData.getLink()).navigation(OrderTypeListActivity.this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            XToastUtils.toast("页面未找到！");
                        }
                    });
                } else {
                    BrowserActivity.startBrowserActivity(OrderTypeListActivity.this, orderTypeData.getLink());
                }
            }
        });
        srf_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passes false to skip the dialog, because the refresh header already shows
                // progress.
                loadOrderTypeData(false);
            }
        });
    }

    @Override
    protected void initData() {
        rlv_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderTypeAdapter = new OrderTypeAdapter(this);
        rlv_data.setAdapter(orderTypeAdapter);
        // The first load shows the dialog; no pull is in progress, so the finishRefresh calls are
        // skipped for this request.
        loadOrderTypeData(true);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setAccentColor(Color.parseColor("#333333"));
        srf_refresh.setRefreshHeader(classicsHeader);
        srf_refresh.setEnableRefresh(true);
        // Load-more is off; the list is only ever reloaded whole, by refresh.
        srf_refresh.setEnableLoadMore(false);
    }

    /**
     * isShowDialog decides only whether onStart shows the shared load dialog; onEnd closes it
     * after success and failure alike.
     */
    private void loadOrderTypeData(boolean isShowDialog) {
        EasyHttp.get(this)
                .api(OrderTypeListApi.class)
                .request(new OnHttpListener<HttpData<List<OrderTypeListApi.OrderTypeData>>>() {
                    @Override
                    public void onStart(Call call) {
                        if (isShowDialog)
                            getLoadDialog().show();
                    }

                    @Override
                    public void onSucceed(HttpData<List<OrderTypeListApi.OrderTypeData>> result) {
                        orderTypeAdapter.setOrderTypeDataList(result.getData());
                        // Ends the header only when a pull started this request, leaving the
                        // initial dialog-driven load untouched.
                        if (srf_refresh.isRefreshing())
                            srf_refresh.finishRefresh(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        // On failure the message is toasted, the old list stays, and any active
                        // refresh ends marked unsuccessful.
                        if (srf_refresh.isRefreshing())
                            srf_refresh.finishRefresh(false);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Checked because refresh-triggered requests never opened the dialog.
                        if (getLoadDialog().isShow())
                            getLoadDialog().dismiss();
                    }
                });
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
