/*
 * Turns a radio group into a page indicator for a ViewPager: it holds one radio button per adapter
 * page and mirrors the selection both ways. setViewPager must be called after the pager has its
 * adapter, because it builds the buttons from the adapter count and then attaches a page-change
 * listener and a checked-change listener. Swiping checks the matching button, and tapping a button
 * moves the pager.
 */
package com.ixsalix.huixinxuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.utils.DensityUtil;

public class RgRadioIndicator extends RadioGroup {

    public ViewPager viewPager;
    public int rightMargin;

    public RgRadioIndicator(Context context) {
        this(context, null);
    }

    public RgRadioIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each dot gets a 4dp right margin, converted to pixels once per view.
        rightMargin = DensityUtil.dip2px(context, 4);
    }

    public final void init() {
        removeAllViews();
        Context context = getContext();
        // The count is read once. If the adapter's page count changes later, init must run again
        // to rebuild the buttons.
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            RadioButton rb = new RadioButton(context);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = rightMargin;
            rb.setLayoutParams(layoutParams);
            rb.setButtonDrawable(R.drawable.selector_tab_indicator);
            // Only the first button starts checked, whatever page the pager currently shows.
            if (i == 0)
                rb.setChecked(true);
            setOrientation(LinearLayout.HORIZONTAL);
            addView(rb);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        init();
        // Each setViewPager call adds a further page-change listener to the pager, while the
        // group's checked-change listener is replaced.
        setListener();
    }

    public final void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (((RadioButton) group.getChildAt(i)).isChecked()) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        });
    }

    public final void changeSelect(int position) {
        // Nothing changes if the button for this page is already checked. Otherwise every button
        // is cleared before the target is checked, so exactly one dot is lit. position must be a
        // valid child index.
        if (!((RadioButton) getChildAt(position)).isChecked()) {
            for (int i = 0; i < getChildCount(); i++) {
                ((RadioButton) getChildAt(i)).setChecked(false);
            }
            ((RadioButton) getChildAt(position)).setChecked(true);
        }
    }
}
