/*
 * Shows a paged list of wallet detail entries in a pull-to-refresh layout, picking one of two
 * endpoints from the "type" argument: 0 selects the rebate detail request, and any other value
 * selects the coin wallet detail request. initData reads that argument, sets up the header, footer
 * and list, and loads page 1. Pull-down resets the page counter and reloads, while pull-up loads
 * the next page. loadData advances the counter before each request; page 1 replaces the list,
 * later pages append, and a failure steps the counter back. Both requests are read as the same
 * DetailData response type.
 */
package com.ixsalix.huixinxuan.mine.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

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
import com.ixsalix.huixinxuan.mine.adapter.WalletDetailAdapter;
import com.ixsalix.huixinxuan.net.api.mine.CoinWalletDetailApi;
import com.ixsalix.huixinxuan.net.api.mine.RebateDetailApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.DetailData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailFragment extends BaseFragment {
    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    private WalletDetailAdapter walletDetailAdapter;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private List<DetailData.Detail> details;

    /**
     * Fixed once initData reads it; decides which endpoint loadData calls.
     */
    private int type;
    /**
     * Last page requested, 0 before any load; raised by loadData and lowered again by onFail.
     */
    private int currentPageIndex = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_back_detail;
    }

    @Override
    protected void initData() {
        // Needs arguments to be set; getInt returns 0 for a missing "type" key, which picks the
        // rebate request.
        type = getArguments().getInt("type");
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setAccentColor(Color.parseColor("#333333"));

        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setAccentColor(Color.parseColor("#333333"));

        srf_refresh.setRefreshFooter(footer);
        srf_refresh.setRefreshHeader(header);
        srf_refresh.setEnableRefresh(true);
        srf_refresh.setEnableLoadMore(true);
        details = new ArrayList<>();
        walletDetailAdapter = new WalletDetailAdapter(details);
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rlv_data.setAdapter(walletDetailAdapter);
        currentPageIndex = 0;
        loadData();
    }

    private void loadData(){
        // Example: initData or a refresh leaves 0 here, so page 1 is sent; each load-more then
        // asks for 2, 3 and so on.
        currentPageIndex++;
        IRequestApi api;
        // A new request object is built on every call so it carries the current page number.
        if(type == 0){
            api = new RebateDetailApi().setCurrent(currentPageIndex);
        }else{
            api = new CoinWalletDetailApi().setCurrent(currentPageIndex);
        }
        EasyHttp.get(this)
                .api(api)
                .request(new OnHttpListener<HttpData<DetailData>>() {
                    @Override
                    public void onSucceed(HttpData<DetailData> result) {
                        // Page 1 comes from a first load or a refresh, so earlier entries are
                        // discarded first.
                        if(currentPageIndex == 1){
                            details.clear();
                        }

                        if(result.getData() != null && result.getData().getRecords() != null) {
                            details.addAll(result.getData().getRecords());
                        }
                        walletDetailAdapter.setDetails(details);
                        if(srf_refresh.isLoading()){
                            srf_refresh.finishLoadMore(true);
                        }
                        if(srf_refresh.isRefreshing()){
                            srf_refresh.finishRefresh(true);
                        }

                        // Here the list view itself, rather than a wrapper, is swapped with the
                        // placeholder based on the total accumulated entries.
                        if(details.size() > 0){
                            ll_no_data.setVisibility(View.GONE);
                            rlv_data.setVisibility(View.VISIBLE);
                        }else{
                            ll_no_data.setVisibility(View.VISIBLE);
                            rlv_data.setVisibility(View.GONE);
                        }

                        // End of data is flagged only for a returned, non-null, empty page; null
                        // data keeps load-more enabled.
                        if(result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() <= 0) {
                            srf_refresh.setNoMoreData(true);
                        }else {
                            srf_refresh.setNoMoreData(false);
                        }

                    }
                    @Override
                    public void onFail(Exception e) {
                        currentPageIndex--;
                        // During a gesture the failure just ends it unsuccessfully; with no
                        // gesture running, as on the first load, the exception message is toasted.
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
