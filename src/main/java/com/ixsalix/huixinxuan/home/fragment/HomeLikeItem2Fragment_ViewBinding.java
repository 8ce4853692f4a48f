/*
 * Binds the grid fragment's refresh layout and recycler view to the views in its layout and clears
 * them on unbind. The base binding runs first on bind and last on unbind. A second unbind throws
 * IllegalStateException.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;

public class HomeLikeItem2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeLikeItem2Fragment target;

  @UiThread
  public HomeLikeItem2Fragment_ViewBinding(HomeLikeItem2Fragment target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the id is absent or the view is not a SmartRefreshLayout; the quoted
    // text names the field in that error.
    target.like_item_refresh = Utils.findRequiredViewAsType(source, R.id.like_item_refresh, "field 'like_item_refresh'", SmartRefreshLayout.class);
    target.like_item_recycler = Utils.findRequiredViewAsType(source, R.id.like_item_recycler, "field 'like_item_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeLikeItem2Fragment target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.like_item_refresh = null;
    target.like_item_recycler = null;

    super.unbind();
  }
}
