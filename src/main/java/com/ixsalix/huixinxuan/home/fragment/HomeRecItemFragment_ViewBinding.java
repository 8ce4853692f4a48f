/*
 * Connects each of HomeRecItemFragment's bound view fields to the view with the matching id inside
 * the given root, after the base class binds its own fields. unbind reverses this by nulling those
 * fields and then calling the base unbind, so the fragment keeps no references to the old views.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;

public class HomeRecItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeRecItemFragment target;

  /**
   * Each required lookup fails with the quoted field description if the id is missing from source
   * or the view has a different type, so layout and field types must agree.
   */
  public HomeRecItemFragment_ViewBinding(HomeRecItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rec_item_vp_con = Utils.findRequiredViewAsType(source, R.id.rec_item_vp_con, "field 'rec_item_vp_con'", LinearLayout.class);
    target.rec_item_vp = Utils.findRequiredViewAsType(source, R.id.rec_item_vp, "field 'rec_item_vp'", ViewPager.class);
    target.rec_item_rg = Utils.findRequiredViewAsType(source, R.id.rec_item_rg, "field 'rec_item_rg'", RgRadioIndicator.class);
    target.cv_banner = Utils.findRequiredViewAsType(source, R.id.cv_banner, "field 'cv_banner'", CardView.class);
    target.iv_close_banner = Utils.findRequiredViewAsType(source, R.id.iv_close_banner, "field 'iv_close_banner'", ImageView.class);
    target.rec_item_banner = Utils.findRequiredViewAsType(source, R.id.rec_item_banner, "field 'rec_item_banner'", FrameLayout.class);
    target.iv_middle_ad = Utils.findRequiredViewAsType(source, R.id.iv_middle_ad, "field 'iv_middle_ad'", ImageView.class);
    target.rec_item_tb = Utils.findRequiredViewAsType(source, R.id.rec_item_tb, "field 'rec_item_tb'", LinearLayout.class);
    target.rec_item_tb_title = Utils.findRequiredViewAsType(source, R.id.rec_item_tb_title, "field 'rec_item_tb_title'", TextView.class);
    // The tag markers are plain Views, so no type cast is needed for them.
    target.rect_item_tb_tag = Utils.findRequiredView(source, R.id.rect_item_tb_tag, "field 'rect_item_tb_tag'");
    target.rec_item_pdd = Utils.findRequiredViewAsType(source, R.id.rec_item_pdd, "field 'rec_item_pdd'", LinearLayout.class);
    target.rec_item_pdd_title = Utils.findRequiredViewAsType(source, R.id.rec_item_pdd_title, "field 'rec_item_pdd_title'", TextView.class);
    target.rect_item_pdd_tag = Utils.findRequiredView(source, R.id.rect_item_pdd_tag, "field 'rect_item_pdd_tag'");
    target.rec_item_list_vp = Utils.findRequiredViewAsType(source, R.id.rec_item_list_vp, "field 'rec_item_list_vp'", ViewPager.class);
    target.rec_item_refresh = Utils.findRequiredViewAsType(source, R.id.rec_item_refresh, "field 'rec_item_refresh'", SmartRefreshLayout.class);
  }

  /**
   * Unbinding works once only: target is cleared first, so a second call throws instead of nulling
   * the fields again.
   */
  @Override
  public void unbind() {
    HomeRecItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_item_vp_con = null;
    target.rec_item_vp = null;
    target.rec_item_rg = null;
    target.cv_banner = null;
    target.iv_close_banner = null;
    target.rec_item_banner = null;
    target.iv_middle_ad = null;
    target.rec_item_tb = null;
    target.rec_item_tb_title = null;
    target.rect_item_tb_tag = null;
    target.rec_item_pdd = null;
    target.rec_item_pdd_title = null;
    target.rect_item_pdd_tag = null;
    target.rec_item_list_vp = null;
    target.rec_item_refresh = null;

    super.unbind();
  }
}
