/*
 * Robolectric tests of the flash-sale screen, reached the way the app reaches it: through the
 * ARouter path "/kill/killMain". Each test logs a user in through Backend, lets ARouter start the
 * activity, and builds the activity from that started intent. It then waits until the session bar
 * and the goods list both have rows. The helpers read all state from the views: the session status
 * text, the highlighted session and the flash prices of the on-sale and sold-out lists. The tests
 * cover which session is selected, what clicks do, the timed reload, paging, and buying from the
 * details page.
 */
package com.ixsalix.huixinxuan;

import static com.ixsalix.huixinxuan.Screens.count;
import static com.ixsalix.huixinxuan.Screens.row;
import static com.ixsalix.huixinxuan.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixsalix.huixinxuan.active.wholePointKill.activity.WholePointKillActivity;
import com.ixsalix.huixinxuan.active.wholePointKill.activity.WholePointKillDetailsActivity;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.net.api.home.bean.GoodsData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flash sale (整点秒杀): sessions from the server, the current one selected, its goods, switching, the details page. */
@RunWith(RobolectricTestRunner.class)
public class WholePointKillTest {
    /**
     * Set by open(); the three lists below are looked up once the activity is set up, so they are
     * only valid after open().
     */
    private WholePointKillActivity activity;
    private RecyclerView times, goods, soldOut;
    /** The session's four goods by flash price, whether on sale or sold out (other tests buy them too). */
    private static final List<String> SESSION = Arrays.asList("19.90", "69.00", "9.90", "9.90");

    @Before
    public void setUp() {
        Backend.get();
        Screens.freshToasts();
    }

    private void open(String phone) {
        Backend.login(phone);
        // reached as the home grid and the server's links reach it: through ARouter
        Application app = RuntimeEnvironment.getApplication();
        // Navigating by path exercises the route registered for the activity rather than an
        // explicit intent; the await below covers ARouter starting the activity after navigation()
        // has returned.
        ARouter.getInstance().build("/kill/killMain").navigation(app);
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Building from the intent ARouter started keeps every extra the route put on it; setup()
        // takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(WholePointKillActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        times = activity.findViewById(R.id.rlv_kill_time);
        goods = activity.findViewById(R.id.rlv_sale_list);
        soldOut = activity.findViewById(R.id.rlv_sold_out);
        // Every test starts only after the server's sessions and at least one goods row are shown,
        // so the helpers never read empty lists.
        Backend.await(() -> count(times) > 0 && count(goods) > 0);
    }

    /**
     * Text 0 of a session row is its time (the first test expects "08:00"), text 1 its status,
     * which the tests compare with "即将开始", "抢购中" and "已开抢".
     */
    private String status(int i) {
        return texts(row(times, i)).get(1);
    }

    /**
     * Scans every row and keeps the last one whose tv_time is drawn in #FF4E3D; with no such row
     * it returns -1, which no row index equals.
     */
    private int selected() {
        int selected = -1;
        for (int i = 0; i < count(times); i++) {
            if (((TextView) row(times, i).findViewById(R.id.tv_time)).getCurrentTextColor() == Color.parseColor("#FF4E3D")) {
                selected = i;
            }
        }
        return selected;
    }

