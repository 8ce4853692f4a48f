/*
 * Shows a paged list of coin records fetched over HTTP inside a pull-to-refresh layout, with a
 * placeholder panel when the list is empty. initData sets up the header, footer and list and
 * requests the first page. initListener makes pull-down reset the page counter and reload, and
 * pull-up fetch the next page. Every fetch goes through loadData, which advances currentPageIndex
 * before sending it, so pages are numbered from 1. On success page 1 replaces the records and
 * later pages append; on failure the counter is stepped back so the same page is asked for again.
 */
package com.ixsalix.huixinxuan.mine.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.mine.adapter.CoinRecordAdapter;
import com.ixsalix.huixinxuan.net.api.mine.CoinRecordApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CoinRecordFragment extends BaseFragment {
    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;

    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    /**
     * Built in initData around the same records list that each load later refills.
     */
    private CoinRecordAdapter coinRecordAdapter;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    private List<CoinRecordApi.Record> records;

    /**
     * Last page asked for, where 0 means nothing has loaded yet; loadData adds one before each
     * request and onFail takes one away.
     */
    private int currentPageIndex = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coin_detail;
    }

    @Override
    protected void initData() {
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setAccentColor(Color.parseColor("#333333"));

        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setAccentColor(Color.parseColor("#333333"));

        srf_refresh.setRefreshFooter(footer);
        srf_refresh.setRefreshHeader(header);
        srf_refresh.setEnableRefresh(true);
        srf_refresh.setEnableLoadMore(true);
        records = new ArrayList<>();
        coinRecordAdapter = new CoinRecordAdapter(records);
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rlv_data.setAdapter(coinRecordAdapter);
        // Reset so that the loadData call below requests page 1.
        currentPageIndex = 0;
        loadData();

    }
    private void loadData(){
        // Example: after a refresh sets 0 this becomes 1, and a following load-more makes it 2; if
        // that fails, onFail puts it back to 1 so the next pull retries page 2.
        currentPageIndex++;
        EasyHttp.get(this)
                .api(new CoinRecordApi().setCurrent(currentPageIndex))
                .request(new OnHttpListener<HttpData<CoinRecordApi.CoinRecord>>() {
                    @Override
                    public void onSucceed(HttpData<CoinRecordApi.CoinRecord> result) {
                        // Page 1 means a first load or a refresh, so old rows are dropped before
                        // the new ones are added.
                        if(currentPageIndex == 1){
                            records.clear();
                        }

                        if(result.getData() != null && result.getData().getRecords() != null) {
                            records.addAll(result.getData().getRecords());
                        }
                        coinRecordAdapter.setRecords(records);
                        // Closes whichever gesture started this request; the first load from
                        // initData has neither running.
                        if(srf_refresh.isLoading()){
                            srf_refresh.finishLoadMore(true);
                        }
                        if(srf_refresh.isRefreshing()){
                            srf_refresh.finishRefresh(true);
                        }

                        // Uses the whole accumulated list, so an empty later page still keeps the
                        // data panel shown.
                        if(records.size() > 0){
                            ll_no_data.setVisibility(View.GONE);
                            ll_data.setVisibility(View.VISIBLE);
                        }else{
                            ll_no_data.setVisibility(View.VISIBLE);
                            ll_data.setVisibility(View.GONE);
                        }
                        // Marks the end only when the server returns a non-null but empty record
                        // list; null data or a null record list leaves further loading enabled.
                        if(result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() <= 0) {
                            srf_refresh.setNoMoreData(true);
                        }else {
                            srf_refresh.setNoMoreData(false);
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        currentPageIndex--;
                        // A failed pull-down or pull-up is ended as failed; a failure outside any
                        // gesture, such as the first load, shows the exception message as a toast
                        // instead.
                        if(srf_refresh.isLoading() || srf_refresh.isRefreshing()){
                            if(srf_refresh.isLoading()){
                                srf_refresh.finishLoadMore(false);
                            }else{
                                srf_refresh.finishRefresh(false);
                            }
                            srf_refresh.finishLoadMore(false);
                        }else {
                            XToastUtils.toast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPageIndex = 0;
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadData advances the page index itself
                loadData();
            }
        });
    }
    @Override
    public void onClick(View v) {

    }
}
