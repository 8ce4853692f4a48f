/*
 * Supplies a layout to BaseActivity, which inflates and binds it, and wires the back icon to close
 * the screen.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;

/**
 * 省钱明细（代码中没有打开它的地方：只有它的 ViewBinding 留存）
 */
public class SaveMoneyDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_money_detail;
    }

    /**
     * Left empty, so the screen shows only what the layout itself contains.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, so taps arrive in onClick. BaseActivity calls this
        // after binding, so iv_back is already set.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
