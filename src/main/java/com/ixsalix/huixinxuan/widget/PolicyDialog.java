/*
 * Shows a 270dp-wide privacy consent dialog. Its body text carries two tappable red links, each
 * opening an in-app browser on a policy page, and it has exit and agree buttons that dismiss the
 * dialog and report the choice to a listener. The views come from a layout bound by ButterKnife in
 * onCreateView, which also attaches the spans and click handlers. Only the one-argument
 * constructor supplies the listener. An instance built with the empty constructor, as the
 * framework does when it recreates a fragment, has no listener, so its buttons do nothing.
 */
package com.ixsalix.huixinxuan.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.DensityUtil;

import java.util.Objects;

public class PolicyDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_second_title)
    TextView tvSecondTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    private OnPolicyDialogClickListener listener;

    public PolicyDialog() {
    }

    public PolicyDialog(OnPolicyDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is 270dp converted to pixels for this device, and the height wraps the
        // content. The window is resized here, once the dialog and its window exist, rather than
        // in onCreateView.
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null)
            Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtil.dip2px(getActivity(), 270), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no title, the inflated layout supplies its own heading views.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_policy, null);
        ButterKnife.bind(this, view);
        tvSecondTitle.setText("感谢您使用微趣省APP");
        String content = "我们根据最新的监管要求更新了微趣省APP的《微趣省隐私政策》和《微趣省用户服务协议》（点击查看全部），特向您说明如下：\n" +
                "1.为了保障服务所需，我们会申请系统权限收集您的手机设备信息，用于信息推送和安全风控；\n" +
                "2.基于您的明确授权，我们可能会获取您的位置信息用于向您提供周边的吃喝玩乐信息；\n" +
                "3.您可以查询、更正、删除您的个人信息，我们也提供账户注销渠道。";
        SpannableString spanableInfo = new SpannableString(content);//需要处理的字符串
        // The span bounds come from searching the text itself. The privacy-policy title, counted
        // with its two book-title marks, is 9 characters long, so the span runs from start to
        // start + 9.
        int start = spanableInfo.toString().indexOf("《微趣省隐私政策》");///**隐私政策的字符起始位置*/
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {   /**响应点击事件的的接口回调*/
                // The cast requires the hosting activity to be a BaseActivity. The link opens the
                // page at Constant.SECRET_URL.
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), Constant.SECRET_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn red with no underline, so it reads as coloured text rather
                // than a standard hyperlink.
                ds.setColor(Color.parseColor("#ED1111"));/**设置字体颜色*/
                ds.setUnderlineText(false);/**去除链接下划线*/
            }

        }, start, start + 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); /**隐私政策设置点击事件*/
        // The service-agreement title with its two marks is 11 characters, hence the end of start
        // + 11. The start variable is reused because the first span is already set.
        start = spanableInfo.toString().indexOf("《微趣省用户服务协议》"); /**用户服务协议字符起始位置*/
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {   /**响应点击事件的的接口回调*/
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), Constant.AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ED1111"));/**设置字体颜色*/
                ds.setUnderlineText(false);/**去除链接下划线*/
            }
        }, start, start + 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);/**设置点击事件*/

        tvContent.setText(spanableInfo);
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would never
        // receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvExit.setOnClickListener(v -> {
            if (listener != null) {
                // The dialog is dismissed before the callback runs, so the listener acts after
                // closing has begun. With a null listener the tap is ignored and the dialog stays
                // open.
                dismiss();
                listener.onExitClick();
            }
        });
        tvAgree.setOnClickListener(v -> {
            if (listener != null) {
                dismiss();
                listener.onAgreeClick();
            }
        });
        return view;
    }

    public interface OnPolicyDialogClickListener {

        void onExitClick();

        void onAgreeClick();
    }
}
