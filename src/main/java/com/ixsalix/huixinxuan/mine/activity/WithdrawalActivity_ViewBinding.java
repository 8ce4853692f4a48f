/*
 * Binds the back button, tab strip, pager and title views of WithdrawalActivity by resource id and
 * clears them on unbind, after the base binding has handled its own views.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class WithdrawalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WithdrawalActivity target;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type raises an exception naming the field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.feed_back_detail_tab = Utils.findRequiredViewAsType(source, R.id.feed_back_detail_tab, "field 'feed_back_detail_tab'", TabLayout.class);
    target.feed_back_detail_vp = Utils.findRequiredViewAsType(source, R.id.feed_back_detail_vp, "field 'feed_back_detail_vp'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalActivity target = this.target;
    // Guards against a second unbind; after the first one, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.feed_back_detail_tab = null;
    target.feed_back_detail_vp = null;
    target.tv_title = null;

    super.unbind();
  }
}
