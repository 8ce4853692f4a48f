/*
 * Butter Knife binding for OrderTypeListActivity: the constructor finds the back icon, refresh
 * layout and RecyclerView in the source view and assigns them to the activity. unbind nulls them
 * before the base unbind. The one-argument form searches the decor view, so the layout must
 * already be inflated.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class OrderTypeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderTypeListActivity target;

  public OrderTypeListActivity_ViewBinding(OrderTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderTypeListActivity_ViewBinding(OrderTypeListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderTypeListActivity target = this.target;
    // Nulling target before the fields means a second unbind throws here rather than repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.srf_refresh = null;
    target.rlv_data = null;

    super.unbind();
  }
}
