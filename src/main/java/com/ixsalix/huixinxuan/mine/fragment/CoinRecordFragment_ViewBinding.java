/*
 * Connects the fragment's four view fields to views found by id in the inflated layout, and unbind
 * clears them again; unbind works only once per binding.
 */
package com.ixsalix.huixinxuan.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;

public class CoinRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CoinRecordFragment target;

  public CoinRecordFragment_ViewBinding(CoinRecordFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if a view with this id is missing or is not of the given type.
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoinRecordFragment target = this.target;
    // A second unbind lands here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srf_refresh = null;
    target.ll_data = null;
    target.rlv_data = null;
    target.ll_no_data = null;

    // This class's fields are cleared before the base class unbinds its own bindings.
    super.unbind();
  }
}
