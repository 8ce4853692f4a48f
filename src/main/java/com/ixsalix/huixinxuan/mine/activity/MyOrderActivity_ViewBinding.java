/*
 * Butter Knife binding for MyOrderActivity: the constructor resolves the back icon, the two
 * platform rows, the tab layout and the view pager from the source view into the activity's
 * fields. unbind sets them back to null before calling the base unbind. The one-argument
 * constructor uses the window's decor view, so the content view must already be in place. A
 * missing or wrongly typed id makes findRequiredViewAsType throw.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class MyOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyOrderActivity target;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_tb_tianmao = Utils.findRequiredViewAsType(source, R.id.ll_tb_tianmao, "field 'll_tb_tianmao'", LinearLayout.class);
    target.ll_pdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'll_pdd'", LinearLayout.class);
    target.order_tab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'order_tab'", TabLayout.class);
    target.order_vp = Utils.findRequiredViewAsType(source, R.id.order_vp, "field 'order_vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // A repeated unbind throws here, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ll_tb_tianmao = null;
    target.ll_pdd = null;
    target.order_tab = null;
    target.order_vp = null;

    super.unbind();
  }
}
