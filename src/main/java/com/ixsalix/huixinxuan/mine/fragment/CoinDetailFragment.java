/*
 * Shows a paged list of coin detail records with pull-to-refresh and load-more. The page counter
 * is advanced before each request, reset to 0 on refresh and stepped back on failure, so a failed
 * page is requested again next time. One records list is shared with the adapter: the first page
 * clears it and later pages append to it. Each response switches between the data and empty views
 * and tells the refresh layout whether more pages remain.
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
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.mine.adapter.CoinDetailAdapter;
import com.ixsalix.huixinxuan.net.api.mine.CoinDetailApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CoinDetailFragment extends BaseFragment {

    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private CoinDetailAdapter coinDetailAdapter;
    private List<CoinDetailApi.Record> records;
    /**
     * Number of the last requested page; 0 means nothing requested yet, since loadData increments
     * before sending.
     */
    private int currentPageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coin_detail;
    }

    @Override
    protected void initData() {
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.setAccentColor(Color.parseColor("#333333"));
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        classicsHeader.setAccentColor(Color.parseColor("#333333"));
        srf_refresh.setRefreshFooter(classicsFooter);
        srf_refresh.setRefreshHeader(classicsHeader);
        srf_refresh.setEnableRefresh(true);
        srf_refresh.setEnableLoadMore(true);

        records = new ArrayList<>();
        coinDetailAdapter = new CoinDetailAdapter(records);

        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rlv_data.setAdapter(coinDetailAdapter);

        // Starting from 0 makes the first request ask for page 1.
        currentPageIndex = 0;
        loadData();
    }

    private void loadData() {
        currentPageIndex++;
        EasyHttp.get(this)
                .api(new CoinDetailApi().setCurrent(currentPageIndex))
                .request(new OnHttpListener<HttpData<CoinDetailApi.CoinDetail>>() {
                    @Override
                    public void onSucceed(HttpData<CoinDetailApi.CoinDetail> result) {

                        // Page 1 replaces the list, which covers both the first load and a
                        // pull-to-refresh; later pages append. For example, refresh sets the
                        // counter to 0, loadData raises it to 1, and the old rows are cleared
                        // before the new ones are added.
                        if (currentPageIndex == 1) {
                            records.clear();
                        }

                        if (result.getData() != null) {
                            if (result.getData().getRecords() != null) {
                                records.addAll(result.getData().getRecords());
                            }
                        }

                        // The same list object given to the adapter in initData is handed over
                        // again after being changed.
                        coinDetailAdapter.setRecords(records);

                        // Only the gesture that is actually running is finished, so one handler
                        // serves the initial load, refresh and load-more.
                        if (srf_refresh.isLoading()) {
                            srf_refresh.finishLoadMore(true);
                        }

                        if (srf_refresh.isRefreshing()) {
                            srf_refresh.finishRefresh(true);
                        }

                        if (records.size() > 0) {
                            ll_no_data.setVisibility(View.GONE);
                            ll_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                            ll_data.setVisibility(View.GONE);
                        }

                        // Only a page whose record list is present and empty marks the end; a null
                        // data object or a null list keeps load-more enabled.
                        if (result.getData() != null && result.getData().getRecords() != null
                                && result.getData().getRecords().size() <= 0) {
                            srf_refresh.setNoMoreData(true);
                        } else {
                            srf_refresh.setNoMoreData(false);
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        // Undoes the increment so the failed page is requested again. A load-more
                        // that asked for page 3 and failed leaves the counter at 2, and the next
                        // load-more asks for page 3 again.
                        currentPageIndex--;

                        // During a refresh or load-more, the layout's failure state reports the
                        // error. The toast with the exception message appears only for a request
                        // not started by a gesture, such as the first load.
                        if (srf_refresh.isLoading() || srf_refresh.isRefreshing()) {
                            if (srf_refresh.isLoading()) {
                                srf_refresh.finishLoadMore(false);
                            } else {
                                srf_refresh.finishRefresh(false);
                            }
                            srf_refresh.finishLoadMore(false);
                        } else {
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
                // Reset so loadData requests page 1 and the success handler clears the old rows.
                currentPageIndex = 0;
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
