/*
 * Connects each annotated view field of GoodsSerachActivity to its view in the layout and clears
 * those fields again on unbind. The constructor looks up every id in the source view, casts it to
 * the field's declared type and assigns it to the activity. unbind sets every field to null and
 * then lets the base binding clear its own fields. The binding keeps the activity in target until
 * unbind, and a second unbind is rejected.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class GoodsSerachActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity being bound; unbind sets it to null, which marks this binding as already
   * cleared.
   */
  private GoodsSerachActivity target;

  public GoodsSerachActivity_ViewBinding(GoodsSerachActivity target) {
    // Without an explicit source view, lookups search the activity window's decor view, so they
    // can only run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsSerachActivity_ViewBinding(GoodsSerachActivity target, View source) {
    // The base binding is set up first, so fields declared in the base activity are bound before
    // this class's own fields.
    super(target, source);

    this.target = target;

    // Each lookup requires the id to be present in source and of the given type; the quoted
    // description names the field in the error when it is not.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.ll_tb_tianmao = Utils.findRequiredViewAsType(source, R.id.ll_tb_tianmao, "field 'll_tb_tianmao'", LinearLayout.class);
    target.ll_pdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'll_pdd'", LinearLayout.class);
    target.search_sort_coupon = Utils.findRequiredViewAsType(source, R.id.search_sort_coupon, "field 'search_sort_coupon'", LinearLayout.class);
    target.search_sort_coupon_title = Utils.findRequiredViewAsType(source, R.id.search_sort_coupon_title, "field 'search_sort_coupon_title'", TextView.class);
    target.search_sort_coupon_image = Utils.findRequiredViewAsType(source, R.id.search_sort_coupon_image, "field 'search_sort_coupon_image'", ImageView.class);
    target.search_sort_sale = Utils.findRequiredViewAsType(source, R.id.search_sort_sale, "field 'search_sort_sale'", LinearLayout.class);
    target.search_sort_sale_title = Utils.findRequiredViewAsType(source, R.id.search_sort_sale_title, "field 'search_sort_sale_title'", TextView.class);
    target.search_sort_sale_image = Utils.findRequiredViewAsType(source, R.id.search_sort_sale_image, "field 'search_sort_sale_image'", ImageView.class);
    target.search_sort_price = Utils.findRequiredViewAsType(source, R.id.search_sort_price, "field 'search_sort_price'", LinearLayout.class);
    target.search_sort_price_title = Utils.findRequiredViewAsType(source, R.id.search_sort_price_title, "field 'search_sort_price_title'", TextView.class);
    target.search_sort_price_image = Utils.findRequiredViewAsType(source, R.id.search_sort_price_image, "field 'search_sort_price_image'", ImageView.class);
    target.search_refresh = Utils.findRequiredViewAsType(source, R.id.search_refresh, "field 'search_refresh'", SmartRefreshLayout.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.search_sort_default_title = Utils.findRequiredViewAsType(source, R.id.search_sort_default_title, "field 'search_sort_default_title'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsSerachActivity target = this.target;
    // Calling unbind twice throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the check above even
    // though this one goes on to finish.
    this.target = null;

    target.iv_back = null;
    target.et_search = null;
    target.tv_search = null;
    target.ll_tb_tianmao = null;
    target.ll_pdd = null;
    target.search_sort_coupon = null;
    target.search_sort_coupon_title = null;
    target.search_sort_coupon_image = null;
    target.search_sort_sale = null;
    target.search_sort_sale_title = null;
    target.search_sort_sale_image = null;
    target.search_sort_price = null;
    target.search_sort_price_title = null;
    target.search_sort_price_image = null;
    target.search_refresh = null;
    target.rlv_data = null;
    target.search_sort_default_title = null;

    // Runs last so the base binding releases its own fields after this class's fields are cleared.
    super.unbind();
  }
}
