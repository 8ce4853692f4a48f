package com.ixsalix.huixinxuan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: what Android does when the user taps the icon. The backend replacement is started first and the app
 * pointed at it; then the Application is created, the manifest's LAUNCHER activity launched and the main looper run
 * for -Dapp.runMillis (default 5000) of app time, following the activities the app starts and finishes; then the
 * foreground activity and the texts it shows are printed. With -Dapp.user=PHONE a user also taps "同意" on the privacy
 * dialog and logs in as PHONE with the code the server logs. Run: mvn -q test -Dtest=AppMain (plain `mvn test` skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {
    /**
     * Empty means no user: the app is only watched, and actAsUser is never called.
     */
    private final String user = System.getProperty("app.user", "");
    /**
     * Each flag makes its user step happen once per run, however many passes the loop makes on the
     * same screen.
     */
    private boolean agreed;
    private boolean codeAsked;
    private boolean loggedIn;

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // Started before the launch, so the properties that point the app at the server are
        // already set.
        System.out.println("[app] backend replacement at " + Backend.get().url());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        long idle = 0;
        // idle is looper time since the last launch or finish; each change of activity starts it
        // over, so the run ends runMillis after the app stops moving between screens.
        while (idle < Long.getLong("app.runMillis", 5000)) {
            if (intent != null && intent.getComponent() != null) {
                System.out.println("[app] launching " + intent.getComponent().getClassName());
                // Android's order for a new screen: the old one is paused, the new one created,
                // started and resumed, and only then is the old one stopped.
                ActivityController<? extends Activity> previous = stack.peek();
                if (previous != null) {
                    previous.pause();
                }
                stack.push(Robolectric.buildActivity((Class<? extends Activity>)
                        Class.forName(intent.getComponent().getClassName()), intent).setup());
                if (previous != null) {
                    previous.stop();
                }
                idle = 0;
            }
            Activity activity = stack.peek().get();
            // The bottom activity is never popped, so one is always left to dump even if it
            // finishes.
            if (activity.isFinishing() && stack.size() > 1) {
                // Back order: pause the finishing screen, bring the one below back to the front,
                // then stop and destroy the finished one.
                ActivityController<? extends Activity> finished = stack.pop().pause();
                stack.peek().restart().resume();
                finished.stop().destroy();
                idle = 0;
                continue;
            }
            // 100 ms of looper clock per pass. idle counts this clock, not the 10 ms of real time
            // slept.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10); // lets the app's background threads and the server run
            idle += 100;
            if (!user.isEmpty()) {
                actAsUser(activity);
            }
            // Only the top activity is asked. Null or component-less intents are ignored by the
            // launch check above.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        Activity activity = stack.peek().get();
        System.out.println("[app] foreground: " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[app] dialog:");
            dump(dialog.getWindow().getDecorView());
        }
    }

    /** What a user does on the privacy dialog and the login screen. */
    private void actAsUser(Activity activity) {
        // Every fragment whose view has tv_agree is tapped; agreed stops this on later passes.
        if (!agreed && activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                View agree = f.getView() == null ? null : f.getView().findViewById(R.id.tv_agree);
                if (agree != null) {
                    System.out.println("[app] user taps 同意");
                    agree.performClick();
                    agreed = true;
                }
            }
        }
        // The first pass on LoginActivity asks for the code; a later pass logs in once the server
        // has logged a code for this user.
        if (activity instanceof LoginActivity && !codeAsked) {
            System.out.println("[app] user asks a code for " + user);
            ((EditText) activity.findViewById(R.id.et_phone_number)).setText(user);
            activity.findViewById(R.id.btn_get_verify_code).performClick();
            codeAsked = true;
        } else if (activity instanceof LoginActivity && !loggedIn && Backend.get().lastSmsCode(user) != null) {
            System.out.println("[app] user logs in with the code the server logged");
            ((EditText) activity.findViewById(R.id.et_verify_code)).setText(Backend.get().lastSmsCode(user));
            activity.findViewById(R.id.btn_login).performClick();
            loggedIn = true;
        }
    }

    /**
     * An invisible view hides its whole subtree. Non-empty texts print depth-first in child order.
     */
    private static void dump(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[app]   " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
