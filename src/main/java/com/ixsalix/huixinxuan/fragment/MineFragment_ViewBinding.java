/*
 * Binds MineFragment's views for ButterKnife. The constructor lets the base binding run first,
 * then finds each annotated id in the source view and assigns it to the matching fragment field
 * with a type check. unbind reverses this: it clears every one of these fields and then lets the
 * base binding clean up. Calling it twice fails.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;
import com.ixsalix.huixinxuan.widget.CustomViewPager;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held so unbind can reach the fragment; null after unbind, which marks the binding as cleared.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    // The base binding binds the BaseFragment fields before this class sets the fragment's own
    // fields.
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the view is missing or has
    // the wrong type, so the layout must contain every one of these ids.
    target.mine_avatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mine_avatar'", ImageView.class);
    target.mine_mobile = Utils.findRequiredViewAsType(source, R.id.mine_mobile, "field 'mine_mobile'", TextView.class);
    target.mine_open = Utils.findRequiredViewAsType(source, R.id.mine_open, "field 'mine_open'", LinearLayout.class);
    target.mine_vip_con = Utils.findRequiredViewAsType(source, R.id.mine_vip_con, "field 'mine_vip_con'", RelativeLayout.class);
    target.ll_red_wallet = Utils.findRequiredViewAsType(source, R.id.ll_red_wallet, "field 'll_red_wallet'", LinearLayout.class);
    target.tv_red_wallet = Utils.findRequiredViewAsType(source, R.id.tv_red_wallet, "field 'tv_red_wallet'", TextView.class);
    target.ll_back_wallet = Utils.findRequiredViewAsType(source, R.id.ll_back_wallet, "field 'll_back_wallet'", LinearLayout.class);
    target.tv_back_wallet = Utils.findRequiredViewAsType(source, R.id.tv_back_wallet, "field 'tv_back_wallet'", TextView.class);
    target.ll_wait_back = Utils.findRequiredViewAsType(source, R.id.ll_wait_back, "field 'll_wait_back'", LinearLayout.class);
    target.tv_wait_back = Utils.findRequiredViewAsType(source, R.id.tv_wait_back, "field 'tv_wait_back'", TextView.class);
    target.ll_coin = Utils.findRequiredViewAsType(source, R.id.ll_coin, "field 'll_coin'", LinearLayout.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.ll_wallet_more = Utils.findRequiredViewAsType(source, R.id.ll_wallet_more, "field 'll_wallet_more'", LinearLayout.class);
    target.iv_mine_ad = Utils.findRequiredViewAsType(source, R.id.iv_mine_ad, "field 'iv_mine_ad'", ImageView.class);
    target.mine_tool_con = Utils.findRequiredViewAsType(source, R.id.mine_tool_con, "field 'mine_tool_con'", LinearLayout.class);
    target.mine_tool = Utils.findRequiredViewAsType(source, R.id.mine_tool, "field 'mine_tool'", AutoNewLineLayout.class);
    target.mine_kill_con = Utils.findRequiredViewAsType(source, R.id.mine_kill_con, "field 'mine_kill_con'", LinearLayout.class);
    target.mine_kill_vp = Utils.findRequiredViewAsType(source, R.id.mine_kill_vp, "field 'mine_kill_vp'", CustomViewPager.class);
    target.mine_kill_indicator = Utils.findRequiredViewAsType(source, R.id.mine_kill_indicator, "field 'mine_kill_indicator'", RgRadioIndicator.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stays in the cleared state even if a
    // later step fails.
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the destroyed layout.
    target.mine_avatar = null;
    target.mine_mobile = null;
    target.mine_open = null;
    target.mine_vip_con = null;
    target.ll_red_wallet = null;
    target.tv_red_wallet = null;
    target.ll_back_wallet = null;
    target.tv_back_wallet = null;
    target.ll_wait_back = null;
    target.tv_wait_back = null;
    target.ll_coin = null;
    target.tv_coin = null;
    target.ll_wallet_more = null;
    target.iv_mine_ad = null;
    target.mine_tool_con = null;
    target.mine_tool = null;
    target.mine_kill_con = null;
    target.mine_kill_vp = null;
    target.mine_kill_indicator = null;
    target.srl_refresh = null;

    // Base cleanup runs last, mirroring the constructor where the base bound first.
    super.unbind();
  }
}
