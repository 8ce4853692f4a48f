/*
 * Shows a non-cancelable image ad dialog, 308dp wide. init packs the image path and the delay into
 * the arguments, and onCreateView loads the image with Glide and makes the close button visible
 * after the delay. Taps on the image or on the close button go to OnDialogClickListener. The
 * dialog never dismisses itself, so the listener must.
 */
package com.ixsalix.huixinxuan.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.utils.DensityUtil;

import java.util.Objects;

/**
 * 焦点广告弹窗
 */
public class AdDialog extends DialogFragment {
    @BindView(R.id.iv_content)
    ImageView iv_content;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    private OnDialogClickListener onDialogClickListener;
    private String imgPath;
    private int sleepTime;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Creating the dialog through this factory keeps both values in the arguments, where
     * onCreateView reads them back by the same keys.
     */
    public static AdDialog init(String imgPath, int sleepTime) {
        AdDialog dialog = new AdDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imgPath", imgPath);
        bundle.putInt("sleepTime", sleepTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null)
            Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtil.dip2px(getActivity(), 308), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ad, null);
        ButterKnife.bind(this, view);
        // The back key and outside taps cannot close the dialog, so the close button or the
        // listener is the only way out.
        setCancelable(false);
        imgPath = getArguments().getString("imgPath");
        sleepTime = getArguments().getInt("sleepTime");
        Glide.with(this).load(imgPath).into(iv_content);
        // sleepTime is in seconds: 3 becomes a 3000 ms delay. Posting on iv_close runs the change
        // on the main thread once the delay has passed.
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), sleepTime * 1000);
        iv_close.setOnClickListener(v -> {
            if (onDialogClickListener != null)
                onDialogClickListener.onDismissClick(this);
        });
        iv_content.setOnClickListener(v -> {
            if (onDialogClickListener != null)
                onDialogClickListener.onPointClick(this);
        });
        return view;
    }

    public interface OnDialogClickListener {
        void onDismissClick(AdDialog dialog);

        void onPointClick(AdDialog dialog);
    }
}
