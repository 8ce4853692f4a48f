/*
 * Binds GoodsDetailActivity's view fields to the views in its layout and clears them again, on top
 * of the bindings made by its superclass. The constructor looks up each of the nineteen ids once,
 * and unbind nulls the same nineteen fields before delegating upward. Both lists must match the
 * @BindView fields in the activity.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class GoodsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held from binding until unbind; null afterwards marks the binding as already cleared.
   */
  private GoodsDetailActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set for the ids to be found.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The superclass binds first. Each required view is then found under source by id and cast to
   * its field's type; the quoted field name is used in the exception Butter Knife raises when a
   * view is missing or has another type.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.goods_imgs = Utils.findRequiredViewAsType(source, R.id.goods_imgs, "field 'goods_imgs'", Banner.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.guanfang_price = Utils.findRequiredViewAsType(source, R.id.guanfang_price, "field 'guanfang_price'", TextView.class);
    target.tv_buyed = Utils.findRequiredViewAsType(source, R.id.tv_buyed, "field 'tv_buyed'", TextView.class);
    target.tv_buy_back = Utils.findRequiredViewAsType(source, R.id.tv_buy_back, "field 'tv_buy_back'", TextView.class);
    target.rl_upgrade = Utils.findRequiredViewAsType(source, R.id.rl_upgrade, "field 'rl_upgrade'", RelativeLayout.class);
    target.rl_quan = Utils.findRequiredViewAsType(source, R.id.rl_quan, "field 'rl_quan'", RelativeLayout.class);
    target.tv_quan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'tv_quan'", TextView.class);
    target.tv_can_use_date = Utils.findRequiredViewAsType(source, R.id.tv_can_use_date, "field 'tv_can_use_date'", TextView.class);
    target.tv_get_quan = Utils.findRequiredViewAsType(source, R.id.tv_get_quan, "field 'tv_get_quan'", TextView.class);
    target.iv_type_icon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'iv_type_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.ll_back_home = Utils.findRequiredViewAsType(source, R.id.ll_back_home, "field 'll_back_home'", LinearLayout.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.tv_vip_tag = Utils.findRequiredViewAsType(source, R.id.tv_vip_tag, "field 'tv_vip_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to its view tree before the
    // superclass clears its own bindings.
    target.iv_back = null;
    target.goods_imgs = null;
    target.tv_price = null;
    target.guanfang_price = null;
    target.tv_buyed = null;
    target.tv_buy_back = null;
    target.rl_upgrade = null;
    target.rl_quan = null;
    target.tv_quan = null;
    target.tv_can_use_date = null;
    target.tv_get_quan = null;
    target.iv_type_icon = null;
    target.tv_title = null;
    target.rlv_data = null;
    target.srl_refresh = null;
    target.ll_back_home = null;
    target.tv_share = null;
    target.tv_buy = null;
    target.tv_vip_tag = null;

    super.unbind();
  }
}
