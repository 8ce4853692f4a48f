/*
 * Connects BackActionFragment's ten annotated view fields to the views with matching ids in the
 * inflated layout, after the base binding has done its own setup. unbind later nulls those same
 * fields so the fragment stops holding the views. The binding keeps its fragment reference only
 * until unbind, which may run once.
 */
package com.ixsalix.huixinxuan.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;

public class BackActionFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BackActionFragment target;

    @UiThread
    public BackActionFragment_ViewBinding(BackActionFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the stated
        // class; the quoted field name goes into that error message.
        target.rl_already_bind = Utils.findRequiredViewAsType(source, R.id.rl_already_bind, "field 'rl_already_bind'", RelativeLayout.class);
        target.tv_aliLoginName = Utils.findRequiredViewAsType(source, R.id.tv_aliLoginName, "field 'tv_aliLoginName'", TextView.class);
        target.tv_aliLoginUserId = Utils.findRequiredViewAsType(source, R.id.tv_aliLoginUserId, "field 'tv_aliLoginUserId'", TextView.class);
        target.ll_change = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'll_change'", LinearLayout.class);
        target.rl_unbind = Utils.findRequiredViewAsType(source, R.id.rl_unbind, "field 'rl_unbind'", RelativeLayout.class);
        target.ll_bind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'll_bind'", LinearLayout.class);
        target.tv_can_use_money = Utils.findRequiredViewAsType(source, R.id.tv_can_use_money, "field 'tv_can_use_money'", TextView.class);
        target.et_input_money = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'et_input_money'", EditText.class);
        target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
        target.btn_action = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btn_action'", Button.class);
    }

    @Override
    public void unbind() {
        BackActionFragment target = this.target;
        // A second unbind call throws rather than clearing again, because target was nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_already_bind = null;
        target.tv_aliLoginName = null;
        target.tv_aliLoginUserId = null;
        target.ll_change = null;
        target.rl_unbind = null;
        target.ll_bind = null;
        target.tv_can_use_money = null;
        target.et_input_money = null;
        target.tv_total_money = null;
        target.btn_action = null;

        // The base class is unbound only after this class's fields are cleared.
        super.unbind();
    }
}
