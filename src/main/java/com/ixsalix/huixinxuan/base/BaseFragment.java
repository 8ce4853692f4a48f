/*
 * Gives fragments one inflate-bind-init sequence. onCreateView inflates the subclass layout, binds
 * views, runs initData and initListener, then returns the view, and onDestroyView unbinds.
 * Fragments that return menu data from getFragmentDataBean can be sorted by its index.
 */
package com.ixsalix.huixinxuan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalix.huixinxuan.bean.FragmentDataBean;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：布局、绑定，按 fragmentDataBean 的 index 排序
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, Comparable<BaseFragment> {

    /**
     * Filled during construction by calling getFragmentDataBean, which returns null unless a
     * subclass overrides it.
     */
    public FragmentDataBean fragmentDataBean = getFragmentDataBean();
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initListener();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 底部导航的 fragment 重写，返回其菜单信息
     */
    protected FragmentDataBean getFragmentDataBean() {
        return null;
    }

    protected int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Nulled after unbinding, so a second onDestroyView does not unbind again.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public int compareTo(BaseFragment o) {
        // Sorts ascending by index, e.g. index 0 comes before 2. Both fragments must have non-null
        // menu data.
        return Integer.compare(fragmentDataBean.getIndex(), o.fragmentDataBean.getIndex());
    }
}
