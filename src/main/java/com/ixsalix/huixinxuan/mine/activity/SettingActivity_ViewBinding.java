/*
 * Binds the settings screen's views onto the SettingActivity fields by resource id and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the search root
 * and hands off to the two-argument one, which first lets the base binding bind its own views.
 * unbind must run only once after binding; it nulls this class's fields and then hands over to the
 * base class.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_logout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
    target.rl_clear_cache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rl_clear_cache'", RelativeLayout.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.rl_agreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rl_agreement'", RelativeLayout.class);
    target.rl_secret = Utils.findRequiredViewAsType(source, R.id.rl_secret, "field 'rl_secret'", RelativeLayout.class);
    target.rl_cancellation = Utils.findRequiredViewAsType(source, R.id.rl_cancellation, "field 'rl_cancellation'", RelativeLayout.class);
    target.rl_update = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rl_update'", RelativeLayout.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
    // v_has_update is kept as a plain View, so no type check is made for it.
    target.v_has_update = Utils.findRequiredView(source, R.id.v_has_update, "field 'v_has_update'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target null and throws, so unbind is valid only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rl_logout = null;
    target.rl_clear_cache = null;
    target.tv_cache_size = null;
    target.rl_agreement = null;
    target.rl_secret = null;
    target.rl_cancellation = null;
    target.rl_update = null;
    target.tv_version_name = null;
    target.v_has_update = null;

    super.unbind();
  }
}
