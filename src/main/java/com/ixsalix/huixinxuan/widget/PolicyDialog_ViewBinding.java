/*
 * Fills PolicyDialog's five TextView fields from an inflated view by looking each one up by id,
 * and clears them again on unbind. findRequiredViewAsType throws with the field name in its
 * message if an id is absent or the view is not a TextView.
 */
package com.ixsalix.huixinxuan.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;

public class PolicyDialog_ViewBinding implements Unbinder {
  private PolicyDialog target;

  public PolicyDialog_ViewBinding(PolicyDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    PolicyDialog target = this.target;
    // The target reference is cleared before the fields, so a second unbind call hits this check
    // and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSecondTitle = null;
    target.tvContent = null;
    target.tvExit = null;
    target.tvAgree = null;
  }
}
