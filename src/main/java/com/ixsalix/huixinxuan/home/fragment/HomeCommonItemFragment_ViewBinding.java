/*
 * Connects the fragment's three annotated view fields to views in its inflated layout and releases
 * them again. The constructor lets the base binding run first, then looks up each view by id and
 * type. unbind nulls the fields before calling the base unbind, and it works only once.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;

public class HomeCommonItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeCommonItemFragment target;

  @UiThread
  public HomeCommonItemFragment_ViewBinding(HomeCommonItemFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.common_item_refresh = Utils.findRequiredViewAsType(source, R.id.common_item_refresh, "field 'common_item_refresh'", SmartRefreshLayout.class);
    target.common_item_search_con = Utils.findRequiredViewAsType(source, R.id.common_item_search_con, "field 'common_item_search_con'", AutoNewLineLayout.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeCommonItemFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_item_refresh = null;
    target.common_item_search_con = null;
    target.rlv_data = null;

    super.unbind();
  }
}
