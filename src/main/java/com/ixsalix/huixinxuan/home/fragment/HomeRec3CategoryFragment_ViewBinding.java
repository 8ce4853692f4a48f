/*
 * Attaches HomeRec3CategoryFragment's wrapping container field to the view with id
 * home_item_category, and sets it back to null on unbind.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;

public class HomeRec3CategoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeRec3CategoryFragment target;

  public HomeRec3CategoryFragment_ViewBinding(HomeRec3CategoryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not an AutoNewLineLayout.
    target.home_item_category = Utils.findRequiredViewAsType(source, R.id.home_item_category, "field 'home_item_category'", AutoNewLineLayout.class);
  }

  @Override
  public void unbind() {
    HomeRec3CategoryFragment target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_item_category = null;

    super.unbind();
  }
}
