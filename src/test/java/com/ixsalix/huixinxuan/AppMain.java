package com.ixsalix.huixinxuan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: what Android does when the user taps the icon. The backend replacement is started first and the app
 * pointed at it; then the Application is created, the manifest's LAUNCHER activity launched, the main looper run
 * for -Dapp.runMillis (default 5000) of app time, following the activities the app starts, and the foreground
 * activity and the texts it shows are printed. Run: mvn -q test -Dtest=AppMain (plain `mvn test` skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        System.out.println("[app] backend replacement at " + Backend.get().url());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long runMillis = Long.getLong("app.runMillis", 5000);
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> cls;
            try {
                cls = (Class<? extends Activity>) Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println("[app] cannot launch " + name + ": it is not built yet (still in the pom's exclude block)");
                return;
            }
            System.out.println("[app] launching " + name);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            for (long t = 0; t < runMillis && shadowOf(activity).peekNextStartedActivity() == null; t += 100) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10); // lets the app's background threads and the server run
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("[app] foreground: " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[app] dialog:");
            dump(dialog.getWindow().getDecorView());
        }
    }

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
