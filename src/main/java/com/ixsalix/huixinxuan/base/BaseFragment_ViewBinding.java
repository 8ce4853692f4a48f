/*
 * Root of the fragment binding chain: it only keeps the target. Subclass unbind methods must call
 * this one, as @CallSuper requires.
 */
package com.ixsalix.huixinxuan.base;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    this.target = null;
  }
}
