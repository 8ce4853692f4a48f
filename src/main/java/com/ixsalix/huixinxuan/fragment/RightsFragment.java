/*
 * Builds a screen with a top banner image, a horizontal category strip and a four-column grid of
 * goods, filled by three independent network requests started in initData. The menu request
 * returns one list whose entries each carry an id, a title and their goods; the strip shows the
 * titles, and the grid shows the goods of the entry at currentType, which a strip click changes.
 * Pop-up ads are shown as a queue, one dialog at a time, and each show and click is reported to
 * the server before the dialog opens or the browser starts. Pull-to-refresh reloads the banner and
 * the menu but not the pop-ups.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.listener.OnBehaviorActionFinishListener;
import com.ixsalix.huixinxuan.net.api.ad.AdDialogApi;
import com.ixsalix.huixinxuan.net.api.ad.CommonAdApi;
import com.ixsalix.huixinxuan.net.api.ad.SaveBehaviorApi;
import com.ixsalix.huixinxuan.net.api.rights.RightMenuDataApi;
import com.ixsalix.huixinxuan.net.api.rights.bean.GoodsItem;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.rights.adapter.LeftMenuAdapter;
import com.ixsalix.huixinxuan.rights.adapter.RightItemAdapter;
import com.ixsalix.huixinxuan.rights.bean.LeftMenuDataBean;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RightsFragment extends BaseFragment {


    @BindView(R.id.iv_top_img)
    ImageView iv_top_img;

    @BindView(R.id.srl_vip)
    SmartRefreshLayout srl_vip;

    @BindView(R.id.rv_left)
    RecyclerView rv_left;
    @BindView(R.id.rv_right)
    RecyclerView rv_right;

    private LeftMenuAdapter leftMenuAdapter;
    private RightItemAdapter rightItemAdapter;
    /**
     * Index into menuData of the category whose goods fill the grid; it is reset to 0 on each menu
     * load so an index from an older, possibly longer list is not reused.
     */
    private int currentType = 0;
    /**
     * Last menu list from the server, kept so strip clicks can look up goods by position without
     * another request.
     */
    private List<RightMenuDataApi.RightMenuData> menuData;

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(1,"categroy","特权", R.drawable.vip_selector);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rights;
    }

    @Override
    protected void initData() {
        // A horizontal linear layout turns the category list into a sideways-scrolling strip
        // rather than a column.
        rv_left.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        leftMenuAdapter = new LeftMenuAdapter();
        rv_left.setAdapter(leftMenuAdapter);

        rightItemAdapter = new RightItemAdapter(getActivity());
        rv_right.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_right.setAdapter(rightItemAdapter);

        // The three requests run asynchronously and may finish in any order, so none of them reads
        // another's result.
        loadAdDialog();
        loadTopImg();
        loadMenuData();
    }

    private void loadTopImg(){
        EasyHttp.get(this)
                .api(new CommonAdApi().setType(5))
                .request(new OnHttpListener<HttpData<List<CommonAdApi.CommonAdDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CommonAdApi.CommonAdDataBean>> result) {
                        // Only the first ad in the list is used; its link is stored as the view's
                        // tag so onClick can open it later without keeping another field.
                        if(result.getData() != null && result.getData().size()>0){
                            Glide.with(getActivity())
                                    .load(result.getData().get(0).getPic())
                                    .into(iv_top_img);
                            iv_top_img.setTag(result.getData().get(0).getLink());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }



    /**
     * Treats the list as a queue: the head item is reported as shown, then displayed, and
     * dismissing it removes it from the list and calls this method again, so each dialog opens
     * only after the previous one closes. The list passed in is changed in place, and an empty
     * list ends the chain.
     */
    private void showAdDialog(List<AdDialogApi.AdData> data){
        if(data.size()>0){
            final AdDialogApi.AdData itemData = data.get(0);
            userBehaviorAction("show", itemData.getId(), itemData.getLink(), new OnBehaviorActionFinishListener() {
                @Override
                public void onBehaviorFinish() {
                    AdDialog dialog = AdDialog.init(itemData.getPic(), itemData.getTime());
                    dialog.setOnDialogClickListener(new AdDialog.OnDialogClickListener() {
                        @Override
                        public void onDismissClick(AdDialog dialog) {
                            // Removing the head before recursing shrinks the queue; for example,
                            // three ads give three dialogs in turn, and the size check stops the
                            // chain once the count reaches zero.
                            data.remove(0);
                            dialog.dismiss();
                            showAdDialog(data);
                        }

                        @Override
                        public void onPointClick(AdDialog dialog) {
                            // A tap does not close the dialog; the ad link opens in the browser
                            // once the click report finishes.
                            userBehaviorAction("click", itemData.getId(), itemData.getLink(), new OnBehaviorActionFinishListener() {
                                @Override
                                public void onBehaviorFinish() {
                                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), itemData.getLink());

                                }
                            });
                        }
                    });
                    dialog.show(getActivity().getSupportFragmentManager(),"");
                }
            });
        }
    }

    private void loadAdDialog(){
        EasyHttp.get(this)
                .api(new AdDialogApi()
                        .setSite(2))
                .request(new OnHttpListener<HttpData<List<AdDialogApi.AdData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<AdDialogApi.AdData>> result) {
                        // A null or empty result shows no dialog at all.
                        if(result.getData() != null && result.getData().size()>0){
                            showAdDialog(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }


    /**
     * The callback runs on both success and failure, so the UI step waiting on it still happens if
     * the report cannot be sent. The channel code is read from the application's stored user info
     * on each call.
     */
    private void userBehaviorAction(String behavior, String popId, String link, OnBehaviorActionFinishListener behaviorActionFinishListener){
        EasyHttp.post(this)
                .api(new SaveBehaviorApi()
                        .setBehavior(behavior)
                        .setAppPopId(popId)
                        .setLink(link)
                        .setChannelCode(BaseApplication.getInstance().getUserInfo().getChannelCode()))
                .request(new OnHttpListener<HttpData<Object> >() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        behaviorActionFinishListener.onBehaviorFinish();
                    }
                    @Override
                    public void onFail(Exception e) {
                        behaviorActionFinishListener.onBehaviorFinish();
                    }
                });
    }

    private void loadMenuData(){
        EasyHttp.get(this).api(new RightMenuDataApi()).
                request(new OnHttpListener<HttpData<List<RightMenuDataApi.RightMenuData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<RightMenuDataApi.RightMenuData>> result) {
                        if(result.getData() != null ){
                            menuData = result.getData();
                            currentType = 0;
                            leftMenuAdapter.setData(createLeftDataFromNetData(result.getData()));
                            // The strip is replaced even for an empty list, but the grid is only
                            // updated when a first entry exists to read.
                            if (!result.getData().isEmpty()) {
                                rightItemAdapter.setGoodsItemList(result.getData().get(currentType).getVirtualGoods());
                            }
                        }
                        // onEnd below stops the spinner too; onEnd runs when the request finishes,
                        // succeeded or not, so a failed refresh does not leave the spinner
                        // spinning.
                        if(srl_vip.isRefreshing()) {
                            srl_vip.finishRefresh();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        if(srl_vip.isRefreshing()) {
                            srl_vip.finishRefresh();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Maps each menu entry to a strip item carrying its id and title, with only index 0 marked
     * selected, which matches currentType being reset to 0. For example, three entries give the
     * flags true, false, false. Null input gives an empty list.
     */
    private List<LeftMenuDataBean> createLeftDataFromNetData(List<RightMenuDataApi.RightMenuData> data){
        List<LeftMenuDataBean> result = new ArrayList<>();
        if(data == null){
            return result;
        }
        for (int i =0 ;i<data.size();i++){
            result.add(new LeftMenuDataBean(data.get(i).getId(),data.get(i).getTitle(),i==0));
        }
        return result;
    }

    @Override
    protected void initListener() {
        leftMenuAdapter.setOnItemClickListener((itemData, position) -> {
            // The clicked position indexes menuData directly, which depends on the strip having
            // been built from that same list in the same order.
            currentType = position;
            rightItemAdapter.setGoodsItemList(menuData.get(currentType).getVirtualGoods());
        });
        rightItemAdapter.setOnItemClickListener(new RightItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsItem data) {
                // The detail page is a fixed base URL with the goods id appended as the goodsId
                // query parameter.
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), Constant.RIGHTS_DETAIL_URL + "?goodsId=" + data.getId());
            }
        });

        // The fragment itself is the click listener, and onClick tells the views apart by their
        // id.
        iv_top_img.setOnClickListener(this);

        // Refreshing reloads the banner and the menu; the pop-up ads are left out, so they appear
        // only once, when initData runs.
        srl_vip.setOnRefreshListener(refreshLayout ->{
            loadTopImg();
            loadMenuData();
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_top_img){
            // The tag stays null until a banner request succeeds with at least one ad, so taps
            // before that do nothing.
            Object link = iv_top_img.getTag();
            if(link != null){
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), (String) link);
            }
        }
    }
}
