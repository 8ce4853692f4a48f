/*
 * Shows a category's products in a two-column grid, fetched page by page for a platform chosen
 * from the category's name. For "tb" and "pdd" pull-down refresh is turned off and only load-more
 * remains; other names get both gestures. loadData and its callbacks share currentPageIndex: it is
 * raised before each request, lowered on failure, and page 1 replaces the list. Tapping a product
 * opens GoodsDetailActivity with that product.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.ixsalix.huixinxuan.home.adapter.Product2Adapter;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.listener.OnGoodsClickListener;
import com.ixsalix.huixinxuan.net.api.home.GoodsDataApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 猜你喜欢 淘宝和拼多多
 */
public class HomeLikeItem2Fragment extends BaseFragment {

    @BindView(R.id.like_item_refresh)
    SmartRefreshLayout like_item_refresh;
    @BindView(R.id.like_item_recycler)
    RecyclerView like_item_recycler;

    private Product2Adapter product2Adapter;
    private List<Product> products;
    /**
     * Last requested page; 0 before any request, so the next loadData fetches page 1.
     */
    private int currentPageIndex=0;//当前页码

    private MaxCategory category;
    /**
     * Stays 1 for every category name other than "pdd", including names that are neither "tb" nor
     * "pdd".
     */
    private int platform=1;// 1 淘宝  2拼多多

    @Override
    protected int getLayoutId() {
        return R.layout.home_like_item2;
    }

    @Override
    protected void initData() {
        category= (MaxCategory) getArguments().getSerializable("category");

        ClassicsFooter footer=new ClassicsFooter(getActivity());
        footer.setAccentColor(Color.parseColor("#333333"));
        ClassicsHeader classicsHeader=new ClassicsHeader(getActivity());
        classicsHeader.setAccentColor(Color.parseColor("#333333"));
        //淘宝和拼多多没有刷新
        if(category.getName().equals("pdd")||category.getName().equals("tb")){
            like_item_refresh.setRefreshFooter(footer);
            like_item_refresh.setEnableRefresh(false);
            like_item_refresh.setEnableLoadMore(true);
        }else {
            like_item_refresh.setRefreshFooter(footer);
            like_item_refresh.setRefreshHeader(classicsHeader);
            like_item_refresh.setEnableRefresh(true);
            like_item_refresh.setEnableLoadMore(true);
        }

        // Two columns; the same manager is also given to Product2Adapter.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        like_item_recycler.setLayoutManager(gridLayoutManager);
        products=new ArrayList<>();
        product2Adapter=new Product2Adapter(getActivity(),gridLayoutManager, products);
        like_item_recycler.setAdapter(product2Adapter);

        currentPageIndex=0;

    // Must run before loadData, since the request reads platform.
    if(category.getName().equals("tb")){
        platform=1;
    }else if(category.getName().equals("pdd")){
        platform=2;
    }

        loadData();
    }



    private void loadData(){
        // Raised before the request so the callbacks know which page came back.
        currentPageIndex++;

        EasyHttp.get(this).api(new GoodsDataApi().setPlatform(platform).setGoodsType(category.getId()+"")
                .setCurrent(currentPageIndex)).request(new OnHttpListener<HttpData<GoodsData>>() {
            @Override
            public void onSucceed(HttpData<GoodsData> result) {
                // Page 1 replaces earlier items; later pages append.
                if(currentPageIndex==1)
                    products.clear();

                if(result.getData()!=null&&result.getData().getRecords()!=null){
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
                product2Adapter.setProductList(products);

                if(like_item_refresh.isLoading()){
                    like_item_refresh.finishLoadMore(true);
                }
                if(like_item_refresh.isRefreshing()){
                    like_item_refresh.finishRefresh(true);
                }
                // Paging stops only when the server returns an empty, non-null records list.
                if(result.getData()!=null&&result.getData().getRecords()!=null&&result.getData().getRecords().size()<=0){
                    like_item_refresh.setNoMoreData(true);
                }else {
                    like_item_refresh.setNoMoreData(false);
                }

            }

            @Override
            public void onFail(Exception e) {
                // Sets the counter back so the next attempt asks for the failed page again.
                currentPageIndex--;
                // A gesture's indicator is closed as failed; without a gesture the error is
                // toasted.
                if(like_item_refresh.isLoading()||like_item_refresh.isRefreshing()){
                    if(like_item_refresh.isLoading()){
                        like_item_refresh.finishLoadMore(false);
                    }else {
                        like_item_refresh.finishRefresh(false);
                    }
                    like_item_refresh.finishLoadMore(false);
                }else {
                    XToastUtils.toast(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        like_item_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the reload fetch page 1 and replace the list.
                currentPageIndex=0;
                //一定要刷新数据
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Needs product2Adapter, which initData creates, so initData has to run first.
        product2Adapter.setOnGoodsClickListener(new OnGoodsClickListener() {
            @Override
            public void onItemClick(Product product) {
                // Casts the host activity, so the fragment has to be hosted by a BaseActivity.
                GoodsDetailActivity.startGoodsDetailActivity((BaseActivity) getActivity(),product);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Stores the category under the key that initData reads back.
     */
    public static HomeLikeItem2Fragment init(MaxCategory category) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("category",category);
        HomeLikeItem2Fragment fragment=new HomeLikeItem2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
