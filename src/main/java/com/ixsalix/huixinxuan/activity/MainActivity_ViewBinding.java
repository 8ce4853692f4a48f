/*
 * Binds MainActivity's navigation bar and draggable button to views looked up by ID in a root
 * view, which defaults to the window's decor view, and clears both fields on unbind. The lookups
 * throw, naming the field, if either view is missing or of another type, and a second unbind
 * throws because the target is cleared on the first.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.barnettwong.dragfloatactionbuttonlibrary.view.DragFloatActionButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Lets the base binding bind its own fields before these two.
    super(target, source);

    this.target = target;

    target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", BottomNavigationView.class);
    target.drag_view = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'drag_view'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nav_view = null;
    target.drag_view = null;

    super.unbind();
  }
}
