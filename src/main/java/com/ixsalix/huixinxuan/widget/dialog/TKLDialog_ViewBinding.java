/*
 * Performs ButterKnife view binding for TKLDialog. The constructor looks up each of the dialog's
 * eleven view fields by id in the inflated layout and assigns it, and unbind clears them all and
 * drops the target.
 */
package com.ixsalix.huixinxuan.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;

public class TKLDialog_ViewBinding implements Unbinder {
  private TKLDialog target;

  @UiThread
  public TKLDialog_ViewBinding(TKLDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, naming the quoted field in the message. A layout mismatch therefore shows up at bind
    // time rather than as a later null.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_type_icon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'iv_type_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tag_back = Utils.findRequiredViewAsType(source, R.id.tv_tag_back, "field 'tv_tag_back'", TextView.class);
    target.tv_tag_coupon = Utils.findRequiredViewAsType(source, R.id.tv_tag_coupon, "field 'tv_tag_coupon'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_cankao = Utils.findRequiredViewAsType(source, R.id.tv_cankao, "field 'tv_cankao'", TextView.class);
    target.tv_sale_count = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'tv_sale_count'", TextView.class);
    target.iv_search_more = Utils.findRequiredViewAsType(source, R.id.iv_search_more, "field 'iv_search_more'", ImageView.class);
    target.iv_show_detail = Utils.findRequiredViewAsType(source, R.id.iv_show_detail, "field 'iv_show_detail'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TKLDialog target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment keeps no references to them after its
    // layout is gone.
    target.iv_pic = null;
    target.iv_type_icon = null;
    target.tv_title = null;
    target.tv_tag_back = null;
    target.tv_tag_coupon = null;
    target.tv_price = null;
    target.tv_cankao = null;
    target.tv_sale_count = null;
    target.iv_search_more = null;
    target.iv_show_detail = null;
    target.iv_close = null;
  }
}
