/*
 * Binds LoginActivity's view fields to views looked up by ID in a root view, which defaults to the
 * window's decor view, and clears those fields again on unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws with the quoted field name if the view is missing or of the
 * wrong type.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the whole window as the search root when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // Lets the base binding bind its own fields first.
    super(target, source);

    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.et_verify_code = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'et_verify_code'", EditText.class);
    target.btn_get_verify_code = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'btn_get_verify_code'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.et_phone_number = null;
    target.et_verify_code = null;
    target.btn_get_verify_code = null;
    target.btn_login = null;

    // Clears the base class's bindings after this class's own fields.
    super.unbind();
  }
}
