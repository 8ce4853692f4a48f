/*
 * Binds the single tile container by id to the fragment's field, and unbind clears it; a second
 * unbind throws IllegalStateException.
 */
package com.ixsalix.huixinxuan.mine.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;

public class MineItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MineItemFragment target;

  public MineItemFragment_ViewBinding(MineItemFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails with IllegalStateException if the layout lacks this id or the view is not an
    // AutoNewLineLayout.
    target.mine_item_con = Utils.findRequiredViewAsType(source, R.id.mine_item_con, "field 'mine_item_con'", AutoNewLineLayout.class);
  }

  @Override
  public void unbind() {
    MineItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_item_con = null;

    super.unbind();
  }
}
