/*
 * Shows a product card in a full-screen dialog. onCreateView inflates the layout, binds the views
 * through ButterKnife, reads a Product from the "goods" argument and fills the views via
 * loadIntoView. loadData can later swap the product and refill the same views. onViewCreated wires
 * the close, search-more and detail icons, and the last two pass the current product or its title
 * on to other activities. show is overridden to add the fragment with a commit that tolerates
 * saved state.
 */
package com.ixsalix.huixinxuan.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.GoodsDetailActivity;
import com.ixsalix.huixinxuan.activity.GoodsSerachActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.home.bean.Product;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * TKL display card
 */
public class TKLDialog extends DialogFragment {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.iv_type_icon)
    ImageView iv_type_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tag_back)
    TextView tv_tag_back;
    @BindView(R.id.tv_tag_coupon)
    TextView tv_tag_coupon;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_cankao)
    TextView tv_cankao;
    @BindView(R.id.tv_sale_count)
    TextView tv_sale_count;
    @BindView(R.id.iv_search_more)
    ImageView iv_search_more;
    @BindView(R.id.iv_show_detail)
    ImageView iv_show_detail;




    /**
     * Set from the arguments in onCreateView or by loadData. getItemId, loadIntoView and the click
     * handlers all read it, so it must be set before any of them runs.
     */
    private Product product;


    public String getItemId(){
        return product.getItemId();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Sets DialogFragment's private dismissed and shown-by-me flags by reflection, as the
            // base show would, because this override never calls super.show. If a field cannot be
            // found, the exception is only printed and the dialog is still added.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this,false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this,true);
        }catch (Exception e){
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this,tag);
        // commitAllowingStateLoss lets show run after the host has saved its state without
        // throwing, but the add may then be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is sized here because the dialog and its window exist once the fragment
        // resumes. MATCH_PARENT in both directions makes the card fill the screen.
        if (getActivity()!=null && Objects.requireNonNull(getDialog()).getWindow()!=null){
            Objects.requireNonNull(getDialog().getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_tkl,null);
        ButterKnife.bind(this,view);
        // The caller must put a serializable Product under the key "goods" in the arguments.
        product= (Product) getArguments().getSerializable("goods");
        loadIntoView();
        return view;
    }

    private void loadIntoView() {
        Glide.with(getActivity()).load(product.getImg()).into(iv_pic);
        tv_title.setText(product.getTitle());
        /**
         * 判断如果有返现并且返现值大于0，才显示返现标签
         */
        if (product.getSave_money()!=null && new BigDecimal(product.getSave_money()).signum()==1){
            // For "5.00" signum is 1, so the tag reads 返现￥5.00, while "0" or "-2" hide it. The
            // value must parse as a number for the BigDecimal constructor.
            tv_tag_back.setVisibility(View.VISIBLE);
            tv_tag_back.setText("返现￥"+ product.getSave_money());
        }else {
            tv_tag_back.setVisibility(View.GONE);
        }

        /**
         * 判断如果没有优惠券，则不显示优惠券标签
         */
        if (product.getCoupon()==null){
            tv_tag_coupon.setVisibility(View.GONE);
        }else {
            tv_tag_coupon.setVisibility(View.VISIBLE);
            tv_tag_coupon.setText(product.getCoupon()+"元券");
        }
        /**
         * 来源：0-淘宝,1-天猫,2-拼多多
         */
        if (product.getOrigin().equals("0")){
            iv_type_icon.setImageResource(R.drawable.tb_round);
            tv_cankao.setText("￥"+ product.getMarket_price() +" 淘宝参考价");
        }else if (product.getOrigin().equals("1")){
            iv_type_icon.setImageResource(R.drawable.tm_round);
            tv_cankao.setText("￥"+ product.getMarket_price() +" 天猫参考价");
        }else if (product.getOrigin().equals("2")){
            iv_type_icon.setImageResource(R.drawable.pdd_round);
            tv_cankao.setText("￥"+ product.getMarket_price() +" 拼多多参考价");
        }
        /**
         * 设置删除线
         */
        tv_cankao.setPaintFlags(tv_cankao.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price.setText(product.getPrice());
        tv_sale_count.setText("已售"+ product.getSales());

    }

    public void loadData(Product product){
        this.product = product;
        // loadIntoView writes straight into the bound views, so this must only be called after
        // onCreateView has bound them.
        loadIntoView();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_close.setOnClickListener(v -> dismiss());
        iv_search_more.setOnClickListener(v -> {
            // The host activity is cast to BaseActivity, so this dialog must be shown from one.
            GoodsSerachActivity.startGoodsSearchMoreAction((BaseActivity) getActivity(), product.getTitle());
        });
        iv_show_detail.setOnClickListener(v -> {
            GoodsDetailActivity.startGoodsDetailActivity((BaseActivity)getActivity(),product);
        });
    }

}
