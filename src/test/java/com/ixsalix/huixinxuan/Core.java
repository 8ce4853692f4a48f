package com.ixsalix.huixinxuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.tencent.mmkv.MMKV;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** What the tests of start-up, login and the main screen share: the app run with its clock, and what it shows. */
final class Core {
    private Core() {
    }

    /** A new process, as at a first start: the app's store emptied (the MMKV shadow keeps it from one test to the
     * next), LoginActivity's static once-flag back to its start value (tests don't always resume the login) and no
     * toast of an earlier test holding back the next (XToastUtils). */
    static void freshStart() {
        mmkv().clearAll();
        // Set by field name, so renaming isOnlyOne in LoginActivity breaks this line.
        ReflectionHelpers.setStaticField(LoginActivity.class, "isOnlyOne", true);
        Screens.freshToasts();
    }

    /** The login screen the opener started: the user asks a code for phone, logs in with the code the server logged
     * and the screen finishes; then the opener is back in front. */
    static void logIn(ActivityController<? extends Activity> opener, Intent login, String phone) {
        // The opener is paused and stopped before the login is created, as when it starts a
        // screen.
        opener.pause().stop();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.et_phone_number)).setText(phone);
        loginActivity.findViewById(R.id.btn_get_verify_code).performClick();
        // The code comes through the app's own request, so this waits until the server has logged
        // one.
        until(() -> Backend.get().lastSmsCode(phone) != null);
        ((EditText) loginActivity.findViewById(R.id.et_verify_code)).setText(Backend.get().lastSmsCode(phone));
        loginActivity.findViewById(R.id.btn_login).performClick();
        // Login finishing is what hands the front back to the opener.
        until(loginActivity::isFinishing);
        opener.restart().resume();
    }

    static MMKV mmkv() {
        return MMKV.mmkvWithID(BaseApplication.getInstance().getPackageName());
    }

    /** Runs the app (main looper and its clock, its threads, the server) until done, at most 10 s of real time. */
    static void until(BooleanSupplier done) {
        Backend.await(() -> {
            // Each pass moves the looper clock by 100 ms, so delayed posts also run, not only due
            // ones.
            Screens.idle(100);
            return done.getAsBoolean();
        });
    }

    /** The class name of the next activity the app starts. */
    static String next(Activity activity) {
        return started(activity).getComponent().getClassName();
    }

    /** The next activity the app starts (not counting the permission requests). */
    static Intent started(Activity activity) {
        until(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // Permission requests are taken off the queue and skipped. Other intents are only
            // peeked, so they stay for the caller.
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        // Takes the intent off the queue, so a second call waits for a newer one.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String toast() {
        String text = Screens.toast();
        // Cleared after reading, so the next call sees only later toasts.
        Screens.freshToasts();
        return text;
    }
}
