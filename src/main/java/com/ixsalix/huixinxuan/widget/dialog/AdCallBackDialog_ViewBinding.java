/*
 * Looks up the eight views AdCallBackDialog uses by id, checks each one's type and stores it in
 * the dialog's fields. unbind clears them so the dialog no longer references its views. Each
 * lookup throws with the field name in its message when the id is missing or the view has another
 * type, so the layout and the fields must stay in step.
 */
package com.ixsalix.huixinxuan.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;

public class AdCallBackDialog_ViewBinding implements Unbinder {
  private AdCallBackDialog target;

  public AdCallBackDialog_ViewBinding(AdCallBackDialog target, View source) {
    this.target = target;

    target.iv_dialog_head = Utils.findRequiredViewAsType(source, R.id.iv_dialog_head, "field 'iv_dialog_head'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_back_count = Utils.findRequiredViewAsType(source, R.id.tv_back_count, "field 'tv_back_count'", TextView.class);
    target.iv_see_video = Utils.findRequiredViewAsType(source, R.id.iv_see_video, "field 'iv_see_video'", ImageView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
    target.rec_item_vp = Utils.findRequiredViewAsType(source, R.id.rec_item_vp, "field 'rec_item_vp'", ViewPager.class);
    // The layout must declare this view as an RgRadioIndicator, because loadCategoryView calls
    // setViewPager on it.
    target.rec_item_rg = Utils.findRequiredViewAsType(source, R.id.rec_item_rg, "field 'rec_item_rg'", RgRadioIndicator.class);
  }

  @Override
  public void unbind() {
    AdCallBackDialog target = this.target;
    // The target is nulled before the fields are cleared, so calling unbind twice throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_dialog_head = null;
    target.tv_title = null;
    target.tv_back_count = null;
    target.iv_see_video = null;
    target.tv_close = null;
    target.ll_like = null;
    target.rec_item_vp = null;
    target.rec_item_rg = null;
  }
}
