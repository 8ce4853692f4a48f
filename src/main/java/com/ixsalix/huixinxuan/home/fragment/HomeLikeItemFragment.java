/*
 * Shows a paged list of products for one category, fetching each page over HTTP and feeding the
 * results into a list that the adapter shares. init stores the category in the arguments. initData
 * sets up the refresh layout, adapter and platform, then requests page 1. initListener wires
 * pull-to-refresh, which starts again from page 1, load-more, which asks for the next page, and
 * item taps, which open the detail screen. currentPageIndex is shared state: loadData raises it
 * before each request, a failed request lowers it again, and a successful first page empties the
 * list before appending.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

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
import com.ixsalix.huixinxuan.activity.GoodsDetailActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.home.adapter.ProductAdapter;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;
import com.ixsalix.huixinxuan.net.api.home.GoodsDataApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeLikeItemFragment extends BaseFragment{

    /**
     * Refresh container: for the "pdd" and "tb" categories it has only a load-more footer, and for
     * any other category it has both header and footer.
     */
    @BindView(R.id.like_item_refresh)
    SmartRefreshLayout like_item_refresh;

    @BindView(R.id.like_item_recycler)
    RecyclerView like_item_recycler;

    /**
     * Comes from the arguments; its name picks the refresh mode and platform, and its id is sent
     * as the goods type of every request.
     */
    private MaxCategory category;

    private ProductAdapter productAdapter;
    /**
     * The adapter holds this same list; responses change it in place and then hand it to the
     * adapter again.
     */
    private List<Product> products;

    /**
     * Page last requested, where 0 means none yet; loadData raises it before sending, so the first
     * request asks for page 1.
     */
    private int currentPageIndex = 0;

    /**
     * Platform code sent with each request: 1 unless initData finds the "pdd" category, which sets
     * it to 2.
     */
    private int platform = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.home_like_item;
    }

    @Override
    protected void initData()
    {
        // Needs the "category" argument that init stores; a fragment built without init has no
        // arguments, so this line cannot succeed.
        category = (MaxCategory) getArguments().getSerializable("category");

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setAccentColor(Color.parseColor("#333333"));

        ClassicsHeader header = new ClassicsHeader(getActivity());
        header.setAccentColor(Color.parseColor("#333333"));

        // "pdd" and "tb" lists can only be extended at the bottom, with no pull-to-refresh header;
        // every other category allows both gestures.
        if (category.getName().equals("pdd") || category.getName().equals("tb"))
        {
            like_item_refresh.setRefreshFooter(footer);
            like_item_refresh.setEnableRefresh(false);
            like_item_refresh.setEnableLoadMore(true);
        }
        else
        {
            like_item_refresh.setRefreshFooter(footer);
            like_item_refresh.setRefreshHeader(header);
            like_item_refresh.setEnableRefresh(true);
            like_item_refresh.setEnableLoadMore(true);
        }

        like_item_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        products = new ArrayList<>();
        productAdapter = new ProductAdapter(products);
        like_item_recycler.setAdapter(productAdapter);

        // Reset so that loadData's increment makes the first request ask for page 1.
        currentPageIndex = 0;

        // Any name other than "tb" or "pdd" keeps the current value, which starts at 1.
        if (category.getName().equals("tb"))
            platform = 1;
        else if (category.getName().equals("pdd"))
            platform = 2;

        loadData();
    }

    private void loadData()
    {
        // Raised before the request so the listener sees the page being fetched; after a refresh
        // sets 0, this gives 1 and the success path clears the old rows.
        currentPageIndex++;

        // The request carries the platform, the category id as a string and the page number.
        EasyHttp.get(HomeLikeItemFragment.this)
                .api(new GoodsDataApi()
                        .setPlatform(platform)
                        .setGoodsType(category.getId()+"")
                        .setCurrent(currentPageIndex))
                .request(new OnHttpListener<HttpData<GoodsData>>() {
                    @Override
                    public void onSucceed(HttpData<GoodsData> data)
                    {
                        // Page 1 replaces the list, while any later page is appended to it.
                        if (currentPageIndex == 1)
                            products.clear();

                        // A null body or a null records list adds nothing; otherwise each record
                        // is copied field by field into a new Product.
                        if (data.getData() != null && data.getData().getRecords() != null)
                            for (int i = 0; i < data.getData().getRecords().size(); i++)
                                products.add(new Product(
                                        data.getData().getRecords().get(i).getSmallImages(),
                                        data.getData().getRecords().get(i).getPictUrl(),
                                        data.getData().getRecords().get(i).getTitle(),
                                        data.getData().getRecords().get(i).getRebateMoney(),
                                        data.getData().getRecords().get(i).getCouponAmount(),
                                        data.getData().getRecords().get(i).getUserType(),
                                        data.getData().getRecords().get(i).getZkFinalPrice(),
                                        data.getData().getRecords().get(i).getHxxPrice(),
                                        data.getData().getRecords().get(i).getVolume(),
                                        data.getData().getRecords().get(i).getItemId(),
                                        data.getData().getRecords().get(i).getCouponStartTime(),
                                        data.getData().getRecords().get(i).getCouponEndTime()));

                        // Handing the list over again after changing it is how the adapter picks
                        // up the new rows.
                        productAdapter.setProductList(products);

                        // Closes whichever gesture started this load; on the first load from
                        // initData neither is active, so nothing is closed.
                        if (like_item_refresh.isLoading())
                            like_item_refresh.finishLoadMore(true);
                        if (like_item_refresh.isRefreshing())
                            like_item_refresh.finishRefresh(true);

                        // Only an empty records list sets no-more-data, which stops further
                        // load-more. A null body or null records clears the flag, as any non-empty
                        // page does. For example, if page 4 returns 0 records, the footer shows no
                        // more data.
                        if (data.getData() != null && data.getData().getRecords() != null && data.getData().getRecords().size() <= 0)
                            like_item_refresh.setNoMoreData(true);
                        else
                            like_item_refresh.setNoMoreData(false);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Rolls the counter back so the next attempt asks for the same page; a
                        // failed page 3 leaves it at 2, and the next load-more requests 3 again.
                        currentPageIndex--;
                        // If a gesture is running, its indicator is closed as failed; otherwise,
                        // as on the first load, the error message is shown as a toast.
                        if (like_item_refresh.isLoading() || like_item_refresh.isRefreshing())
                        {
                            if (like_item_refresh.isLoading())
                                like_item_refresh.finishLoadMore(false);
                            else
                                like_item_refresh.finishRefresh(false);

                            like_item_refresh.finishLoadMore(false);
                        }
                        else
                            XToastUtils.toast(e.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        // Refresh sets the counter to 0 so loadData fetches page 1 and clears the list; load-more
        // simply fetches the page after the current one.
        like_item_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                currentPageIndex = 0;
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Opens the detail screen for the tapped product; the host activity is cast to
        // BaseActivity, so the fragment must sit inside one.
        productAdapter.setOnGoodsClickListener(new OnGoodsClickListener() {
            @Override
            public void onItemClick(Product product)
            {
                GoodsDetailActivity.startGoodsDetailActivity((BaseActivity) getActivity(), product);
            }
        });
    }

    @Override
    public void onClick(View v)
    {

    }

    /**
     * Stores the category under the "category" key that initData reads, so MaxCategory must be
     * Serializable.
     */
    public static HomeLikeItemFragment init(MaxCategory category)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        HomeLikeItemFragment homeLikeItemFragment = new HomeLikeItemFragment();
        homeLikeItemFragment.setArguments(bundle);

        return  homeLikeItemFragment;
    }
}
