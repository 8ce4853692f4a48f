/*
 * Stand-in for the Triver mini-app engine (com.alibaba.triver), which the package registry does not serve: only the
 * members the app's patched SDK classes (src/main/java/com/alibaba) call. See README, "Stand-ins".
 */
package com.alibaba.triver.basic.picker.library;

import android.view.View;

/** Renders the rows of the engine's scroll picker (my.picker and the date pickers). */
public interface PickerItemBinder<T> {

    int getLayoutId();

    void bindData(View itemView, T data);

    void setSelected(View itemView, boolean isSelected);
}