    /** The flash prices a list shows, row by row. */
    private static List<String> prices(RecyclerView list, int priceId) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            // Each position is scrolled into view before it is read, so a list longer than the
            // screen can still be read row by row.
            list.scrollToPosition(i);
            // The ￥ sign is stripped so the prices compare directly with SESSION's plain numbers.
            l.add(((TextView) row(list, i).findViewById(priceId)).getText().toString().replace("￥", ""));
        }
        return l;
    }

    /** The goods on sale and the sold-out strip together, by flash price. */
    private List<String> sessionPrices() {
        List<String> l = prices(goods, R.id.tv_price);
        l.addAll(prices(soldOut, R.id.kill_item_price));
        // Sorting makes the result the same whichever goods are sold out and whatever the row
        // order. As strings, "19.90" < "69.00" < "9.90", which is the order SESSION is written in.
        Collections.sort(l);
        return l;
    }

    @Test
    public void theSessionBarComesFromTheServerWithTheCurrentSessionSelectedAndItsGoods() {
        open("13900000501");
        // The bar holds all eight sessions from the server, the first at 08:00.
        assertEquals(8, count(times));
        assertEquals("08:00", texts(row(times, 0)).get(0));
        // the running session, else the next to start, else the last one
        int expected = count(times) - 1;
        for (int i = count(times) - 1; i >= 0; i--) {
            if (status(i).equals("即将开始")) {
                expected = i;
            }
        }
        for (int i = 0; i < count(times); i++) {
            if (status(i).equals("抢购中")) {
                expected = i;
            }
        }
        assertEquals(expected, selected());
        assertEquals(SESSION, sessionPrices());
    }

    @Test
    public void aSessionNotStartedOnlyAnnouncesItselfAndAStartedOneOpensTheDetails() {
        open("13900000502");
        // The first and the last session are tried, because which of them has not started yet
        // depends on the time of day the test runs.
        for (int i : new int[]{0, count(times) - 1}) {
            boolean started = !status(i).equals("即将开始");
            row(times, i).performClick();
            // Waiting for the selection, all four goods across both lists, and the load dialog to
            // close makes sure the click below hits the new session's goods.
            Backend.await(() -> selected() == i && count(goods) + count(soldOut) == 4 && !activity.getLoadDialog().isShowing());
            // Toasts from earlier steps are cleared, so the toast read after the click belongs to
            // this click.
            Screens.freshToasts();
            row(goods, 0).performClick();
            if (started) {
                Intent details = Screens.nextStarted(activity);
                assertEquals(WholePointKillDetailsActivity.class.getName(), details.getComponent().getClassName());
            } else {
                assertEquals("即将开始，敬请期待", Screens.toast());
                assertNull(shadowOf(activity).peekNextStartedActivity());
            }
        }
    }

    @Test
    public void whenTheNextSessionStartsTheBarIsReloadedAndTheCurrentSessionSelectedAgain() {
        open("13900000505");
        int current = selected();
        // a session running or still to come arms the reload; after the last one's end (23:59) none is armed
        boolean armed = !status(count(times) - 1).equals("已开抢");
        // Choosing a session other than the current one lets the reload show itself by moving the
        // selection back to the current session.
        int other = current == 0 ? 1 : 0;
        row(times, other).performClick();
        Backend.await(() -> selected() == other && !activity.getLoadDialog().isShowing());
        // The clock is advanced ten minutes at a time for at most a day. The loop stops as soon as
        // the load dialog appears, that is, once the reload has begun.
        for (int minutes = 0; minutes < 24 * 60 && !activity.getLoadDialog().isShowing(); minutes += 10) {
            Screens.idle(10 * 60 * 1000);
        }
        Backend.await(() -> !activity.getLoadDialog().isShowing());
        // An armed reload selects the current session again; without one, the selection stays on
        // the session clicked above.
        assertEquals(armed ? current : other, selected());
    }

    @Test
    public void pagingStopsOnTheEmptyPageAndADroppedRequestEndsThePull() {
        open("13900000503");
        SmartRefreshLayout refresh = activity.findViewById(R.id.srf_refresh);
        // Page "2" is expected twice: once in the request that is dropped, and once when it is
        // asked for again instead of being skipped.
        List<String> pages = Screens.loadMoreDropped(refresh, "/mall/sec/kill/goods/search");
        assertTrue(Screens.loadMore(refresh));
        assertEquals(Arrays.asList("2", "2"), pages);
        // After paging, the lists still hold exactly the session's four goods: the empty page
        // added none and the retried page added no duplicates.
        assertEquals(SESSION, sessionPrices());
        Backend.dropNext("/mall/sec/kill/time");
        Screens.refresh(refresh); // the sessions' request is dropped: the pull is over all the same
    }

    @Test
    public void theDetailsPageShowsTheOfferAndBuysThroughTheServersLinks() throws Exception {
        open("13900000504");
        // The records are read from the activity's private goodsList, so every expected value
        // comes from the same data the screen received.
        Field field = WholePointKillActivity.class.getDeclaredField("goodsList");
        field.setAccessible(true);
        for (GoodsData.Records g : (List<GoodsData.Records>) field.get(activity)) {
            WholePointKillDetailsActivity.startWholePointKillDetailsActivity(activity, g, "23:59");
            WholePointKillDetailsActivity details = Robolectric.buildActivity(WholePointKillDetailsActivity.class,
                    Screens.nextStarted(activity)).setup().get();
            String shown = texts(details.getWindow().getDecorView()).toString();
            // The whole shown text is the failure message, so a mismatch prints what the page
            // actually showed.
            assertTrue(shown, shown.contains(g.getHxxPrice()) && shown.contains("￥" + g.getZkFinalPrice()) && shown.contains(g.getTitle()));
            assertTrue(shown, shown.contains("下单再返" + g.getRebateMoney() + "元"));
            Screens.freshToasts();
            details.findViewById(R.id.tv_go).performClick();
            Intent opened = Screens.nextStarted(details);
            // Goods with userType "2" open the in-app BrowserActivity with a goods_id link. All
            // other goods open an ACTION_VIEW link carrying the item id and a relationId.
            if (g.getUserType().equals("2")) {
                assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
                assertTrue(opened.getStringExtra("url").contains("goods_id=" + g.getItemId()));
            } else {
                // the first Taobao goods of this new user: not authorised, so sign in, authorise, send the session key, retry
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertTrue(opened.getDataString(), opened.getDataString().contains("id=" + g.getItemId() + "&relationId="));
            }
        }
        // each was bought: in a running session the power bank (stock 1) is now sold out, shown apart and not sold
        open("13900000506");
        boolean running = status(selected()).equals("抢购中");
        // The sold-out strip is shown only while a session is running.
        assertEquals(running ? View.VISIBLE : View.GONE, activity.findViewById(R.id.ll_sale_out).getVisibility());
        assertEquals(running, prices(soldOut, R.id.kill_item_price).contains("69.00"));
        // Whether on sale or sold out, all four goods are still listed.
        assertEquals(SESSION, sessionPrices());
    }
}
