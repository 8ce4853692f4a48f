/*
 * Checks the settings screen through its clicks: the cache size label and clearing, the rows that
 * open the agreement, privacy and cancellation pages in BrowserActivity, the update check's two
 * outcomes, and logout. Each test signs in a different phone number, opens the screen by its
 * route, and reads toasts, started intents and stored session state.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.mine.activity.SettingActivity;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.dialog.UpdateDialog;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 设置: cache size and clearing, the H5 pages, the update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void theCacheIsMeasuredAndClearedAndThePagesOpen() throws IOException {
        Mine.signIn("13800000131");
        // A 3 × 1024-byte file under the cache dir makes the label read 3.00KB, i.e. the size is
        // shown in KB with two decimals.
        File cached = new File(BaseApplication.getInstance().getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        SettingActivity activity = (SettingActivity) Mine.navigate("/mine/setting");
        TextView size = activity.findViewById(R.id.tv_cache_size);
        assertEquals("3.00KB", size.getText().toString());
        // Resets the toast throttle so the clear-cache toast is shown even if an earlier toast
        // appeared moments before.
        Screens.freshToasts();
        activity.findViewById(R.id.rl_clear_cache).performClick();
        assertEquals("清理完成", Screens.toast());
        // After clearing, the label reads 0K and the file is deleted, so clearing removes files
        // under the cache dir rather than only resetting the label.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());

        // rows and urls are parallel: row i must open urls[i], so reordering one array without the
        // other breaks the loop's checks.
        int[] rows = {R.id.rl_agreement, R.id.rl_secret, R.id.rl_cancellation};
        String[] urls = {Constant.AGREEMENT_URL, Constant.SECRET_URL, Constant.CANCELL_URL};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // nextStarted takes the intent off the queue, so each pass sees only the intent from
            // its own click.
            Intent page = Screens.nextStarted(activity);
            assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
    }

    @Test
    public void theUpdateCheckSaysLatestOrOffersTheNewRelease() {
        Mine.signIn("13800000132");
        SettingActivity activity = (SettingActivity) Mine.navigate("/mine/setting");
        Screens.freshToasts();
        activity.findViewById(R.id.rl_update).performClick();
        // With the server's default release, the check ends in a toast instead of a dialog.
        assertEquals("当前已经是最新版本", Screens.toast());

        // The server now announces a newer release; finally puts back release 33 so later tests
        // see the app as current even if an assertion fails.
        Backend.get().setRelease("34", 1);
        try {
            activity.findViewById(R.id.rl_update).performClick();
            UpdateDialog dialog = Mine.fragment(activity, UpdateDialog.class);
            assertEquals("1.2.14：首页与秒杀体验优化",
                    ((TextView) dialog.getView().findViewById(R.id.tv_update_details)).getText().toString());
        } finally {
            Backend.get().setRelease("33", 1);
        }
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        Mine.signIn("13800000133");
        SettingActivity activity = (SettingActivity) Mine.navigate("/mine/setting");
        activity.findViewById(R.id.rl_logout).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(activity).getComponent().getClassName());
        assertNull(BaseApplication.getInstance().getRefreshTokenData());
        // Logout clears both the in-memory token and the user_data entry in the MMKV store named
        // after the package.
        assertNull(MMKV.mmkvWithID(activity.getPackageName()).getString("user_data", null));
    }
}
