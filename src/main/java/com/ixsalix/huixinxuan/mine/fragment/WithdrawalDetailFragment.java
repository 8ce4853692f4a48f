/*
 * Shows a paged list of wallet records, with the "type" argument choosing which record request is
 * used. initData sets up the refresh header and footer and the adapter over the shared records
 * list, then loads the first page. Refresh resets currentPageIndex to 0 before loading, while
 * load-more keeps counting up. A successful response replaces the list (page 1) or appends to it,
 * then updates the adapter, the indicators and the empty view; a failure rolls the page index
 * back.
 */
package com.ixsalix.huixinxuan.mine.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.mine.adapter.WalletRecordAdapter;
import com.ixsalix.huixinxuan.net.api.mine.CoinWalletRecordApi;
import com.ixsalix.huixinxuan.net.api.mine.RebateRecordApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RecordData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细
 */
public class WithdrawalDetailFragment extends BaseFragment {

    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Read once in initData and used on every loadData to pick the request.
     */
    private int type;

    private WalletRecordAdapter walletRecordAdapter;
    /**
     * Shared with the adapter and refilled in place; it is never swapped for a new list.
     */
    private List<RecordData.Record> records;
    /**
     * Last page requested; loadData increments it first, so 0 means the next request is page 1.
     */
    private int currentPageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdrawal_detail;
    }

    @Override
    protected void initData() {
        // Needs a non-null arguments bundle, or this throws.
        type = getArguments().getInt("type");

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setAccentColor(Color.parseColor("#333333"));
        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setAccentColor(Color.parseColor("#333333"));

        srf_refresh.setRefreshFooter(footer);
        srf_refresh.setRefreshHeader(header);
        srf_refresh.setEnableRefresh(true);
        srf_refresh.setEnableLoadMore(true);

        records = new ArrayList<>();
        walletRecordAdapter = new WalletRecordAdapter(records);
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rlv_data.setAdapter(walletRecordAdapter);

        // Page index starts at 0 so this first load asks for page 1.
        currentPageIndex = 0;
        loadData();
    }

    private void loadData() {
        // For example, after a refresh set it to 0 this becomes 1; after page 2 a load-more makes
        // it 3.
        currentPageIndex++;

        // type 0 lists rebate records, otherwise coin wallet records
        IRequestApi api;
        if (type == 0) {
            api = new RebateRecordApi().setCurrent(currentPageIndex);
        } else {
            api = new CoinWalletRecordApi().setCurrent(currentPageIndex);
        }
        EasyHttp.get(this)
                .api(api)
                .request(new OnHttpListener<HttpData<RecordData>>() {
                    @Override
                    public void onSucceed(HttpData<RecordData> result) {
                        // A page-1 response comes from a first load or refresh, so earlier rows
                        // are cleared before the new ones are added.
                        if (currentPageIndex == 1) {
                            records.clear();
                        }
                        if (null != result.getData() && null != result.getData().getRecords()) {
                            records.addAll(result.getData().getRecords());
                        }

                        walletRecordAdapter.setRecords(records);
                        // Finishes whichever gesture is active; the first load from initData runs
                        // with none active.
                        if (srf_refresh.isLoading()){
                            srf_refresh.finishLoadMore(true);
                        }
                        if (srf_refresh.isRefreshing()){
                            srf_refresh.finishRefresh(true);
                        }

                        // The empty view is driven by the total gathered list, not by the size of
                        // this page alone.
                        if (records.size() <= 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                            rlv_data.setVisibility(View.GONE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                            rlv_data.setVisibility(View.VISIBLE);
                        }

                        // Load-more is disabled only when a page arrives non-null with 0 rows;
                        // null data or records, or a page with rows, leave it enabled.
                        if (null == result.getData() || null == result.getData().getRecords() || result.getData().getRecords().size() > 0) {
                            srf_refresh.setNoMoreData(false);
                        } else {
                            srf_refresh.setNoMoreData(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Undoes the increment so a retry fetches the same page: a failed page 3
                        // leaves the index at 2.
                        currentPageIndex--;
                        // During a gesture the indicator just stops with a failed state; otherwise
                        // the exception message is shown as a toast.
                        if (srf_refresh.isLoading() || srf_refresh.isRefreshing()){
                            if (srf_refresh.isLoading()){
                                srf_refresh.finishLoadMore(false);
                            }else{
                                srf_refresh.finishRefresh(false);
                            }
                            srf_refresh.finishLoadMore(false);
                        }else{
                            XToastUtils.toast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes loadData ask for page 1, which clears the old rows on
                // success.
                currentPageIndex = 0;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Continues from currentPageIndex, so the next page after the last loaded one is
                // requested.
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
