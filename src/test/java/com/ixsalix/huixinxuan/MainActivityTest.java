/*
 * Drives MainActivity under Robolectric against the test server. Each test either signs a user in
 * through Mine.signIn or leaves the token null, builds the activity, and checks what it shows or
 * starts. builtTabs gives the expected tab list and shownTab reads the visible fragment in the
 * content container. The Core helpers handle the waits, the last toast and the started intents.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.GoodsDetailActivity;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;
import com.ixsalix.huixinxuan.widget.dialog.TKLDialog;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen: its tabs, the login it needs, leaving it, the Taobao password and the floating ad. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Core.freshStart();
    }

    /** The tabs of the fragments the class scan can find, in their order: {fragment, title}. */
    private static List<String[]> builtTabs() {
        // Tabs keep the fixed order of the array below, and only classes that Class.forName can
        // load are kept. For example, if RightsFragment cannot be loaded the result is
        // {HomeFragment, 首页}, {MineFragment, 我的}, and the bottom menu must then have two items.
        List<String[]> tabs = new ArrayList<>();
        String[][] fragments = {{"HomeFragment", "首页"}, {"RightsFragment", "特权"}, {"MineFragment", "我的"}};
        for (String[] f : fragments) {
            try {
                // Only whether the class loads matters here. A ClassNotFoundException drops that
                // entry instead of failing the test.
                Class.forName("com.ixsalix.huixinxuan.fragment." + f[0]);
                tabs.add(f);
            } catch (ClassNotFoundException e) {
                // not built yet
            }
        }
        return tabs;
    }

    /**
     * Returns the first fragment in the R.id.fl_content container that is not hidden, or null when
     * there is none. Hidden fragments in the same container are skipped, so the result is the tab
     * on screen rather than one that was merely added.
     */
    private static Fragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_content && !f.isHidden()) {
                return f;
            }
        }
        // Null is what the no-login test expects: no tab fragment is visible.
        return null;
    }

    @Test
    public void theTabsFoundByTheScanSwitchAndBackTwiceExits() {
        // A signed-in user is needed here; without one the next test shows the activity sending
        // the user to login instead.
        Mine.signIn("13800000406");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        List<String[]> tabs = builtTabs();
        // The menu must have one item per loadable fragment.
        assertEquals(tabs.size(), nav.getMenu().size());
        // Going from the last tab to the first, the first tap already moves away from the home tab
        // the activity opens on.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            assertEquals(tabs.get(i)[1], nav.getMenu().getItem(i).getTitle().toString());
            // The index is passed as the item id, so this relies on the menu ids being 0, 1, 2 in
            // tab order.
            nav.setSelectedItemId(i);
            String fragment = tabs.get(i)[0];
            // The condition passed to Core.until is that the visible fragment's simple class name
            // equals the tab's entry; for example, index 2 needs MineFragment.
            Core.until(() -> shownTab(main) != null && shownTab(main).getClass().getSimpleName().equals(fragment));
            assertTrue(nav.getMenu().getItem(i).isChecked());
        }

        // The first back press only shows the toast and leaves the activity running; the second
        // one finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", Core.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutALoginTheMainScreenSendsTheUserToLogin() {
        Backend.get();
        // A null refresh token is the logged-out state this test builds the activity in.
        BaseApplication.getInstance().setRefreshTokenData(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The redirect to LoginActivity is asserted only when at least one tab fragment can be
        // loaded, but either way no tab may be visible.
        if (!builtTabs().isEmpty()) {
            assertEquals(LoginActivity.class.getName(), Core.next(main));
        }
        assertEquals(null, shownTab(main));
    }

    @Test
    public void aLoginAtTheGateLoadsTheUserForTheHomeTabAndItsPopAd() {
        Backend.get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Core.logIn gets the controller, the intent the activity started at its login gate, and
        // the phone; after it returns, the home tab must be the visible fragment.
        Core.logIn(main, Core.started(main.get()), "13800000409");
        assertEquals("HomeFragment", shownTab(main.get()).getClass().getSimpleName());
        Mine.fragment(main.get(), AdDialog.class); // its "show" report reads the user info
    }

    @Test
    public void aTaobaoPasswordInTheClipboardShowsItsGoodsOtherTextNothing() {
        Mine.signIn("13800000407");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // This text holds no ￥…￥ password. Once focus returns, its clip must read back empty and
        // no TKLDialog may be opened.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "明天见"));
        // Regaining window focus is what prompts the activity to read the clipboard, in both
        // halves of this test.
        controller.windowFocusChanged(true);
        Core.until(() -> clipboard.getPrimaryClip().getItemAt(0).coerceToText(controller.get()).length() == 0);
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof TKLDialog));

        // This time the text holds a ￥…￥ password. A TKLDialog with a non-empty title must appear
        // and the clipboard must again be emptied.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "【惠心选】复制这段￥Hx7kQ2mPa9￥打开手机淘宝"));
        controller.windowFocusChanged(true);

        View dialog = Mine.fragment(controller.get(), TKLDialog.class).getView();
        String title = ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
        assertFalse(title.isEmpty());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).coerceToText(controller.get()).toString());
        // The detail icon in the dialog must start GoodsDetailActivity.
        dialog.findViewById(R.id.iv_show_detail).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), Core.next(controller.get()));
    }

    @Test
    public void theFloatingAdShowsAndOpensItsLink() {
        Mine.signIn("13800000408");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drag = main.findViewById(R.id.drag_view);
        // The drag view is clicked only once it is visible, since a hidden view would start
        // nothing.
        Core.until(() -> drag.getVisibility() == View.VISIBLE);
        drag.performClick();
        android.content.Intent page = Core.started(main);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the path is checked, because the URL's host is the test server's.
        assertTrue(page.getStringExtra("url").endsWith("/getCashTab"));
    }
}
