/*
 * Binds AdDialog's image and close views by id, throwing with the field name if either is missing
 * or is not an ImageView. unbind nulls both fields and throws if it is called a second time.
 */
package com.ixsalix.huixinxuan.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;

public class AdDialog_ViewBinding implements Unbinder {
  private AdDialog target;

  public AdDialog_ViewBinding(AdDialog target, View source) {
    this.target = target;

    target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_content = null;
    target.iv_close = null;
  }
}
