/*
 * Shows one category's products as a paged vertical list, with an optional row of sub-category
 * tiles above it. initData reads the category from the arguments, sets up the pull-to-refresh
 * layout and the adapter, then requests page 1 through loadCommonData. initListener wires the
 * gestures: pull-down resets the page counter to 0 before reloading, and pull-up asks for the next
 * page. The request and its callbacks share currentPage: it is raised before each request, lowered
 * again on failure, and a page-1 result replaces the list instead of appending to it.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.home.adapter.ProductAdapter;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.home.bean.MinCategory;
import com.ixsalix.huixinxuan.home.bean.Product;
import com.ixsalix.huixinxuan.net.api.home.GoodsDataApi;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 通用分类
 */
public class HomeCommonItemFragment extends BaseFragment {

    /**
     * Filled by HomeCommonItemFragment_ViewBinding when the layout is bound, and set back to null
     * by its unbind.
     */
    @BindView(R.id.common_item_refresh)
    SmartRefreshLayout common_item_refresh;
    @BindView(R.id.common_item_search_con)
    AutoNewLineLayout common_item_search_con;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;

    private ProductAdapter adapter;
    /**
     * The list handed to ProductAdapter at construction and passed again after every load; it is
     * emptied only when page 1 arrives.
     */
    private List<Product> products;
    /**
     * Holds the last requested page number; 0 means none yet, so the next increment in
     * loadCommonData asks for page 1.
     */
    private int currentPage=0;//当前页码
    @Override
    protected int getLayoutId() {
        return R.layout.home_common_item;
    }

    private MaxCategory category;
    @Override
    protected void initData() {
        // Reads the key written by init; this category's id is sent as the goods type on every
        // request.
        category= (MaxCategory)getArguments().getSerializable("category");

        ClassicsHeader classicsHeader=new ClassicsHeader(getActivity());
        classicsHeader.setAccentColor(Color.parseColor("#333333"));
        ClassicsFooter classicsFooter=new ClassicsFooter(getActivity());
        classicsFooter.setAccentColor(Color.parseColor("#333333"));
        common_item_refresh.setRefreshHeader(classicsHeader);
        common_item_refresh.setRefreshFooter(classicsFooter);
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity()));

        products=new ArrayList<>();
        currentPage=0;
        adapter=new ProductAdapter( products);
        // This vertical, non-reversed manager replaces the one set a few lines earlier and is the
        // one in effect.
        rlv_data.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rlv_data.setAdapter(adapter);

        // The first load runs without a gesture, so a failure here is shown as a toast rather than
        // on the header.
        loadCommonData();//加载通用数据

        // An empty list hides the sub-category row, so it stays hidden until loadGridData is
        // called with tiles.
        loadGridData(new ArrayList<>());
    }

    //加载通用数据
    private void loadCommonData(){
        // Raised before the request so the callbacks see the page being fetched; after a refresh
        // sets 0, this becomes 1.
        currentPage++;
        EasyHttp.get(this).api(new GoodsDataApi().setGoodsType(category.getId()+"").setCurrent(currentPage)).request(new OnHttpListener<HttpData<GoodsData>>() {
            @Override
            public void onSucceed(HttpData<GoodsData> result) {
                // Page 1 means a first load or a refresh, so earlier items are dropped; later
                // pages append.
                if(currentPage==1)
                    products.clear();

                // With null data or null records nothing is added, but the adapter is still
                // updated and any spinner is still stopped below.
                if(result.getData()!=null&&result.getData().getRecords()!=null){
                    for (int i = 0; i < result.getData().getRecords().size(); i++) {
                        // Each record is copied field by field into a Product, in the order the
                        // constructor takes them.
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
                adapter.setProductList(products);

                // The same callback serves both load-more and refresh, so each indicator is
                // checked and closed on its own.
                if(common_item_refresh.isLoading()){
                    common_item_refresh.finishLoadMore(true);
                }
                if(common_item_refresh.isRefreshing()){
                    common_item_refresh.finishRefresh(true);
                }
                // No-more-data is set only for a non-null, empty records list; for example, page 3
                // with 0 records stops the footer from asking for page 4, while a null result
                // leaves loading enabled.
                if(result.getData()!=null&&result.getData().getRecords()!=null&&result.getData().getRecords().size()<=0){
                    common_item_refresh.setNoMoreData(true);
                }else {
                    common_item_refresh.setNoMoreData(false);
                }

            }

            @Override
            public void onFail(Exception e) {
                // Undoes the increment so the next try asks for the same page; a failed page 2
                // sets the counter back to 1, and the next load-more requests 2 again.
                currentPage--;
                // A gesture's indicator is closed with false to show the failure; with no gesture
                // running, the error message is toasted instead.
                if(common_item_refresh.isLoading()||common_item_refresh.isRefreshing()){
                    if(common_item_refresh.isLoading()){
                        common_item_refresh.finishLoadMore(false);
                    }else {
                        common_item_refresh.finishRefresh(false);
                    }
                }else {
                    XToastUtils.toast(e.getMessage());
                }
            }
        });
    }

    /**
     * Rebuilds the sub-category tiles: a null list leaves the current tiles untouched, and an
     * empty list clears them and hides the container.
     */
    public void loadGridData(List<MinCategory> list){
        if(list!=null){
            common_item_search_con.removeAllViews();

            if(list.size()==0){
                common_item_search_con.setVisibility(View.GONE);
                return;
            }else {
                common_item_search_con.setVisibility(View.VISIBLE);
            }
                // Each tile is a fifth of the screen width minus one pixel, so five fit in a row;
                // a 1080 px screen gives 215 px tiles.
                int w=getScreenWidth()/5-1;
                for (MinCategory category:list){
                    // Inflated without a parent, so the tile's width comes only from the params
                    // set next.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_category_item, null);
                    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(params);
                    ImageView logo=view.findViewById(R.id.category_item_logo);
                    // getImg is used directly as a drawable resource id.
                    logo.setImageResource(category.getImg());
                    TextView title=view.findViewById(R.id.category_item_title);
                    title.setText(category.getTitle());
                    common_item_search_con.addView(view);
                }
        }
    }

    @Override
    protected void initListener() {
        common_item_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadCommonData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to 0 makes loadCommonData fetch page 1, which clears the old items on
                // success.
                currentPage=0;
                loadCommonData();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The only place the "category" argument is stored; initData reads it back and dereferences
     * it.
     */
    public static HomeCommonItemFragment init(MaxCategory category) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("category",category);
        HomeCommonItemFragment fragment=new HomeCommonItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
