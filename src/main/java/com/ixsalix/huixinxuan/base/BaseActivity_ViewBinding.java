/*
 * Root of the activity binding chain: it only holds the target activity. Subclass unbind methods
 * must call this one last, as @CallSuper marks, so this reference is cleared too.
 */
package com.ixsalix.huixinxuan.base;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    this.target = null;
  }
}
