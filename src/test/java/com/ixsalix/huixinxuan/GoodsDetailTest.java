/*
 * Drives the goods detail screen end to end against the local backend. Each test first calls open,
 * which logs a phone in through Backend.login, searches a keyword in GoodsSerachActivity on one
 * platform tab and taps a result row. It then builds GoodsDetailActivity from the intent that tap
 * started. The detail field is set only by open, so open must come first in every test. Waits go
 * through Backend.await, which turns the main looper until the condition holds and fails after 10
 * s of real time.
 */
package com.ixsalix.huixinxuan;

import static com.ixsalix.huixinxuan.Screens.count;
import static com.ixsalix.huixinxuan.Screens.row;
import static com.ixsalix.huixinxuan.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.alibclogin.AlibcLogin;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.GoodsDetailActivity;
import com.ixsalix.huixinxuan.activity.GoodsSerachActivity;
import com.ixsalix.huixinxuan.utils.Constant;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods detail (GoodsDetailActivity), opened from a search result: the offer, the recommendations, buying, the VIP entry. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    /**
     * Null until open runs; the test bodies read the screen only through it.
     */
    private GoodsDetailActivity detail;

    @Before
    public void setUp() {
        // Starts the server once per JVM and sets the API and H5 URL properties before any
        // activity is built, so the app's requests reach it.
        Backend.get();
        // Clears toasts from an earlier test so that none holds back or stands for this test's
        // toasts.
        Screens.freshToasts();
    }

    /** Searches the keyword on the platform's tab and opens the result at the position. */
    private void open(String phone, String keyword, int platformTab, int position) {
        // Puts the server's tokens into BaseApplication and MMKV "user_data", as LoginActivity
        // leaves them, so the detail screen runs as a signed-in user.
        Backend.login(phone);
        GoodsSerachActivity search = Robolectric.buildActivity(GoodsSerachActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.rlv_data);
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(platformTab).performClick();
        // Results arrive asynchronously: the row at position exists only once count exceeds
        // position, e.g. position 0 needs one row.
        Backend.await(() -> count(list) > position);
        row(list, position).performClick();
        Intent intent = Screens.nextStarted(search);
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the started intent carries over whatever extras the search row put in it.
        detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theOfferAndTheRecommendationsAreShownAndTaobaoGoodsAreBoughtAfterAuthorising() {
        open("13900000601", "三只松鼠", R.id.ll_tb_tianmao, 0);
        List<String> shown = texts(detail.getWindow().getDecorView());
        // Goods 610001 as the server holds it: 59.90 after the coupon, 79.90 Taobao price, 23510
        // paid and a coupon of 20.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("59.90", "淘宝价：￥79.90", "23510人已付款", "20")));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("使用期限：")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_upgrade).getVisibility());
        // the Taobao goods like it, below; their end is the first empty page
        RecyclerView recommended = detail.findViewById(R.id.rlv_data);
        // Recommendations load after the detail, so the first count is taken only once rows exist.
        Backend.await(() -> count(recommended) > 0);
        int first = count(recommended);
        // The goods on show must not appear among its own recommendations.
        assertTrue(texts(row(recommended, 0)).toString(), texts(row(recommended, 0)).stream().noneMatch(s -> s.contains("三只松鼠")));
        // The first load-more is lost on the network; pages collects the current parameter of each
        // request for goodsId 610001.
        List<String> pages = Screens.loadMoreDropped(detail.findViewById(R.id.srl_refresh), "/mall/goods/quality", "goodsId=610001");
        assertTrue(Screens.loadMore(detail.findViewById(R.id.srl_refresh)));
        // Page 2 twice: the lost request and its retry ask the same page, so a dropped connection
        // skips no page.
        assertEquals(Arrays.asList("2", "2"), pages);
        // The retried page 2 is empty, so the count stays at the first page's size and paging
        // ends.
        assertEquals(first, count(recommended));

        // a new user has not authorised Taobao: the server refuses the link, the app signs in to Taobao, authorises,
        // sends the session key, signs out and asks again
        assertFalse(AlibcLogin.getInstance().isLogin());
        // The server refuses the first buy with the toast below; the app then authorises and asks
        // again, and the second answer opens a view intent.
        detail.findViewById(R.id.tv_buy).performClick();
        assertEquals("请先完成淘宝授权", Screens.toast());
        Intent opened = Screens.nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link carries the goods id and a relationId of digits only.
        assertTrue(opened.getDataString(), opened.getDataString().matches(".*id=610001&relationId=\\d+"));
        // authorised now: the next buy gets the link at once
        Screens.freshToasts();
        detail.findViewById(R.id.tv_get_quan).performClick();
        assertTrue(Screens.nextStarted(detail).getDataString().contains("id=610001"));
        // No refusal toast: once authorised, the link comes at once.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pddGoodsOpenTheirLinkInTheBrowserAndTheVipEntryItsPage() {
        open("13900000602", "苹果", R.id.ll_pdd, 0);
        // Pinduoduo goods open their link inside the app's BrowserActivity, not as a view intent.
        detail.findViewById(R.id.tv_buy).performClick();
        Intent browser = Screens.nextStarted(detail);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url").contains("goods_id=820001"));

        // The VIP tag appears only after its data arrives, so the test waits before reading the
        // upgrade entry.
        Backend.await(() -> detail.findViewById(R.id.tv_vip_tag).getVisibility() == View.VISIBLE);
        assertTrue(texts(detail.findViewById(R.id.rl_upgrade)).contains("开通会员,享更多返现"));
        detail.findViewById(R.id.rl_upgrade).performClick();
        assertEquals(Constant.BUY_VIP_URL, Screens.nextStarted(detail).getStringExtra("url"));
    }
}
