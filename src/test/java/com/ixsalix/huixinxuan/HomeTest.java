/*
 * Covers the 首页 tab in MainActivity against the local backend. open signs a returning user in,
 * starts the third-party SDKs and builds MainActivity. It then waits twice: first for
 * HomeFragment, then for its featured page, which exists only once the server's categories arrive.
 * Last, it drains the started activities so that later nextStarted calls see only what a test
 * triggers. find picks a fragment by type and, when a category is given, by its name; goods waits
 * until that page shows rows. main, home and featured are set by open; the common-category test
 * builds its own host instead.
 */
package com.ixsalix.huixinxuan;

import static com.ixsalix.huixinxuan.Screens.count;
import static com.ixsalix.huixinxuan.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ixsalix.huixinxuan.active.wholePointKill.activity.WholePointKillActivity;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.GoodsSerachActivity;
import com.ixsalix.huixinxuan.activity.MainActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.fragment.HomeFragment;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.home.fragment.HomeCommonItemFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeLikeItem2Fragment;
import com.ixsalix.huixinxuan.home.fragment.HomeLikeItemFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeRecCategoryFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeRecItemFragment;
import com.ixsalix.huixinxuan.widget.dialog.AdDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 首页 tab (HomeFragment in MainActivity): category tabs, 精选 with its grid, ads and goods lists, the pop ad. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;
    private HomeFragment home;
    private HomeRecItemFragment featured;

    @Before
    public void setUp() {
        Backend.get();
        Screens.freshToasts();
    }

    /** A returning user as SplashActivity leaves the app (tokens, user info, the ad SDK the policy gates), on the 首页 tab. */
    private void open(String phone) throws Exception {
        Mine.signIn(phone);
        // Called directly, so the ad SDK is running for the ad and banner checks without passing a
        // consent dialog.
        BaseApplication.getInstance().initThirdSDK();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragments are added after setup, so the test waits on the looper until HomeFragment
        // is present.
        Screens.await(main, () -> find(main.getSupportFragmentManager().getFragments(), HomeFragment.class, null) != null);
        home = find(main.getSupportFragmentManager().getFragments(), HomeFragment.class, null);
        // the tabs are built when the server's categories arrive
        Screens.await(main, () -> find(home.getChildFragmentManager().getFragments(), HomeRecItemFragment.class, null) != null);
        featured = find(home.getChildFragmentManager().getFragments(), HomeRecItemFragment.class, null);
        // Each call removes one started intent; the loop ends when the queue is empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // MainActivity's permission request on the first start
        }
    }

    private static <T extends Fragment> T find(Iterable<Fragment> fragments, Class<T> type, String category) {
        for (Fragment f : fragments) {
            // A null category matches any fragment of the type; with a category, the fragment's
            // "category" argument must be a MaxCategory whose name equals it.
            if (type.isInstance(f) && (category == null
                    || ((MaxCategory) f.getArguments().getSerializable("category")).getName().equals(category))) {
                return type.cast(f);
            }
        }
        // Null when nothing matches yet; the await conditions read that as not ready.
        return null;
    }

    /** The goods list of a child page of the parent, once it shows goods. */
    private RecyclerView goods(Fragment parent, Class<? extends Fragment> type, String category) {
        Screens.await(main, () -> {
            Fragment f = find(parent.getChildFragmentManager().getFragments(), type, category);
            // All three must hold: the page exists, its view is created and its list has rows.
            return f != null && f.getView() != null && count(f.getView().findViewById(R.id.like_item_recycler)) > 0;
        });
        // Looked up again after the wait, since the fragment was found only inside the condition.
        return find(parent.getChildFragmentManager().getFragments(), type, category).getView().findViewById(R.id.like_item_recycler);
    }

    @Test
    public void theTabsAreTheFeaturedOneAndTheServersCategoriesEachWithItsGoods() throws Exception {
        open("13900000701");
        TabLayout tabs = home.getView().findViewById(R.id.home_new_tab);
        // Five tabs: 精选 followed by the server's four categories.
        Screens.await(main, () -> tabs.getTabCount() == 5);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab's name is read from its custom view.
            names.addAll(texts(tabs.getTabAt(i).getCustomView()));
        }
        assertEquals(Arrays.asList("精选", "食品", "美妆个护", "家居日用", "数码"), names);

        // Under 精选, the Taobao list is the HomeLikeItem2Fragment for category "tb"; its first page
        // has 10 goods.
        RecyclerView taobao = goods(featured, HomeLikeItem2Fragment.class, "tb");
        assertEquals(10, count(taobao));
        // Only requests for platform 1 and goodsType 0 are matched; the first of them is lost.
        List<String> pages = Screens.loadMoreDropped((SmartRefreshLayout) taobao.getParent(), "/mall/goods/quality", "platform=1", "goodsType=0");
        assertTrue(Screens.loadMore((SmartRefreshLayout) taobao.getParent()));
        // The lost request and its retry ask the same page 2.
        assertEquals(Arrays.asList("2", "2"), pages);
        // Page 2 is empty, so the list keeps its first 10.
        assertEquals(10, count(taobao));
        // The Pinduoduo button brings up the "pdd" page, which shows 6 goods.
        featured.getView().findViewById(R.id.rec_item_pdd).performClick();
        assertEquals(6, count(goods(featured, HomeLikeItem2Fragment.class, "pdd")));

        // Selecting the 食品 tab shows that category's HomeLikeItemFragment.
        tabs.getTabAt(1).select();
        RecyclerView food = goods(home, HomeLikeItemFragment.class, "食品");
        assertEquals(3, count(food));
        pages = Screens.loadMoreDropped((SmartRefreshLayout) food.getParent(), "/mall/goods/quality", "goodsType=1");
        assertTrue(Screens.loadMore((SmartRefreshLayout) food.getParent()));
        assertEquals(Arrays.asList("2", "2"), pages);
        // A refresh after paging has ended is expected to report false while the three goods stay.
        assertTrue(!Screens.refresh((SmartRefreshLayout) food.getParent()));
        assertEquals(3, count(food));
        // 良品铺子 comes first, as in the server's default order.
        assertTrue(texts(Screens.row(food, 0)).toString(), texts(Screens.row(food, 0)).get(0).startsWith("良品铺子"));

        home.getView().findViewById(R.id.home_new_search).performClick();
        assertEquals(GoodsSerachActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aCommonCategoryKeepsItsGoodsAndAsksTheSamePageAgainAfterADroppedRequest() {
        Backend.get();
        // Built without open or a login: a bare FragmentActivity hosts the common category page in
        // its content view.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeCommonItemFragment.init(new MaxCategory(1, "食品", 3))).commitNow();
        RecyclerView food = host.findViewById(R.id.rlv_data);
        SmartRefreshLayout refresh = host.findViewById(R.id.common_item_refresh);
        // Waits until all three goods of goodsType 1 show.
        Screens.await(host, () -> count(food) == 3);
        // The next goodsType 1 request is lost; pages records the current parameter of each such
        // request.
        List<String> pages = Backend.dropNext("/mall/goods/quality", "goodsType=1");
        Screens.refresh(refresh); // dropped: the goods stay
        assertEquals(3, count(food));
        Screens.idle(1000);
        // After the lost refresh, load-more asks page 1 again rather than 2, so pages holds "1"
        // twice; it is expected to report false.
        assertTrue(!Screens.loadMore(refresh));
        assertEquals(Arrays.asList("1", "1"), pages);
        // Neither the lost refresh nor the repeated page changes the three goods shown.
        assertEquals(3, count(food));
    }

    @Test
    public void theGridIconsOpenTheirRouteOrPageAndTheMiddleAdItsLink() throws Exception {
        open("13900000702");
        Screens.await(main, () -> {
            Fragment grid = find(featured.getChildFragmentManager().getFragments(), HomeRecCategoryFragment.class, null);
            return grid != null && grid.getView() != null;
        });
        ViewGroup icons = find(featured.getChildFragmentManager().getFragments(), HomeRecCategoryFragment.class, null)
                .getView().findViewById(R.id.home_item_category);
        assertEquals(15, icons.getChildCount()); // 16 icons from the server: pages of 15, with the page dots
        // 16 icons at 15 per page make two pager pages, so the page dots are shown.
        assertEquals(2, ((ViewPager) featured.getView().findViewById(R.id.rec_item_vp)).getAdapter().getCount());
        assertEquals(View.VISIBLE, featured.getView().findViewById(R.id.rec_item_rg).getVisibility());
        // The first icon is 整点秒杀 and opens its own activity.
        assertEquals(Arrays.asList("整点秒杀"), texts(icons.getChildAt(0)));
        icons.getChildAt(0).performClick();
        assertEquals(WholePointKillActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
        // The third icon opens a web page: the server address plus /recharge?goodsId=201, in
        // BrowserActivity.
        icons.getChildAt(2).performClick();
        Intent page = Screens.nextStarted(main);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Backend.get().url() + "/recharge?goodsId=201", page.getStringExtra("url"));

        View middleAd = featured.getView().findViewById(R.id.iv_middle_ad);
        // The middle ad appears only after its data arrives; its tap opens the server's landing
        // page.
        Screens.await(main, () -> middleAd.getVisibility() == View.VISIBLE);
        middleAd.performClick();
        assertEquals(Backend.get().url() + "/landingPage/orderConfirmation", Screens.nextStarted(main).getStringExtra("url"));
        // the banner ad of the server's ad unit, on the ad stand-in
        ViewGroup banner = featured.getView().findViewById(R.id.rec_item_banner);
        // The banner holds one child once the ad loads; its card is then visible.
        Screens.await(main, () -> banner.getChildCount() == 1);
        assertEquals(View.VISIBLE, featured.getView().findViewById(R.id.cv_banner).getVisibility());
    }

    @Test
    public void thePopAdIsShownOnceADayAndItsTapOpensTheLink() throws Exception {
        open("13900000703");
        // The pop ad is a dialog fragment, found among MainActivity's fragments.
        Screens.await(main, () -> find(main.getSupportFragmentManager().getFragments(), AdDialog.class, null) != null);
        AdDialog pop = find(main.getSupportFragmentManager().getFragments(), AdDialog.class, null);
        // "show" was reported before it appeared: the server now leaves it out for today
        assertEquals(0, Mine.get("/user/app/pop?site=1").getAsJsonArray().size());
        // A tap on the pop's image opens its landing page in BrowserActivity.
        pop.getDialog().findViewById(R.id.iv_content).performClick();
        Intent page = Screens.nextStarted(main);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Backend.get().url() + "/landingPage/orderConfirmation", page.getStringExtra("url"));
    }
}
