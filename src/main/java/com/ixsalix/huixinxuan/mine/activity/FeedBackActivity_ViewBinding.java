/*
 * ButterKnife binding for FeedBackActivity. The constructor finds each of the thirteen bound views
 * by id in the source tree, checks its type and assigns it to the activity's field. unbind sets
 * every one of those fields back to null and then lets the base binding release its own.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class FeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With no explicit root, lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    // The base binding is set up first, before this class assigns its own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name goes into that error message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_can_use = Utils.findRequiredViewAsType(source, R.id.tv_can_use, "field 'tv_can_use'", TextView.class);
    target.tv_wait_in = Utils.findRequiredViewAsType(source, R.id.tv_wait_in, "field 'tv_wait_in'", TextView.class);
    target.tv_already = Utils.findRequiredViewAsType(source, R.id.tv_already, "field 'tv_already'", TextView.class);
    target.tv_buy_back = Utils.findRequiredViewAsType(source, R.id.tv_buy_back, "field 'tv_buy_back'", TextView.class);
    // The two detail rows are bound as LinearLayout, so in the layout they must be LinearLayouts
    // or subclasses of it.
    target.ll_buy_detail = Utils.findRequiredViewAsType(source, R.id.ll_buy_detail, "field 'll_buy_detail'", LinearLayout.class);
    target.tv_buy_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_buy_withdrawal, "field 'tv_buy_withdrawal'", TextView.class);
    target.tv_buy_wait = Utils.findRequiredViewAsType(source, R.id.tv_buy_wait, "field 'tv_buy_wait'", TextView.class);
    target.tv_buy_total = Utils.findRequiredViewAsType(source, R.id.tv_buy_total, "field 'tv_buy_total'", TextView.class);
    target.tv_redpack_back = Utils.findRequiredViewAsType(source, R.id.tv_redpack_back, "field 'tv_redpack_back'", TextView.class);
    target.ll_redpack_detail = Utils.findRequiredViewAsType(source, R.id.ll_redpack_detail, "field 'll_redpack_detail'", LinearLayout.class);
    target.tv_redpack_withdrawal = Utils.findRequiredViewAsType(source, R.id.tv_redpack_withdrawal, "field 'tv_redpack_withdrawal'", TextView.class);
    target.tv_redpack_total = Utils.findRequiredViewAsType(source, R.id.tv_redpack_total, "field 'tv_redpack_total'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means later unbind calls fail fast instead of touching a
    // finished activity.
    this.target = null;

    target.iv_back = null;
    target.tv_can_use = null;
    target.tv_wait_in = null;
    target.tv_already = null;
    target.tv_buy_back = null;
    target.ll_buy_detail = null;
    target.tv_buy_withdrawal = null;
    target.tv_buy_wait = null;
    target.tv_buy_total = null;
    target.tv_redpack_back = null;
    target.ll_redpack_detail = null;
    target.tv_redpack_withdrawal = null;
    target.tv_redpack_total = null;

    // Runs after this class's fields are cleared, so the base class releases its bindings last.
    super.unbind();
  }
}
