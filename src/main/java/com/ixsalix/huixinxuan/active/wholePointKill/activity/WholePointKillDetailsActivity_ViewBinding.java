/*
 * Connects the thirteen view fields of WholePointKillDetailsActivity to views in its layout, and
 * clears them again. The base binding constructor runs first, then each field is looked up by its
 * resource id under the given root view and cast to the declared type. unbind drops this class's
 * reference, nulls each field and then hands over to BaseActivity_ViewBinding.unbind. Lookups
 * start from the root view, so the activity's content view must already be set when binding
 * happens.
 */
package com.ixsalix.huixinxuan.active.wholePointKill.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class WholePointKillDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WholePointKillDetailsActivity target;

    @UiThread
    public WholePointKillDetailsActivity_ViewBinding(WholePointKillDetailsActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WholePointKillDetailsActivity_ViewBinding(WholePointKillDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, and the quoted
        // string names the field in that error. A layout that lacks one of these ids therefore
        // stops binding at that field.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.goods_imgs = Utils.findRequiredViewAsType(source, R.id.goods_imgs, "field 'goods_imgs'", Banner.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_base_price = Utils.findRequiredViewAsType(source, R.id.tv_base_price, "field 'tv_base_price'", TextView.class);
        target.tv_show_msg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tv_show_msg'", TextView.class);
        target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_go = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tv_go'", TextView.class);
        target.tv_end_h = Utils.findRequiredViewAsType(source, R.id.tv_end_h, "field 'tv_end_h'", TextView.class);
        target.tv_end_m = Utils.findRequiredViewAsType(source, R.id.tv_end_m, "field 'tv_end_m'", TextView.class);
        target.tv_end_s = Utils.findRequiredViewAsType(source, R.id.tv_end_s, "field 'tv_end_s'", TextView.class);
        target.tv_time_title = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tv_time_title'", TextView.class);
        target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WholePointKillDetailsActivity target = this.target;
        // A second unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.goods_imgs = null;
        target.tv_price = null;
        target.tv_base_price = null;
        target.tv_show_msg = null;
        target.ll_desc = null;
        target.tv_title = null;
        target.tv_go = null;
        target.tv_end_h = null;
        target.tv_end_m = null;
        target.tv_end_s = null;
        target.tv_time_title = null;
        target.ll_time = null;

        // Runs last, as @CallSuper requires, so the base binding clears its own reference only
        // after the subclass fields are gone.
        super.unbind();
    }
}
