/*
 * Shows an update prompt created by init, which stores the update notes and a forced-update flag
 * in the arguments. onCreateView reads them back, shows the notes, and hides the later option and
 * its divider when the update is forced. The dialog ignores back presses and outside taps, and
 * neither button dismisses it: each only reports to the OnUpdateClickListener, which must be set
 * before a click to have any effect. Once an update starts, change2DownloadStatus swaps the button
 * row for the progress bar and setCurrentProgress moves that bar.
 */
package com.ixsalix.huixinxuan.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vector.update_app.view.NumberProgressBar;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.utils.DensityUtil;

import java.util.Objects;

/**
 * <p>描述：升级弹窗</p>
 */
public class UpdateDialog extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_update_details)
    TextView tv_update_details;
    @BindView(R.id.tv_update_other_time)
    TextView tv_update_other_time;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.tv_update_now)
    TextView tv_update_now;
    @BindView(R.id.ll_action)
    LinearLayout ll_action;
    @BindView(R.id.pb_progress)
    NumberProgressBar pb_progress;

    private String updateLog;
    /**
     * True for a forced update, in which case the update button is the only action left visible.
     */
    private boolean isConstraint;
    private OnUpdateClickListener onUpdateClickListener;

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    public void change2DownloadStatus(){
         // This method and setCurrentProgress both touch bound views, so they must run after
         // onCreateView.
         ll_action.setVisibility(View.GONE);
         pb_progress.setVisibility(View.VISIBLE);
    }

    public void setCurrentProgress(int progress){
        pb_progress.setProgress(progress);
    }

    /**
     * 初始化
     * @param data 更新内容
     * @param isConstraint 是否强制更新
     * @return dialog
     */
    public static UpdateDialog init(String data, boolean isConstraint){
        UpdateDialog updateDialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("data",data);
        bundle.putBoolean("isConstraint",isConstraint);
        updateDialog.setArguments(bundle);
        return updateDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity()!=null && Objects.requireNonNull(getDialog()).getWindow()!=null){
            // Width comes from DensityUtil.dip2px for 300 and height wraps the content. It is set
            // here because the window exists once the fragment resumes.
            Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtil.dip2px(getActivity(),300f),WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_update,null);
        ButterKnife.bind(this,view);
        // With cancelable false, back presses and outside taps do not close the dialog, so closing
        // is left to the listener.
        setCancelable(false);
        updateLog = getArguments().getString("data");
        isConstraint = getArguments().getBoolean("isConstraint");
        tv_update_details.setText(updateLog);
        // For example, init(notes, true) hides the later button and its divider and leaves only
        // the update-now button.
        if (isConstraint){
            tv_update_other_time.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }else {
            tv_update_other_time.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        }
        /**
         * 关闭弹窗
         */
        tv_update_other_time.setOnClickListener(v -> {
            if (onUpdateClickListener!=null){
                onUpdateClickListener.onCancel(UpdateDialog.this);
            }
        });
        /**
         * 立刻更新
         */
        tv_update_now.setOnClickListener(v -> {
            if (onUpdateClickListener!=null){
                onUpdateClickListener.onUpdate(UpdateDialog.this);
            }
        });
        return view;
    }

    public interface OnUpdateClickListener{
        void onUpdate(UpdateDialog updateDialog);
        void onCancel(UpdateDialog updateDialog);
    }
}
