/*
 * Binds the fragment's four annotated view fields to views found by id in the inflated layout, and
 * clears them on unbind; the base class handles the parent's bindings, so both the constructor and
 * unbind call super.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;

public class RightsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RightsFragment target;

  public RightsFragment_ViewBinding(RightsFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails at bind time instead
    // of leaving a null field.
    target.iv_top_img = Utils.findRequiredViewAsType(source, R.id.iv_top_img, "field 'iv_top_img'", ImageView.class);
    target.srl_vip = Utils.findRequiredViewAsType(source, R.id.srl_vip, "field 'srl_vip'", SmartRefreshLayout.class);
    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.rv_right = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rv_right'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RightsFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top_img = null;
    target.srl_vip = null;
    target.rv_left = null;
    target.rv_right = null;

    super.unbind();
  }
}
