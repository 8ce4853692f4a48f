/*
 * Fills the dialog's five view fields from the inflated layout by id, and clears them again on
 * unbind.
 */
package com.ixsalix.huixinxuan.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;

public class AliChangeAndBindDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; null once unbind has run.
   */
  private AliChangeAndBindDialog target;

  public AliChangeAndBindDialog_ViewBinding(AliChangeAndBindDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.et_aliLoginUserId = Utils.findRequiredViewAsType(source, R.id.et_aliLoginUserId, "field 'et_aliLoginUserId'", EditText.class);
    target.et_aliLoginName = Utils.findRequiredViewAsType(source, R.id.et_aliLoginName, "field 'et_aliLoginName'", EditText.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);

  }

  @Override
  public void unbind() {
    AliChangeAndBindDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.tvTitle = null;
    target.et_aliLoginUserId = null;
    target.et_aliLoginName = null;
    target.tvExit = null;
    target.tvAgree = null;
  }
}
