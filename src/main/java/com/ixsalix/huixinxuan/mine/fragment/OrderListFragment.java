/*
 * Shows a paged list of orders for the platform chosen in the hosting MyOrderActivity, filtered by
 * the order status passed in the "type" argument. initData sets up the refresh header and footer
 * and the adapter over the shared records list, then asks for the first page. Pull-to-refresh
 * resets the page counter before loading, while load-more only advances it. Each response either
 * replaces the list (page 1) or appends to it, then updates the adapter, the refresh indicators
 * and the empty view. initListener uses orderAdapter, so it must run after initData has created
 * it.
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
import com.ixsalix.huixinxuan.mine.activity.MyOrderActivity;
import com.ixsalix.huixinxuan.mine.adapter.OrderAdapter;
import com.ixsalix.huixinxuan.net.api.bean.OrderList;
import com.ixsalix.huixinxuan.net.api.pdd.PddOrderListApi;
import com.ixsalix.huixinxuan.net.api.tb.TbkOrderListApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.ClipboardUtils;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {
    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Status filter from the arguments; 0 is sent as an empty status, any other value as its
     * decimal text.
     */
    private int type;
    /**
     * Copied once from the activity in initData; 0 selects the Tbk request, any other value the
     * Pdd one.
     */
    private int platform;
    private OrderAdapter orderAdapter;
    /**
     * The one list shared by the adapter and the response handler; it is created once and then
     * cleared and refilled in place.
     */
    private List<OrderList.Record> records;
    /**
     * Number of the last page requested; loadData increments it before building the request, so
     * setting it to 0 makes the next request page 1.
     */
    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initData() {
        // Needs a non-null arguments bundle and a MyOrderActivity host; otherwise these two lines
        // throw.
        type = getArguments().getInt("type");
        platform = ((MyOrderActivity) getActivity()).getPlatform();

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setAccentColor(Color.parseColor("#333333"));
        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setAccentColor(Color.parseColor("#333333"));

        srf_refresh.setRefreshFooter(footer);
        srf_refresh.setRefreshHeader(header);
        srf_refresh.setEnableRefresh(true);
        srf_refresh.setEnableLoadMore(true);

        records = new ArrayList<>();
        orderAdapter = new OrderAdapter(getActivity(), records);
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rlv_data.setAdapter(orderAdapter);

        // Starts at 0 so the first loadData asks for page 1 and its success handler clears the
        // list.
        currentPage = 0;
        loadData();
    }

    private void loadData() {
        // Pre-increment: after a refresh sets 0 this becomes 1; after page 2 was loaded a
        // load-more makes it 3.
        currentPage++;

        // platform 0 is Taobao, otherwise Pinduoduo; status 0 means all orders
        IRequestApi api = null;
        if (this.platform == 0){
            // For example, type 0 sends status "" and type 3 sends "3".
            api = new TbkOrderListApi().setCurrent(currentPage).setStatus(type == 0? "": String.valueOf(type));
        }else{
            api = new PddOrderListApi().setCurrent(currentPage).setStatus(type == 0? "": String.valueOf(type));
        }

        if (api!=null){
            EasyHttp.get(this)
                    .api(api)
                    .request(new OnHttpListener<HttpData<OrderList>>() {

                        @Override
                        public void onSucceed(HttpData<OrderList> result) {
                            // Page 1 means a first load or refresh, so old rows are dropped before
                            // new ones are added; later pages only append.
                            if (currentPage == 1) {
                                records.clear();
                            }
                            if (null != result.getData() && null != result.getData().getRecords()) {
                                records.addAll(result.getData().getRecords());
                            }

                            orderAdapter.setRecords(records);
                            // Ends whichever gesture started this load; the first load from
                            // initData has neither gesture active, so neither finish call runs.
                            if (srf_refresh.isLoading()){
                                srf_refresh.finishLoadMore(true);
                            }
                            if (srf_refresh.isRefreshing()){
                                srf_refresh.finishRefresh(true);
                            }

                            // The empty view replaces the list whenever no rows have been gathered
                            // across all loaded pages.
                            if (records.size() <= 0) {
                                ll_no_data.setVisibility(View.VISIBLE);
                                rlv_data.setVisibility(View.GONE);
                            } else {
                                ll_no_data.setVisibility(View.GONE);
                                rlv_data.setVisibility(View.VISIBLE);
                            }

                            // Only a page that arrives non-null but with 0 rows marks the end; a
                            // page of 10 rows, or null data or records, keeps load-more enabled.
                            if (null == result.getData() || null == result.getData().getRecords() || result.getData().getRecords().size() > 0) {
                                srf_refresh.setNoMoreData(false);
                            } else {
                                srf_refresh.setNoMoreData(true);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // Rolls the counter back so a retry asks for the same page; a failed
                            // load-more of page 3 leaves it at 2 and the next attempt requests 3
                            // again.
                            currentPage--;
                            // A failure during a gesture only stops its indicator with a failed
                            // state; a failure on the first load, with no gesture running, shows
                            // the exception message as a toast instead.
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
    }

    @Override
    protected void initListener() {
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to 0 so loadData requests page 1 and the success handler replaces the list.
                currentPage = 0;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Keeps currentPage as is, so loadData requests the page after the last one that
                // loaded.
                loadData();
            }
        });

        orderAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onDetailClick(OrderList.Record item) {
            }

            @Override
            public void onCopyClick(String orderId) {
                // Puts the order id on the clipboard, and the toast confirms the copy.
                ClipboardUtils.copyContentToClipboard(orderId, getActivity());
                XToastUtils.toast("已复制到剪切板");
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
