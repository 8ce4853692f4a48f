/*
 * Binds the activity's seven view fields to views looked up by id under a root view, and nulls
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * The base binding runs first in the constructor and last in unbind.
 */
package com.ixsalix.huixinxuan.active.wholePointKill.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class WholePointKillActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WholePointKillActivity target;

    @UiThread
    public WholePointKillActivity_ViewBinding(WholePointKillActivity target) {
        // The decor view is the top of the window, so every id in the activity's layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WholePointKillActivity_ViewBinding(WholePointKillActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.rlv_kill_time = Utils.findRequiredViewAsType(source, R.id.rlv_kill_time, "field 'rlv_kill_time'", RecyclerView.class);
        target.rlv_sold_out = Utils.findRequiredViewAsType(source, R.id.rlv_sold_out, "field 'rlv_sold_out'", RecyclerView.class);
        target.ll_sale_out = Utils.findRequiredViewAsType(source, R.id.ll_sale_out, "field 'll_sale_out'", LinearLayout.class);
        target.rlv_sale_list = Utils.findRequiredViewAsType(source, R.id.rlv_sale_list, "field 'rlv_sale_list'", RecyclerView.class);
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SmartRefreshLayout.class);
        target.tv_sold_out = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'tv_sold_out'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WholePointKillActivity target = this.target;
        // A second unbind call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's view references so they do not outlive the binding.
        target.iv_back = null;
        target.rlv_kill_time = null;
        target.rlv_sold_out = null;
        target.ll_sale_out = null;
        target.rlv_sale_list = null;
        target.srf_refresh = null;
        target.tv_sold_out = null;

        // The base class clears its own bindings after this subclass clears its own.
        super.unbind();
    }
}
