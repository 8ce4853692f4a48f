/*
 * Runs a timed flash-sale screen with a horizontal strip of time slots, a horizontal sold-out
 * strip, and a vertical goods list for the selected slot, all inside a pull-to-refresh layout.
 * initData builds the adapters and calls loadKillTime. That method fills the slot adapter, copies
 * the selected slot id into currentId and then calls loadGoodsData for page 1. loadGoodsData pages
 * through goods using the shared currentPage and currentId, and it splits records between the two
 * goods lists only when the selected slot has started. Every path that restarts the list sets
 * currentPage to 0 before loading, because loadGoodsData increments it before the request:
 * pull-to-refresh, a slot click, and a slot auto-refresh.
 */
package com.ixsalix.huixinxuan.active.wholePointKill.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ixsalix.huixinxuan.active.wholePointKill.adapter.KillGoodsAdapter;
import com.ixsalix.huixinxuan.active.wholePointKill.adapter.KillTimeAdapter;
import com.ixsalix.huixinxuan.active.wholePointKill.adapter.SoldOutAdapter;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.net.api.active.wholePointKill.KillGoodsApi;
import com.ixsalix.huixinxuan.net.api.active.wholePointKill.KillTimeApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WholePointKillActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rlv_kill_time)
    RecyclerView rlv_kill_time;
    @BindView(R.id.rlv_sold_out)
    RecyclerView rlv_sold_out;
    @BindView(R.id.ll_sale_out)
    LinearLayout ll_sale_out;
    @BindView(R.id.rlv_sale_list)
    RecyclerView rlv_sale_list;
    @BindView(R.id.srf_refresh)
    SmartRefreshLayout srf_refresh;
    @BindView(R.id.tv_sold_out)
    TextView tv_sold_out;

    /**
     * Page number of the last goods request, where 0 means none yet. loadGoodsData increments it
     * before the request, so the first request asks for page 1. onFail decrements it again, so the
     * next load-more asks for the same page.
     */
    private int currentPage = 0;

    private KillTimeAdapter killTimeAdapter;
    private SoldOutAdapter soldOutAdapter;
    private KillGoodsAdapter killGoodsAdapter;

    /**
     * saledFinishGoodsList holds records flagged isSecKillGoods while the selected slot has
     * started, and goodsList holds every other record. Both grow across pages and are cleared only
     * when page 1 arrives.
     */
    private List<GoodsData.Records> saledFinishGoodsList;
    private List<GoodsData.Records> goodsList;

    /**
     * Id of the selected slot, read from killTimeAdapter after slots load or a slot is tapped, and
     * sent with every goods request.
     */
    private String currentId;

    public static void startWholePointKillActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, WholePointKillActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_whole_point_kill;
    }

    @Override
    protected void setStatusBarTextColor() {
        // setSystemUiVisibility replaces the whole flag set, so only LAYOUT_STABLE remains and any
        // earlier status-bar flags on the decor view are cleared.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void initListener() {
        // The three adapters used below are created in initData, so this method must run after it
        // or these calls dereference null.
        iv_back.setOnClickListener(this);
        srf_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps currentPage, so the next page is appended. It shows no dialog
                // and resets no scroll position.
                loadGoodsData(false, false, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the slot list first, and loadKillTime then reloads goods page 1.
                // The refresh header is finished either in loadGoodsData or in loadKillTime's
                // onFail.
                currentPage = 0;
                loadKillTime(false);
            }
        });
        killTimeAdapter.setOnItemClickListener(new KillTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selects the tapped slot and reloads its page 1 behind the loading dialog, which
                // loadGoodsData's onEnd dismisses. Only the sold-out strip is scrolled back to the
                // start; the slot strip keeps its position.
                killTimeAdapter.setCurrentSelectedIndex(position);
                currentId = killTimeAdapter.getCurrentId();
                currentPage = 0;
                getLoadDialog().show();
                loadGoodsData(true, false, true);
            }

            @Override
            public void onAutoRefresh() {
                // Adapter-driven reload of slots and goods from page 1 with the dialog shown,
                // which also scrolls both strips back to the start.
                currentPage = 0;
                loadKillTime(true);
            }
        });

        soldOutAdapter.setOnItemClickListener(new SoldOutAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                XToastUtils.toast("商品已被抢光");
            }
        });

        killGoodsAdapter.setOnItemClickListener(new KillGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsData.Records goods) {
                // Goods open only when the selected slot has started. The slot's end time is
                // passed on, and the details screen counts down to it.
                if (killTimeAdapter.isStart()) {
                    WholePointKillDetailsActivity
                            .startWholePointKillDetailsActivity(WholePointKillActivity.this, goods, killTimeAdapter.getCurrentSelectedEndTime());
                } else {
                    XToastUtils.toast("即将开始，敬请期待");
                }
            }
        });
    }

    @Override
    protected void initData() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "YouSheBiaoTiHei-2.ttf");
        tv_sold_out.setTypeface(typeface);
        saledFinishGoodsList = new ArrayList<>();
        goodsList = new ArrayList<>();
        ClassicsFooter footer = new ClassicsFooter(this);
        // Header and footer text and icons use the same dark accent.
        footer.setAccentColor(Color.parseColor("#333333"));
        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(Color.parseColor("#333333"));
        srf_refresh.setRefreshFooter(footer);
        srf_refresh.setRefreshHeader(header);
        srf_refresh.setEnableRefresh(true);
        srf_refresh.setEnableLoadMore(true);
        rlv_kill_time.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        killTimeAdapter = new KillTimeAdapter();
        rlv_kill_time.setAdapter(killTimeAdapter);
        rlv_sold_out.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        soldOutAdapter = new SoldOutAdapter(this);
        rlv_sold_out.setAdapter(soldOutAdapter);
        rlv_sale_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        killGoodsAdapter = new KillGoodsAdapter(this);
        rlv_sale_list.setAdapter(killGoodsAdapter);
        // The first load shows the loading dialog. loadGoodsData's onEnd closes it, or
        // loadKillTime's onFail closes it if the slots cannot be fetched.
        loadKillTime(true);
    }

    /**
     * Fetches slots and lets killTimeAdapter pick the current selection, then chains into
     * loadGoodsData with both scroll flags set. On success this method leaves the dialog open and
     * passes isNeedShowLoading on, so the goods request's onEnd dismisses it.
     */
    private void loadKillTime(boolean isNeedShowLoading) {
        EasyHttp.get(this)
                .api(KillTimeApi.class)
                .request(new OnHttpListener<HttpData<List<KillTimeApi.KillTimeData>>>() {

                    @Override
                    public void onStart(Call call) {
                        if (isNeedShowLoading) {
                            getLoadDialog().show();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<List<KillTimeApi.KillTimeData>> result) {
                        killTimeAdapter.setKillTimeDataList(result.getData());
                        currentId = killTimeAdapter.getCurrentId();
                        loadGoodsData(true, true, isNeedShowLoading);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the goods request never starts, so the dialog and any running
                        // refresh header have to be closed here.
                        XToastUtils.toast(e.getMessage());
                        if (isNeedShowLoading) {
                            getLoadDialog().dismiss();
                        }
                        if (srf_refresh.isRefreshing()) {
                            srf_refresh.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Requests page currentPage + 1 for currentId. The boolean arguments choose which strips
     * scroll to the start and whether onEnd dismisses the dialog. For example, after a refresh
     * currentPage is 0, so page 1 is requested and replaces the lists; a following load-more
     * requests page 2 and appends to them.
     */
    private void loadGoodsData(boolean saleOutScrollToFirst, boolean killTimeScrollToFirst, boolean isNeedShowLoading) {
        currentPage++;
        EasyHttp.get(this).api(new KillGoodsApi().setCurrent(currentPage)
                .setId(currentId)).request(new OnHttpListener<HttpData<GoodsData>>() {
            @Override
            public void onSucceed(HttpData<GoodsData> result) {
                // Page 1 replaces the lists; later pages append to them.
                if (currentPage == 1) {
                    saledFinishGoodsList.clear();
                    goodsList.clear();
                }
                if (result.getData() != null && result.getData().getRecords() != null) {
                    for (int i = 0; i < result.getData().getRecords().size(); i++) {
                        // Once the slot has started, records flagged isSecKillGoods go to the
                        // sold-out strip. Before it starts, every record goes to the main list.
                        if (killTimeAdapter.currentIsStart()) {
                            if (result.getData().getRecords().get(i).isSecKillGoods()) {
                                saledFinishGoodsList.add(result.getData().getRecords().get(i));
                            } else {
                                goodsList.add(result.getData().getRecords().get(i));
                            }
                        } else {
                            goodsList.add(result.getData().getRecords().get(i));
                        }
                    }
                }
                // The whole sold-out section is hidden while it has no records.
                if (saledFinishGoodsList.size() > 0) {
                    ll_sale_out.setVisibility(View.VISIBLE);
                } else {
                    ll_sale_out.setVisibility(View.GONE);
                }
                soldOutAdapter.setGoodsDataList(saledFinishGoodsList);
                killGoodsAdapter.setRecordsList(goodsList);
                // Finishes whichever gesture triggered this load, whether load-more or refresh.
                if (srf_refresh.isLoading()) {
                    srf_refresh.finishLoadMore(true);
                }
                if (srf_refresh.isRefreshing()) {
                    srf_refresh.finishRefresh(true);
                }
                // An empty page turns off further load-more. A non-empty page, or a null data or
                // records field, turns it back on. For example, if page 3 returns 0 records, the
                // footer stops offering more.
                if (result.getData() != null && result.getData().getRecords() != null
                        && result.getData().getRecords().size() <= 0) {
                    srf_refresh.setNoMoreData(true);
                } else {
                    srf_refresh.setNoMoreData(false);
                }
                if (saleOutScrollToFirst) {
                    rlv_sold_out.scrollToPosition(0);
                }
                if (killTimeScrollToFirst) {
                    rlv_kill_time.scrollToPosition(0);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Undoes the pre-increment so a retry requests the same page. If a gesture
                // triggered the load, its header or footer shows the failure; otherwise the error
                // is toasted.
                currentPage--;
                if (srf_refresh.isLoading() || srf_refresh.isRefreshing()) {
                    if (srf_refresh.isLoading()) {
                        srf_refresh.finishLoadMore(false);
                    } else {
                        srf_refresh.finishRefresh(false);
                    }
                } else {
                    XToastUtils.toast(e.getMessage());
                }
            }

            @Override
            public void onEnd(Call call) {
                // onEnd follows both success and failure, so the dialog from loadKillTime or the
                // slot click closes here either way.
                if (isNeedShowLoading) {
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        rlv_kill_time.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back button routes clicks to this activity.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
