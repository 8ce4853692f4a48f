/*
 * Performs ButterKnife view binding for UpdateDialog. The constructor finds its seven view fields
 * by id, and unbind nulls them and the target.
 */
package com.ixsalix.huixinxuan.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vector.update_app.view.NumberProgressBar;
import com.ixsalix.huixinxuan.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_update_details = Utils.findRequiredViewAsType(source, R.id.tv_update_details, "field 'tv_update_details'", TextView.class);
    target.tv_update_other_time = Utils.findRequiredViewAsType(source, R.id.tv_update_other_time, "field 'tv_update_other_time'", TextView.class);
    // v_line is only shown or hidden, so it is bound as a plain View with findRequiredView and no
    // type check.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.tv_update_now = Utils.findRequiredViewAsType(source, R.id.tv_update_now, "field 'tv_update_now'", TextView.class);
    target.ll_action = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'll_action'", LinearLayout.class);
    // The layout must hold a NumberProgressBar under this id, or the lookup throws.
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", NumberProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // Calling unbind twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_update_details = null;
    target.tv_update_other_time = null;
    target.v_line = null;
    target.tv_update_now = null;
    target.ll_action = null;
    target.pb_progress = null;
  }
}
