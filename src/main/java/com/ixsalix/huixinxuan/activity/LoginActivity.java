/*
 * Runs a phone-number and SMS-code sign-in screen. The user types a number and requests a code
 * through SendVerifyDataApi, which starts a 60-second countdown on the code button. The user then
 * submits the number and code through LoginDataApi. A successful login stores the token data on
 * the application object and in mmkv, then fetches the profile through UserInfoApi and closes the
 * screen once it arrives. The login button is enabled only while the number field holds 11
 * characters and the code field 6. Back, from the key or the button, finishes every activity
 * through ActivityManager instead of returning to the caller.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.ixsalix.huixinxuan.net.api.mine.LoginDataApi;
import com.ixsalix.huixinxuan.net.api.mine.SendVerifyDataApi;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    @BindView(R.id.btn_get_verify_code)
    TextView btn_get_verify_code;
    @BindView(R.id.btn_login)
    Button btn_login;

    /**
     * Static launch guard shared by every caller of startLoginActivity: a launch clears it, so
     * repeated calls start nothing until this activity's onResume sets it back to true.
     */
    private static boolean isOnlyOne = true;
    /**
     * Exact field lengths checked by checkLoginBtnIsClickAble; the phone regex in onClick also
     * demands 11 digits.
     */
    private static final int PHONE_NUMBER_COUNT = 11;
    private static final int VERIFY_NUMBER_COUNT = 6;


    /**
     * Created in initData over the code button with 60 seconds, started after a code is sent, and
     * released in onDestroy.
     */
    private CountDownButtonHelper countDownButtonHelper;

    /**
     * Starts the login screen from any activity unless an earlier launch has not yet reached
     * onResume.
     */
    public static void startLoginActivity(BaseActivity baseActivity) {
        if (isOnlyOne) {
            isOnlyOne = false;
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            baseActivity.startActivity(intent);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the guard once the screen is in front; launch requests arriving between a launch
        // and this point are dropped.
        isOnlyOne = true;
    }

    @Override
    protected void initListener() {
        btnBack.setOnClickListener(this);
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginBtnIsClickAble();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginBtnIsClickAble();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        btn_get_verify_code.setOnClickListener(this);
        // The countdown callbacks are attached only if initData has already created the helper
        // when this runs.
        if (countDownButtonHelper != null) {
            countDownButtonHelper.setOnCountDownListener(new CountDownButtonHelper.OnCountDownListener() {
                @Override
                public void onCountDown(int time) {
                    // Shows the seconds left, for example "42 S".
                    btn_get_verify_code.setText(time + " S");
                }

                @Override
                public void onFinished() {
                    // Undoes the grey, disabled state set in getVerifyCode so another code can be
                    // requested.
                    btn_get_verify_code.setText("重新获取");
                    btn_get_verify_code.setTextColor(Color.parseColor("#E61C49"));
                    btn_get_verify_code.setEnabled(true);
                }
            });
        }
        btn_login.setOnClickListener(this);
    }

    private void checkLoginBtnIsClickAble() {
        // Lengths are taken before trimming, so a 10-digit number or a 5-digit code keeps the
        // button disabled, and a typed space counts toward the length.
        if (et_phone_number.getText().toString().length() == PHONE_NUMBER_COUNT && et_verify_code.getText().toString().length() == VERIFY_NUMBER_COUNT) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        countDownButtonHelper = new CountDownButtonHelper(btn_get_verify_code, 60);
        // Prefills the number saved after the last successful login, or leaves the field empty on
        // first use.
        et_phone_number.setText(mmkv.getString("login_phone", ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                ActivityManager.getInstance().finishAllActivities();
                break;
            case R.id.btn_get_verify_code:
                // Accepts exactly 11 digits starting with 1 and then a digit from 3 to 9, for
                // example 13800138000; anything else only shows a toast and sends no request.
                if (!et_phone_number.getText().toString().trim().matches("^1[3456789]\\d{9}$")) {
                    XToastUtils.toast("输入的手机号有误");
                } else {
                    getVerifyCode(et_phone_number.getText().toString().trim());
                }

                break;
            case R.id.btn_login:
                // Sends trimmed values, while the enable check above uses the untrimmed lengths.
                authLogin(et_phone_number.getText().toString().trim(), et_verify_code.getText().toString().trim());
                break;

        }
    }

    /**
     * Logs in, then chains a profile request; the loading dialog is shown in onStart and hidden in
     * onEnd of the login call.
     */
    private void authLogin(String phone, String code) {
        EasyHttp.post(this).api(new LoginDataApi().setSmsCode(code).setAccount(phone).setClient(Constant.CLIENT_APP)).request(new OnHttpListener<HttpData<RefreshTokenData>>() {
            @Override
            public void onSucceed(HttpData<RefreshTokenData> result) {
                // The token data is kept in memory on the application object and also as JSON
                // under "user_data" in mmkv, with the number under "login_phone" for the prefill
                // in initData.
                BaseApplication.getInstance().setRefreshTokenData(result.getData());
                mmkv.putString("user_data", GsonFactory.getSingletonGson().toJson(result.getData()));
                mmkv.putString("login_phone",phone);
                // Hides the dialog before the nested profile request, which has no onStart or
                // onEnd of its own.
                getLoadDialog().dismiss();
                // The screen finishes only when the profile arrives; on failure a toast shows and
                // the user stays here with the token already saved.
                EasyHttp.get(LoginActivity.this).api(new UserInfoApi()).request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                        BaseApplication.getInstance().setUserInfo(result.getData());
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
            }

            @Override
            public void onStart(Call call) {
                getLoadDialog().show();
            }

            @Override
            public void onEnd(Call call) {
                getLoadDialog().dismiss();
            }
        });
    }

    private void getVerifyCode(String phone) {
        // Requests an SMS code; on success the countdown starts and the button is locked until
        // onFinished.
        EasyHttp.post(this).api(new SendVerifyDataApi().setAccount(phone)).request(new OnHttpListener<HttpData<SendVerifyDataApi.SendVerifyData>>() {
            @Override
            public void onSucceed(HttpData<SendVerifyDataApi.SendVerifyData> result) {
                XToastUtils.toast("发送成功");
                if (countDownButtonHelper != null) {
                    countDownButtonHelper.start();
                }
                // Greys and disables the button so no second code can be requested during the
                // countdown.
                btn_get_verify_code.setTextColor(Color.parseColor("#999999"));
                btn_get_verify_code.setEnabled(false);
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key behaves like the back button and closes all activities.
        ActivityManager.getInstance().finishAllActivities();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownButtonHelper != null) {
            // Releases the countdown helper created in initData.
            countDownButtonHelper.recycle();
        }
    }
}
