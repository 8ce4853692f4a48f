/*
 * Binds HomeFragment's three view fields from the inflated layout when constructed and clears them
 * on unbind, after which a second unbind throws.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout missing any of these three views fails at bind time.
    target.home_new_search = Utils.findRequiredViewAsType(source, R.id.home_new_search, "field 'home_new_search'", FrameLayout.class);
    target.home_new_tab = Utils.findRequiredViewAsType(source, R.id.home_new_tab, "field 'home_new_tab'", TabLayout.class);
    target.home_new_vp = Utils.findRequiredViewAsType(source, R.id.home_new_vp, "field 'home_new_vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target reference doubles as the bound flag, which makes a repeated unbind an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_new_search = null;
    target.home_new_tab = null;
    target.home_new_vp = null;

    // The subclass fields are cleared before the parent's own unbind runs.
    super.unbind();
  }
}
