package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login: the phone check, the code request and its countdown, a wrong code. (The right code: StartTest.) */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Not shown in full: these tests call Core.freshStart before each one.
     */
    @Before
    public void setUp() {
        Core.freshStart();
    }

    /**
     * Sets the text of the EditText with this id.
     */
    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void onlyAMainlandMobileNumberGetsACode() {
        Backend.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = login.findViewById(R.id.btn_get_verify_code);
        // The empty string, ten digits, and eleven digits starting with 2 or with 12 all get the
        // same error toast.
        for (String wrong : new String[]{"", "1380000040", "23800000404", "12800000404"}) {
            type(login, R.id.et_phone_number, wrong);
            getCode.performClick();
            assertEquals(wrong, "输入的手机号有误", Core.toast());
        }
        // The last refused number never reached the server: no SMS code was issued for it.
        assertNull(Backend.get().lastSmsCode("12800000404"));

        type(login, R.id.et_phone_number, "13800000404");
        getCode.performClick();
        assertEquals("发送成功", Core.toast());
        assertFalse(getCode.isEnabled());
        // Waits for the countdown to show its first value.
        Core.until(() -> getCode.getText().toString().equals("60 S"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsTheUserHere() {
        Backend.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = "13800000405";
        type(login, R.id.et_phone_number, phone);
        login.findViewById(R.id.btn_get_verify_code).performClick();
        assertEquals("发送成功", Core.toast());
        // Whichever code the server sent, this one differs from it.
        type(login, R.id.et_verify_code, Backend.get().lastSmsCode(phone).equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Core.toast().contains("验证码"));
        assertFalse(login.isFinishing());
        // A refused code stores no token.
        assertNull(BaseApplication.getInstance().getRefreshTokenData());
    }
}
