/*
 * Checks goods search against the local backend's goods. setUp builds a new GoodsSerachActivity
 * and its result list for each test. tap clicks a view, waits until the load dialog is gone and
 * the list has rows, and reduces each row to the first word of its first text. Orders can then be
 * compared as short lists of names.
 */
package com.ixsalix.huixinxuan;

import static com.ixsalix.huixinxuan.Screens.count;
import static com.ixsalix.huixinxuan.Screens.row;
import static com.ixsalix.huixinxuan.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsalix.huixinxuan.activity.GoodsSerachActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods search (GoodsSerachActivity) by keyword on the server's goods: platforms, sort tabs, paging, the empty keyword. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchTest {
    private GoodsSerachActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        Backend.get();
        Screens.freshToasts();
        // A new activity for each test, so neither sort direction nor paging carries over from one
        // test to the next.
        activity = Robolectric.buildActivity(GoodsSerachActivity.class).setup().get();
        list = activity.findViewById(R.id.rlv_data);
    }

    /** Taps the view and returns the item ids the list then shows, by their titles' first word. */
    private List<String> tap(int id) {
        activity.findViewById(id).performClick();
        // Both must hold, the dialog hidden and at least one row; a search that shows no rows
        // times out here after 10 s.
        Backend.await(() -> !activity.getLoadDialog().isShowing() && count(list) > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            // The first word of the row's first text, e.g. a title starting "三只松鼠 " gives "三只松鼠".
            shown.add(texts(row(list, i)).get(0).split(" ")[0]);
        }
        return shown;
    }

    @Test
    public void aKeywordFindsTheGoodsOfEachPlatformAndPagingStopsOnTheEmptyPage() {
        ((EditText) activity.findViewById(R.id.et_search)).setText(" 食品 ");
        assertEquals(Arrays.asList("良品铺子", "三只松鼠", "百草味"), tap(R.id.tv_search));
        List<String> first = texts(row(list, 1));
        // Row 1 is 三只松鼠: coupon 20, 59.90 after the coupon, Taobao price 79.90 and 23510 sold.
        assertTrue(first.toString(), first.containsAll(Arrays.asList("20元券", "59.90", "￥79.90 淘宝参考价", "已售23510")));
        // The first load-more is lost on the network; pages records the current parameter of each
        // search request from now on.
        List<String> pages = Screens.loadMoreDropped(activity.findViewById(R.id.search_refresh), "/mall/goods/search");
        assertTrue(Screens.loadMore(activity.findViewById(R.id.search_refresh)));
        // The lost request and its retry both ask page 2.
        assertEquals(Arrays.asList("2", "2"), pages);
        // Still three rows: page 2 is empty, which ends paging.
        assertEquals(3, count(list));

        // Switching platform searches the same keyword again; Pinduoduo has two goods.
        assertEquals(Arrays.asList("新疆", "辣条"), tap(R.id.ll_pdd));
        assertTrue(texts(row(list, 0)).contains("￥19.90 拼多多参考价"));
        assertEquals(Arrays.asList("良品铺子", "三只松鼠", "百草味"), tap(R.id.ll_tb_tianmao));
    }

    @Test
    public void eachSortTabSortsDescendingFirstThenAscendingOnTheNextTap() {
        ((EditText) activity.findViewById(R.id.et_search)).setText("食品");
        tap(R.id.tv_search);
        // coupons 20 / 5 / expired, sales 23510 / 51200 / 8830, prices after coupon 59.90 / 24.90 / 35.80
        assertEquals(Arrays.asList("三只松鼠", "良品铺子", "百草味"), tap(R.id.search_sort_coupon));
        assertEquals(Arrays.asList("百草味", "良品铺子", "三只松鼠"), tap(R.id.search_sort_coupon));
        // Sales descending: 51200, 23510, 8830.
        assertEquals(Arrays.asList("良品铺子", "三只松鼠", "百草味"), tap(R.id.search_sort_sale));
        // Price after coupon descending gives 59.90, 35.80, 24.90; the next tap gives the reverse.
        assertEquals(Arrays.asList("三只松鼠", "百草味", "良品铺子"), tap(R.id.search_sort_price));
        assertEquals(Arrays.asList("良品铺子", "百草味", "三只松鼠"), tap(R.id.search_sort_price));
        // The default tab returns the server's own order.
        assertEquals(Arrays.asList("良品铺子", "三只松鼠", "百草味"), tap(R.id.search_sort_default_title));
    }

    @Test
    public void anEmptyKeywordIsRefusedWithoutASearch() {
        ((EditText) activity.findViewById(R.id.et_search)).setText("  ");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // A sort tab with no keyword must not search either; the one-second idle gives any request
        // time to fill the list.
        activity.findViewById(R.id.search_sort_sale).performClick();
        Screens.idle(1000);
        assertEquals(0, count(list));
    }
}
