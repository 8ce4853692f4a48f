/*
 * Runs a paged product search for the keyword typed into et_search and shows the results in a list
 * that loads more pages as the user scrolls. Clicks on the sort headers, the two platform tabs and
 * the search button reset paging, update the sort or platform state and call searchAction, which
 * sends a GoodsSearchApi request using the shared fields currentPageIndex, platform, sort and
 * sortType. The request callback appends each returned record to the products list that
 * ProductAdapter displays, and it drives the footer's load-more and no-more-data states. A
 * non-empty "title" extra in the starting intent fills the search box and searches at once.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.home.adapter.ProductAdapter;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;
import com.ixsalix.huixinxuan.net.api.home.GoodsSearchApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GoodsSerachActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_tb_tianmao)
    LinearLayout ll_tb_tianmao;
    @BindView(R.id.ll_pdd)
    LinearLayout ll_pdd;

    @BindView(R.id.search_sort_coupon)
    LinearLayout search_sort_coupon;
    @BindView(R.id.search_sort_coupon_title)
    TextView search_sort_coupon_title;
    @BindView(R.id.search_sort_coupon_image)
    ImageView search_sort_coupon_image;
    @BindView(R.id.search_sort_sale)
    LinearLayout search_sort_sale;
    @BindView(R.id.search_sort_sale_title)
    TextView search_sort_sale_title;
    @BindView(R.id.search_sort_sale_image)
    ImageView search_sort_sale_image;
    @BindView(R.id.search_sort_price)
    LinearLayout search_sort_price;
    @BindView(R.id.search_sort_price_title)
    TextView search_sort_price_title;
    @BindView(R.id.search_sort_price_image)
    ImageView search_sort_price_image;

    @BindView(R.id.search_refresh)
    SmartRefreshLayout search_refresh;

    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    /**
     * Backing list for ProductAdapter; page 1 results replace its contents and later pages are
     * appended to it.
     */
    private List<Product> products;
    private ProductAdapter productAdapter;
    @BindView(R.id.search_sort_default_title)
    TextView search_sort_default_title;

    // 0综合 1优惠券 2销量 3价格
    private int sort = 0;
    /**
     * sortType picks the sort column (0 to 3, matching the header order) and sort is its
     * direction: 0 with column 0, 2 on the first pick of a column and toggled between 2 and 1 on
     * repeat picks; both are sent with each request.
     */
    private int sortType = 0;

    /**
     * Number of the last page requested; 0 means nothing requested yet, and searchAction
     * increments it before each request, so the first request asks for page 1.
     */
    private int currentPageIndex = 0;
    /**
     * 1 selects ll_tb_tianmao and 2 selects ll_pdd; the value is sent unchanged as the request's
     * platform.
     */
    private int platform = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_serach;
    }

    public static void startGoodsSerachActivity(BaseActivity fromActivity) {
        fromActivity.startActivity(new Intent(fromActivity, GoodsSerachActivity.class));
    }

    /**
     * The title passed here is read back in initData and, when it is not empty, searched for
     * straight away.
     */
    public static void startGoodsSearchMoreAction(BaseActivity fromActivity,String title){
        Intent intent = new Intent(fromActivity, GoodsSerachActivity.class);
        intent.putExtra("title", title);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        ll_tb_tianmao.setOnClickListener(this);
        ll_pdd.setOnClickListener(this);

        search_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                searchAction(false);
            }
        });

        // productAdapter is only created in initData, so initData must run before this method or
        // this call throws a NullPointerException.
        productAdapter.setOnGoodsClickListener(new OnGoodsClickListener() {
            @Override
            public void onItemClick(Product product) {
                GoodsDetailActivity.startGoodsDetailActivity(GoodsSerachActivity.this, product);
            }
        });

        search_sort_default_title.setOnClickListener(this);
        search_sort_coupon.setOnClickListener(this);
        search_sort_sale.setOnClickListener(this);
        search_sort_price.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(Color.parseColor("#333333"));
        search_refresh.setRefreshFooter(footer);

        // Pull-to-refresh is turned off, so new searches come only from the buttons and more pages
        // only from the load-more footer.
        search_refresh.setEnableRefresh(false);
        search_refresh.setEnableLoadMore(true);

        rlv_data.setLayoutManager(new LinearLayoutManager(this));
        products = new ArrayList<>();
        // The adapter and the activity share the same products list, so adding to it in onSucceed
        // is what changes the rows shown.
        productAdapter = new ProductAdapter(products);
        rlv_data.setAdapter(productAdapter);

        // Opening through startGoodsSearchMoreAction puts the title in the box and searches with
        // the loading dialog; with no title the screen waits for input.
        String title = getIntent().getStringExtra("title");
        if (title != null && !title.equals("")) {
            et_search.setText(title);
            searchAction(true);
        }
    }

    /**
     * Every branch except back and an empty-keyword search sets currentPageIndex to 0 before
     * searching, so the next response is treated as page 1 and replaces the old list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // An empty or whitespace-only keyword shows a toast and returns before the page
                // index is reset.
                if (et_search.getText().toString().trim().equals("")) {
                    XToastUtils.toast("请输入搜索内容");
                    return;
                }
                currentPageIndex = 0;
                searchAction(true);
                break;
            case R.id.search_sort_default_title:
                currentPageIndex = 0;
                // changeSort must run before searchAction, because the request reads sort and
                // sortType when it is built.
                changeSort(0);
                searchAction(true);
                break;
            case R.id.search_sort_coupon:
                currentPageIndex = 0;
                changeSort(1);
                searchAction(true);
                break;
            case R.id.search_sort_sale:
                currentPageIndex = 0;
                changeSort(2);
                searchAction(true);
                break;
            case R.id.search_sort_price:
                currentPageIndex = 0;
                changeSort(3);
                searchAction(true);
                break;
            // Switching platform always updates the tab highlight, but searches only when a
            // keyword is present; otherwise the new platform is used by the next search.
            case R.id.ll_tb_tianmao:
                platform = 1;
                currentPageIndex = 0;
                changeBg(platform);

                if (!et_search.getText().toString().trim().equals("")) {
                    searchAction(true);
                }
                break;
            case R.id.ll_pdd:
                platform = 2;
                currentPageIndex = 0;
                changeBg(platform);
                if (!et_search.getText().toString().trim().equals("")) {
                    searchAction(true);
                }
                break;
        }
    }

    /**
     * isShow controls only whether the loading dialog appears: true for user-started searches,
     * false for load-more.
     */
    private void searchAction(boolean isShow) {
        // With no keyword the footer's load-more state is closed so it does not stay spinning, and
        // no request is sent.
        if (et_search.getText().toString().trim().equals("")) {
            search_refresh.finishLoadMore();
            return;
        }
        // Incremented before the request so the request asks for the next page; onFail decrements
        // it again so a failed page is retried on the next load-more.
        currentPageIndex++;

        EasyHttp.get(this).api(new GoodsSearchApi()
                .setCurrent(currentPageIndex)
                .setPlatform(platform)
                .setSort(sort)
                .setSortType(sortType)
                .setKeyword(et_search.getText().toString().trim()))
                .request(new OnHttpListener<HttpData<GoodsData>>() {
                    @Override
                    public void onStart(Call call) {
                        if (isShow) {
                            getLoadDialog().show();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<GoodsData> result) {

                        // Page 1 replaces the list; for example, after a sort change the index
                        // goes 0 to 1 here and the old results are cleared before the new ones are
                        // added.
                        if (currentPageIndex == 1) {
                            products.clear();
                        }
                        // Each record's fields are copied into a new Product in the order the
                        // constructor takes them; missing data or records adds nothing.
                        if (result.getData() != null && result.getData().getRecords() != null) {
                            for (int i = 0; i < result.getData().getRecords().size(); i++) {
                                products.add(new Product(
                                        result.getData().getRecords().get(i).getSmallImages(),
                                        result.getData().getRecords().get(i).getPictUrl(),
                                        result.getData().getRecords().get(i).getTitle(),
                                        result.getData().getRecords().get(i).getRebateMoney(),
                                        result.getData().getRecords().get(i).getCouponAmount(),
                                        result.getData().getRecords().get(i).getUserType(),
                                        result.getData().getRecords().get(i).getZkFinalPrice(),
                                        result.getData().getRecords().get(i).getHxxPrice(),
                                        result.getData().getRecords().get(i).getVolume(),
                                        result.getData().getRecords().get(i).getItemId(),
                                        result.getData().getRecords().get(i).getCouponStartTime(),
                                        result.getData().getRecords().get(i).getCouponEndTime()
                                ));
                            }
                        }

                        productAdapter.setProductList(products);

                        if (currentPageIndex == 1) {
                            // Only a fresh search jumps back to the top; appended pages keep the
                            // scroll position.
                            rlv_data.scrollToPosition(0);
                        }

                        if (search_refresh.isLoading()) {
                            search_refresh.finishLoadMore(true);
                        }

                        if (search_refresh.isRefreshing()) {
                            search_refresh.finishRefresh(true);
                        }

                        // No-more-data is set only for an empty record list; a null data or
                        // records value leaves load-more on, so the user can try again.
                        if (result.getData() != null && result.getData().getRecords() != null) {
                            if (result.getData().getRecords().size() <= 0) {
                                search_refresh.setNoMoreData(true);
                            } else {
                                search_refresh.setNoMoreData(false);
                            }
                        } else {
                            search_refresh.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Undoes the increment from searchAction so currentPageIndex still counts
                        // only pages that loaded.
                        currentPageIndex--;
                        // A failed load-more or refresh is reported through the footer or header
                        // state; a failed search started from a button shows the exception message
                        // as a toast instead.
                        if (search_refresh.isLoading() || search_refresh.isRefreshing()) {
                            if (search_refresh.isLoading()) {
                                search_refresh.finishLoadMore(false);
                            } else {
                                search_refresh.finishRefresh(false);
                            }
                            search_refresh.finishLoadMore(false);
                        } else {
                            XToastUtils.toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Dismissed after every request, whether it succeeded or failed, including
                        // load-more requests that never showed the dialog.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Both tabs are first set back to the normal background, so exactly one ends up selected:
     * platform 1 selects ll_tb_tianmao and any other value selects ll_pdd.
     */
    private void changeBg(int platform) {
        ll_tb_tianmao.setBackgroundResource(R.drawable.order_normal);
        ll_pdd.setBackgroundResource(R.drawable.order_normal);
        if (platform == 1) {
            ll_tb_tianmao.setBackgroundResource(R.drawable.order_selected);
        } else {
            ll_pdd.setBackgroundResource(R.drawable.order_selected);
        }
    }

    /**
     * Picking a new column starts at sort 2 and picking the same column again toggles it; for
     * example, three taps on the price header give sort 2, then 1, then 2 with sortType 3.
     */
    private void changeSort(int type) {
        // 0综合 1优惠券 2销量 3价格
        if (type == 0) {
            // The default column has no direction, so sort is reset as well as sortType.
            sortType = 0;
            sort = 0;
        } else if (type == 1) {
            if (sortType != 1) {
                sortType = 1;
                sort = 2;
            } else {
                if (sort == 2) {
                    sort = 1;
                } else {
                    sort = 2;
                }
            }
        } else if (type == 2) {
            if (sortType != 2) {
                sortType = 2;
                sort = 2;
            } else {
                if (sort == 2) {
                    sort = 1;
                } else {
                    sort = 2;
                }
            }
        } else if (type == 3) {
            if (sortType != 3) {
                sortType = 3;
                sort = 2;
            } else {
                if (sort == 2) {
                    sort = 1;
                } else {
                    sort = 2;
                }
            }
        }

        // All headers and arrows are reset first so that only the header for the current sortType
        // is highlighted afterward.
        search_sort_default_title.setTextColor(Color.parseColor("#666666"));
        search_sort_coupon_title.setTextColor(Color.parseColor("#666666"));
        search_sort_sale_title.setTextColor(Color.parseColor("#666666"));
        search_sort_price_title.setTextColor(Color.parseColor("#666666"));

        search_sort_coupon_image.setImageResource(R.mipmap.sort);
        search_sort_sale_image.setImageResource(R.mipmap.sort);
        search_sort_price_image.setImageResource(R.mipmap.sort);
        // sort 2 shows the down arrow and any other sort shows the up arrow; the default column
        // has only a title colour, no arrow.
        if (sortType == 0) {
            search_sort_default_title.setTextColor(Color.parseColor("#ffff2f2d"));
        } else if (sortType == 1){ // 优惠券
            search_sort_coupon_title.setTextColor(Color.parseColor("#ffff2f2d"));
            if (sort == 2) { // 降序
                search_sort_coupon_image.setImageResource(R.mipmap.sort_down);
            } else { // 升序
                search_sort_coupon_image.setImageResource(R.mipmap.sort_up);
            }
        } else if (sortType == 2) { // 销量
            search_sort_sale_title.setTextColor(Color.parseColor("#ffff2f2d"));
            if (sort == 2) { // 降序
                search_sort_sale_image.setImageResource(R.mipmap.sort_down);
            } else { // 升序
                search_sort_sale_image.setImageResource(R.mipmap.sort_up);
            }
        } else if (sortType == 3) { // 价格
            search_sort_price_title.setTextColor(Color.parseColor("#ffff2f2d"));
            if (sort == 2) { // 降序
                search_sort_price_image.setImageResource(R.mipmap.sort_down);
            } else { // 升序
                search_sort_price_image.setImageResource(R.mipmap.sort_up);
            }
        }
    }
}
