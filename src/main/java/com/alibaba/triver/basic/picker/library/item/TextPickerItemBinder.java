/*
 * Binds a string into a picker row's tv_content text and restyles that text when the row's
 * selection changes. The row view's tag keeps the bound string.
 */
package com.alibaba.triver.basic.picker.library.item;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.triver.basic.api.R;
import com.alibaba.triver.basic.picker.library.PickerItemBinder;

public class TextPickerItemBinder implements PickerItemBinder<String> {

  @Override
  public int getLayoutId() {
    return R.layout.my_scroll_picker_item_layout;
  }

  @Override
  public void bindData(View itemView, String data) {
    TextView tvContent = itemView.findViewById(R.id.tv_content);
    tvContent.setText(data);
    itemView.setTag(data);
    // 18 matches the selected size, so a row not yet passed to setSelected shows at the large
    // size.
    tvContent.setTextSize(18F);
  }

  @Override
  public void setSelected(View itemView, boolean isSelected) {
    TextView tvContent =itemView.findViewById(R.id.tv_content);
    // 根据是否选中改变颜色、大小
    tvContent.setTextSize(isSelected ? 18 : 14);
    tvContent.setTextColor(Color.parseColor(isSelected ? "#ED5275" : "#000000"));
  }
}
