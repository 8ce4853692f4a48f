/*
 * Checks that TextPickerItemBinder writes the text and tag into a row and that selection toggles
 * the text between #ED5275 at 18sp and black at 14sp.
 */
package com.alibaba.triver.basic.picker.library.item;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextPickerItemBinderTest {

    @Test
    public void bindsARowAndSwitchesItsSelection() {
        TextPickerItemBinder binder = new TextPickerItemBinder();
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(binder.getLayoutId(), null);
        TextView text = row.findViewById(com.alibaba.triver.basic.api.R.id.tv_content);
        // getTextSize returns pixels, so the expected sp values are scaled by this factor.
        float sp = text.getResources().getDisplayMetrics().scaledDensity;
        binder.bindData(row, "2026-12");
        assertEquals("2026-12", text.getText().toString());
        assertEquals("2026-12", row.getTag());
        // A freshly bound row already uses the 18sp size, before any setSelected call.
        assertEquals(18 * sp, text.getTextSize(), 0.01);
        binder.setSelected(row, true);
        assertEquals(Color.parseColor("#ED5275"), text.getCurrentTextColor());
        assertEquals(18 * sp, text.getTextSize(), 0.01);
        binder.setSelected(row, false);
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertEquals(14 * sp, text.getTextSize(), 0.01);
    }
}
