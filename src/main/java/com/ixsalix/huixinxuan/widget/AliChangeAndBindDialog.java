/*
 * Dialog that collects a user id and a name from two text fields and hands them, trimmed, to an
 * OnSureClickListener when the agree button is tapped; the exit button just dismisses. The title
 * depends on the int "type" argument, which must be in the arguments bundle before the view is
 * created. ButterKnife binds the views in onCreateView, and the window width is fixed on every
 * resume.
 */
package com.ixsalix.huixinxuan.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.utils.DensityUtil;

import java.util.Objects;

public class AliChangeAndBindDialog extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_aliLoginUserId)
    EditText et_aliLoginUserId;

    @BindView(R.id.et_aliLoginName)
    EditText et_aliLoginName;

    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    private int type;
    public AliChangeAndBindDialog.OnSureClickListener onSureClickListener;


    public void setOnSureClickListener(AliChangeAndBindDialog.OnSureClickListener listener) {
        this.onSureClickListener = listener;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            // Fixed 270 dp width converted to pixels, with height wrapping content; it is set here
            // because the dialog's window exists by onResume.
            Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtil.dip2px(getActivity(), 270.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied; onResume sizes
        // the window instead.
        View view = inflater.inflate(R.layout.dialog_bind_change_ali, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // A missing key reads as 0 and shows the binding title; any other value shows the edit
        // title.
        type = getArguments().getInt("type");

        if (type==0){
            tvTitle.setText("绑定");
        }else {
            tvTitle.setText("修改支付宝信息");
        }
        tvExit.setOnClickListener(v -> dismiss());
        tvAgree.setOnClickListener(v -> {
            if (onSureClickListener != null) {
                // Without a listener, the button does nothing and the dialog stays open.
                dismiss();
                onSureClickListener.onSure(et_aliLoginUserId.getText().toString().trim(),et_aliLoginName.getText().toString().trim());
            }
        });
    }
    public interface OnSureClickListener {
        void onSure(String aliLoginUserId, String aliLoginName);
    }
}
