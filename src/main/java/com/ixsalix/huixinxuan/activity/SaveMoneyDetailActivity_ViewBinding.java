/*
 * Butter Knife view binding for SaveMoneyDetailActivity. The constructor finds iv_back under a
 * root view and stores it in the activity's field, and unbind clears that field and then lets the
 * base binding clear its own.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class SaveMoneyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SaveMoneyDetailActivity target;

  public SaveMoneyDetailActivity_ViewBinding(SaveMoneyDetailActivity target) {
    // The default root is the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SaveMoneyDetailActivity_ViewBinding(SaveMoneyDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not an ImageView, naming the field in the
    // message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    SaveMoneyDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;

    super.unbind();
  }
}
