/*
 * Butter Knife view binding for SplashAdActivity. It looks up splash_container under the root view
 * into the activity's field and clears it on unbind before the base binding cleans up.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class SplashAdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashAdActivity target;

  public SplashAdActivity_ViewBinding(SplashAdActivity target) {
    // The default root is the decor view, so it needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public SplashAdActivity_ViewBinding(SplashAdActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is not found or the view is not a FrameLayout.
    target.splash_container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splash_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashAdActivity target = this.target;
    // Throws on a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_container = null;

    super.unbind();
  }
}
