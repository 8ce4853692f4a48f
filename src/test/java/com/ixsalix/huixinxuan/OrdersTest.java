/*
 * Checks the order screens against the test server: the order-type list opened through its ARouter
 * route, and MyOrderActivity's pager of status tabs for the tbk and pdd platforms. The tab helper
 * moves the pager to a status and waits until that tab's OrderListFragment shows as many rows as
 * serverCount reads from the same paged endpoint. Each test therefore compares the screen with
 * what the server holds for its own freshly signed-in user.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.mine.activity.MyOrderActivity;
import com.ixsalix.huixinxuan.mine.activity.OrderTypeListActivity;
import com.ixsalix.huixinxuan.mine.fragment.OrderListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order-type list and the rebate orders per platform and status tab. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Indexed by pager position, which is also the status type: 0 is all orders, and 1 to 3 are
     * the labels that rows of those tabs must show.
     */
    private static final String[] TABS = {"全部", "待结算", "已结算", "已失效"};

    /** The list of the order tab, once loaded with as many rows as the server has. */
    private static RecyclerView tab(MyOrderActivity activity, int type, int rows) {
        ((ViewPager) activity.findViewById(R.id.order_vp)).setCurrentItem(type);
        // A one-element array lets the lambda hand the found list back out.
        RecyclerView[] list = new RecyclerView[1];
        Backend.await(() -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only the fragment whose "type" argument matches the requested page counts,
                // because the ViewPager keeps neighbouring pages alive as well.
                if (f instanceof OrderListFragment && f.getView() != null && f.getArguments().getInt("type") == type) {
                    list[0] = f.getView().findViewById(R.id.rlv_data);
                }
            }
            // The list is returned only once its row count equals rows, for example 4 for a new
            // account's tbk orders on tab 0.
            return list[0] != null && Screens.count(list[0]) == rows;
        });
        return list[0];
    }

    private static int serverCount(String platform, int type) {
        // Type 0 sends an empty status, meaning all orders; types 1 to 3 send their number. Only
        // page 1 with size 20 is counted, so the count tops out at 20.
        return Mine.get("/mall/" + platform + "/order/page?size=20&current=1&status=" + (type == 0 ? "" : type))
                .getAsJsonObject().getAsJsonArray("records").size();
    }

    @Test
    public void theOrderTypesFromTheServerOpenTheRebateOrdersOrTheirPage() {
        Mine.signIn("13800000121");
        // The screen is opened through its route, the same way the server's links open it.
        OrderTypeListActivity activity = (OrderTypeListActivity) Mine.navigate("/mine/myOrder");
        RecyclerView list = activity.findViewById(R.id.rlv_data);
        // The server offers two order types: rebate orders and member orders.
        Backend.await(() -> Screens.count(list) == 2);
        assertEquals("返利订单", Screens.texts(Screens.row(list, 0)).get(0));
        assertEquals("会员订单", Screens.texts(Screens.row(list, 1)).get(0));

        Screens.row(list, 0).performClick();
        assertEquals(MyOrderActivity.class.getName(), Screens.nextStarted(activity).getComponent().getClassName());
        // Member orders open BrowserActivity on the server's /myOrder page instead of a native
        // screen.
        Screens.row(list, 1).performClick();
        Intent page = Screens.nextStarted(activity);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Backend.get().url() + "/myOrder", page.getStringExtra("url"));
    }

    @Test
    public void rebateOrdersListPerPlatformAndCopyTheOrderNumber() {
        Mine.signIn("13800000122");
        MyOrderActivity activity = (MyOrderActivity) Mine.navigate("/orders/rebateOrder");
        RecyclerView all = tab(activity, 0, serverCount("tbk", 0));
        assertEquals(4, Screens.count(all)); // the Taobao/Tmall orders a new account starts with
        // Text index 6 among the row's TextViews is the order-number label.
        String number = Screens.texts(Screens.row(all, 0)).get(6);
        assertTrue(number, number.matches("订单号：\\d+"));
        // The list returned here is compared only after the second load-more below, and it must
        // then read ["2", "2"].
        List<String> pages = Screens.loadMoreDropped((SmartRefreshLayout) all.getParent().getParent(), "/mall/tbk/order/page", "status=");
        assertTrue(Screens.loadMore((SmartRefreshLayout) all.getParent().getParent())); // page 2 is empty: no more
        assertEquals(Arrays.asList("2", "2"), pages);

        Screens.freshToasts();
        // The copy button must put the number on the clipboard without its 订单号： prefix.
        Screens.row(all, 0).findViewById(R.id.tv_copy).performClick();
        assertEquals("已复制到剪切板", Screens.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number.replace("订单号：", ""), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Switching to pdd reloads the all-orders tab, where this account has two orders.
        activity.findViewById(R.id.ll_pdd).performClick();
        assertEquals(2, Screens.count(tab(activity, 0, serverCount("pdd", 0))));
    }

    @Test
    public void eachStatusTabShowsOnlyItsOrdersOnBothPlatforms() {
        Mine.signIn("13800000123");
        // Built directly rather than through its route.
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        for (String platform : new String[]{"tbk", "pdd"}) {
            if (platform.equals("pdd")) {
                activity.findViewById(R.id.ll_pdd).performClick();
                Screens.idle(1000); // the pager's scroll back to 已失效 ends, the pages on its way are removed
            }
            // Only types 1 to 3 are walked, because type 0 mixes statuses and has no single label
            // to compare.
            for (int type = 1; type < 4; type++) {
                RecyclerView list = tab(activity, type, serverCount(platform, type));
                for (int i = 0; i < Screens.count(list); i++) {
                    // Text index 1 of each row is its status label, which must equal that tab's
                    // title.
                    assertEquals(TABS[type], Screens.texts(Screens.row(list, i)).get(1));
                }
            }
        }
    }
}
