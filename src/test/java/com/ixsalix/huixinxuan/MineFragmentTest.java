/*
 * Opens the 我的 tab through Mine.tab(2) for a freshly signed-in user and checks the fragment
 * against what Mine.get reads from the server. The mine helper waits until the wallet figure and
 * all five tool entries are in place, so every test reads a filled-in view. text and image read a
 * TextView's text and the Glide target tag of an image view. Each tap is checked through the next
 * intent the main activity started, and changes made on the server are checked after a refresh or
 * by reading the user info.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import com.ixsalix.huixinxuan.active.wholePointKill.activity.WholePointKillActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.fragment.MineFragment;
import com.ixsalix.huixinxuan.mine.activity.CoinDetailActivity;
import com.ixsalix.huixinxuan.mine.activity.FeedBackActivity;
import com.ixsalix.huixinxuan.mine.activity.SettingActivity;
import com.ixsalix.huixinxuan.utils.Constant;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yuyh.library.imgsel.ui.ISListActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The 我的 tab: the user, the wallet figures, the tools, the ad, refresh, and changing the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What Glide was asked to show in the image view. */
    private static String image(View view) {
        // String.valueOf turns a missing tag into the text "null", so a later contains check fails
        // instead of throwing.
        return String.valueOf(view.getTag(R.id.glide_custom_view_target_tag));
    }

    private static View mine(FragmentActivity main) {
        View view = Mine.fragment(main, MineFragment.class).getView();
        // The tab counts as loaded only when tv_back_wallet has text and mine_tool has exactly
        // five children. The tests click tool children 1, 2 and 4 by index, so a different count
        // would shift what they open.
        Backend.await(() -> text(view, R.id.tv_back_wallet).length() > 0 && ((ViewGroup) view.findViewById(R.id.mine_tool)).getChildCount() == 5);
        return view;
    }

    @Test
    public void theTabShowsTheUserWalletToolsAndAdAndItsEntriesOpenTheirScreens() {
        Mine.signIn("13800000151");
        FragmentActivity main = Mine.tab(2);
        View view = mine(main);
        // The wallet is read from the server after the view has loaded, so both rebate texts are
        // compared with the same figures.
        JsonObject wallet = Mine.get("/user/wallet").getAsJsonObject();
        // The phone 13800000151 is shown with its middle four digits masked.
        assertEquals("138****0151", text(view, R.id.mine_mobile));
        // The tag is also the assertion message, so a failure shows what Glide was given.
        assertTrue(image(view.findViewById(R.id.mine_avatar)), image(view.findViewById(R.id.mine_avatar)).contains("/img/avatar.png"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.mine_open).getVisibility()); // not a VIP
        assertEquals(wallet.get("rebate").getAsString(), text(view, R.id.tv_back_wallet));
        assertEquals(wallet.get("futureRebate").getAsString(), text(view, R.id.tv_wait_back));
        // A new account starts with no red-packet money and no coins; 50 coins only appear after
        // the sign-in further down.
        assertEquals("0.00", text(view, R.id.tv_red_wallet));
        assertEquals("0", text(view, R.id.tv_coin));

        ViewGroup tools = view.findViewById(R.id.mine_tool);
        assertEquals("设置", text(tools.getChildAt(4), R.id.tool_item_title));
        tools.getChildAt(4).performClick();
        assertEquals(SettingActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
        tools.getChildAt(1).performClick(); // 整点秒杀: /kill/killMain
        assertEquals(WholePointKillActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
        tools.getChildAt(2).performClick();
        // Feedback and the VIP entry open the browser, so only the url extra is compared.
        assertEquals(Backend.get().url() + "/feedback", Screens.nextStarted(main).getStringExtra("url"));
        view.findViewById(R.id.mine_open).performClick();
        assertEquals(Constant.BUY_VIP_URL, Screens.nextStarted(main).getStringExtra("url"));
        View ad = view.findViewById(R.id.iv_mine_ad);
        // The ad is tapped only once it is visible; it must open the server's /getCashTab page.
        Backend.await(() -> ad.getVisibility() == View.VISIBLE);
        ad.performClick();
        assertEquals(Backend.get().url() + "/getCashTab", Screens.nextStarted(main).getStringExtra("url"));
        view.findViewById(R.id.ll_back_wallet).performClick();
        assertEquals(FeedBackActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
        view.findViewById(R.id.ll_coin).performClick();
        assertEquals(CoinDetailActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());

        // The coin sign-in is done on the server directly, so the tab learns of it only through
        // the refresh. After the refresh, tv_coin must read 50 and the refresh must have ended.
        Mine.post("/user/coin/sign", "{}");
        SmartRefreshLayout refresh = view.findViewById(R.id.srl_refresh);
        // autoRefresh(0) starts the pull-to-refresh with no delay.
        refresh.autoRefresh(0);
        Screens.idle(1000);
        Backend.await(() -> "50".equals(text(view, R.id.tv_coin)) && !refresh.isRefreshing());
    }

    @Test
    public void aNewAvatarIsPickedUploadedAndShown() throws IOException {
        Mine.signIn("13800000152");
        FragmentActivity main = Mine.tab(2);
        View view = mine(main);
        // Both permissions are granted first, so the avatar tap starts the picker; the last test
        // covers the case where they are refused.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        view.findViewById(R.id.mine_avatar).performClick();
        Intent pick = Screens.nextStarted(main);
        assertEquals(ISListActivity.class.getName(), pick.getComponent().getClassName());

        // the picker: the system's chooser hands back an image file
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0});
        }
        // The picker is built from the exact intent the tab started, so it receives the tab's
        // extras.
        ISListActivity picker = Robolectric.buildActivity(ISListActivity.class, pick).setup().get();
        ShadowActivity shadowPicker = shadowOf(picker);
        // The picker's own next started activity is answered with RESULT_OK and the file's Uri, as
        // the system chooser would answer; the picker must then finish.
        shadowPicker.receiveResult(shadowPicker.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(picker.isFinishing());
        // The picker's result goes back to the main activity under the original pick intent, which
        // is how the fragment receives the chosen file.
        shadowOf(main).receiveResult(pick, shadowPicker.getResultCode(), shadowPicker.getResultIntent());

        // The upload counts as done once the stored avatar URL has a /files/ path. After that, the
        // server, the app's user info and the Glide tag must all name that same URL.
        Backend.await(() -> BaseApplication.getInstance().getUserInfo().getAvatar().contains("/files/"));
        String avatar = BaseApplication.getInstance().getUserInfo().getAvatar();
        assertEquals(avatar, Mine.get("/user/info").getAsJsonObject().get("avatar").getAsString());
        Backend.await(() -> image(view.findViewById(R.id.mine_avatar)).contains(avatar));
    }

    @Test
    public void refusedPermissionsAskTheUserToAllowThem() {
        Mine.signIn("13800000153");
        FragmentActivity main = Mine.tab(2);
        View view = mine(main);
        // Earlier toasts are cleared so that the toast read below is the one this tap causes.
        Screens.freshToasts();
        view.findViewById(R.id.mine_avatar).performClick();
        Screens.idle(100);
        // Nothing is granted in this test, so the tap leads to a permission request, which is then
        // answered as denied for both permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请先同意使用拍照和读取设备存储的权限", Screens.toast());
    }
}
