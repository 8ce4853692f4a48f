/*
 * Opens the 特权 tab through Mine.tab(1) and checks the left menu and the right goods list against
 * the server's data for a newly signed-in user. rights waits until the menu has its three items.
 * selected reads which rows show the underline, so tests can check that exactly one item is
 * selected after taps and after a refresh. Taps on goods, the top image and the pop ad are checked
 * through the url extra of the activity the main screen started.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.fragment.RightsFragment;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 特权 tab: the server's menu and its goods, the goods' page, the top image and the pop ad. */
@RunWith(RobolectricTestRunner.class)
public class RightsFragmentTest {

    /** The positions of the menu items shown as selected (underlined). */
    private static List<Integer> selected(RecyclerView menu) {
        // Every position with the line visible is collected, so two underlined items would show up
        // as a two-element list.
        List<Integer> l = new ArrayList<>();
        for (int i = 0; i < Screens.count(menu); i++) {
            if (Screens.row(menu, i).findViewById(R.id.v_bottom_line).getVisibility() == View.VISIBLE) {
                l.add(i);
            }
        }
        return l;
    }

    private static View rights(FragmentActivity main) {
        View view = Mine.fragment(main, RightsFragment.class).getView();
        RecyclerView menu = view.findViewById(R.id.rv_left);
        // Three menu entries are expected from the server; the tests use indexes 0 to 2.
        Backend.await(() -> Screens.count(menu) == 3);
        return view;
    }

    @Test
    public void theMenuShowsItsGoodsAndPullToRefreshReloadsBoth() {
        Mine.signIn("13800000141");
        View view = rights(Mine.tab(1));
        RecyclerView menu = view.findViewById(R.id.rv_left);
        RecyclerView goods = view.findViewById(R.id.rv_right);
        assertEquals("视频会员", Screens.texts(Screens.row(menu, 0)).get(0));
        // The first entry is selected on load, and its two goods are listed.
        assertEquals(Arrays.asList(0), selected(menu));
        assertEquals(2, Screens.count(goods));
        // Row texts come in view order: the name, then the discount label.
        assertEquals(Arrays.asList("腾讯视频 VIP 月卡", "立减5元"), Screens.texts(Screens.row(goods, 0)));

        // Picking entry 1 moves the underline to it and replaces the goods list.
        Screens.row(menu, 1).performClick();
        assertEquals(Arrays.asList(1), selected(menu));
        assertEquals(Arrays.asList("话费 100 元", "98折"), Screens.texts(Screens.row(goods, 0)));

        SmartRefreshLayout refresh = view.findViewById(R.id.srl_vip);
        // After the refresh the selection goes back to entry 0 and its goods, even though entry 1
        // had been picked.
        refresh.autoRefresh(0);
        Screens.idle(1000);
        Backend.await(() -> !refresh.isRefreshing() && Screens.count(goods) == 2);
        assertEquals(Arrays.asList(0), selected(menu));
        assertEquals("腾讯视频 VIP 月卡", Screens.texts(Screens.row(goods, 0)).get(0));
    }

    @Test
    public void theMenuKeepsOneSelectedItem() {
        Mine.signIn("13800000142");
        View view = rights(Mine.tab(1));
        RecyclerView menu = view.findViewById(R.id.rv_left);
        RecyclerView goods = view.findViewById(R.id.rv_right);
        // Tapping the same entry twice must neither clear the selection nor add a second one.
        Screens.row(menu, 2).performClick();
        Screens.row(menu, 2).performClick();
        assertEquals(Arrays.asList(2), selected(menu));
        assertEquals("饿了么 超级会员 月卡", Screens.texts(Screens.row(goods, 0)).get(0));
        Screens.row(menu, 0).performClick();
        assertEquals(Arrays.asList(0), selected(menu));
        assertEquals(2, Screens.count(goods));
    }

    @Test
    public void aGoodsItemAndTheTopImageOpenTheirPages() {
        Mine.signIn("13800000143");
        FragmentActivity main = Mine.tab(1);
        View view = rights(main);
        // Goods row 1 of the first entry must open the rights detail page with goodsId 102.
        Screens.row(view.findViewById(R.id.rv_right), 1).performClick();
        Intent page = Screens.nextStarted(main);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constant.RIGHTS_DETAIL_URL + "?goodsId=102", page.getStringExtra("url"));

        View top = view.findViewById(R.id.iv_top_img);
        // The top image is tapped only after it has a tag, which is when it has a link to open.
        Backend.await(() -> top.getTag() != null);
        top.performClick();
        assertEquals(Backend.get().url() + "/landingPage/orderConfirmation", Screens.nextStarted(main).getStringExtra("url"));
    }

    @Test
    public void thePopAdIsShownOnceLoggedAndATapOpensItsLink() {
        Mine.signIn("13800000144");
        FragmentActivity main = Mine.tab(1);
        AdDialog[] shown = new AdDialog[1];
        Backend.await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only an AdDialog whose imgPath ends with /img/p2.png counts, and it is matched
                // only once its view exists.
                if (f instanceof AdDialog && f.getView() != null && f.getArguments().getString("imgPath").endsWith("/img/p2.png")) {
                    shown[0] = (AdDialog) f; // the 特权 tab's pop (the 首页 tab may show its own)
                }
            }
            return shown[0] != null;
        });
        AdDialog ad = shown[0];
        // the "show" was logged: this once-only pop is not served again
        assertEquals(0, Mine.get("/user/app/pop?site=2").getAsJsonArray().size());
        // Tapping the image opens the ad's link, and the dialog must still be showing afterwards.
        ad.getView().findViewById(R.id.iv_content).performClick();
        Intent page = Screens.nextStarted(main);
        assertEquals(Backend.get().url() + "/recharge?goodsId=101", page.getStringExtra("url"));
        assertNotNull(ad.getDialog());
        assertTrue(ad.getDialog().isShowing());
    }
}
