/*
 * Fills a wrapping container with category shortcut tiles, each showing a title, an icon and an
 * optional tag, and opening its link in the in-app browser when tapped. The list arrives through
 * the arguments set by init and is drawn once in initData. loadData can also be called again to
 * redraw, since it empties the container first.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.home.bean.Category;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeRec3CategoryFragment extends BaseFragment{

    @BindView(R.id.home_item_category)
    AutoNewLineLayout home_item_category;


    @Override
    protected int getLayoutId()
    {
        return R.layout.home_item_category;
    }

    @Override
    protected void initData()
    {
        // Unchecked cast of the list that init stored under "category".
        List<Category> categories = (List<Category>) getArguments().getSerializable("category");

        loadData(categories);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    public final void loadData(List<Category> categories)
    {
        // Emptying the container first keeps repeated calls from stacking duplicate tiles.
        home_item_category.removeAllViews();

        // An empty list leaves the container empty.
        for (Category category : categories)
        {
            // 这里是动态加载布局文件
            RelativeLayout item_home_category = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_category_item, null);

            // 设置布局的宽高
            RelativeLayout.MarginLayoutParams layoutParams = new RelativeLayout.MarginLayoutParams(
                    DensityUtil.dip2px(getContext(), 290)/3, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Each tile is one third of the value dip2px returns for 290, so three tiles share
            // that span; if it returns 870, each tile is 290 px wide, and the height wraps its
            // content.
            item_home_category.setLayoutParams(layoutParams);
            item_home_category.setGravity(Gravity.CENTER_HORIZONTAL);

            // 获取相对应的组件
            ImageView category_item_logo = item_home_category.findViewById(R.id.category_item_logo);
            // These lookups depend on home_category_item containing these ids.
            TextView category_item_title = item_home_category.findViewById(R.id.category_item_title);
            TextView tv_tag = item_home_category.findViewById(R.id.tv_tag);

            //设置相应的信息
            category_item_title.setText(category.getTitle());

            //使用Glide框架来加载图片
            Glide.with(getActivity()).load(category.getIcon()).into(category_item_logo);

            //设置tag
            if (category.getTag() == null || category.getTag().equals(""))
                tv_tag.setVisibility(View.GONE);
            else
            {
                // The tag is shown only when it is non-null and non-empty; otherwise it is GONE
                // and takes no space.
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText(category.getTag());
            }


            //设置每一个快捷指令的点击事件
            item_home_category.setOnClickListener((View v) -> {
                //跳转到浏览器中去
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), category.getLink());
            });

            // 添加到容器中
            home_item_category.addView(item_home_category);
        }
    }

    /**
     * ArrayList is used because putSerializable needs a Serializable value, and each Category must
     * be serializable too.
     */
    public static HomeRec3CategoryFragment init(ArrayList<Category> arrayList)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", arrayList);

        HomeRec3CategoryFragment homeRec3CategoryFragment = new HomeRec3CategoryFragment();
        homeRec3CategoryFragment.setArguments(bundle);

        return homeRec3CategoryFragment;
    }
}
