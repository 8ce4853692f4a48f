/*
 * Runs the reward-video flow of BrowserActivity. A page on the server's cash tab calls
 * showRewardVideo, which must start RewardVideoActivity; the player's result is then handed back
 * so the page shows AdCallBackDialog with the reward. Both tests initialise the third-party SDK
 * first and point Constant.setH5Url at the test server before calling showRewardVideo. The second
 * test covers a player that ends cancelled, and a page whose URL is not on the server, which
 * starts nothing.
 */
package com.ixsalix.huixinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.activity.RewardVideoActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.dialog.AdCallBackDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A reward page in BrowserActivity: the reward video on the ad service, its result, the reward dialog, the next video. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Before
    public void setUp() {
        Core.freshStart();
    }

    @Test
    public void aRewardPageRunsTheVideoAndShowsTheReward() {
        BaseApplication.getInstance().initThirdSDK();
        String url = Backend.get().url() + "/getCashTab";
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url", url)).setup().get();
        // The web view must load the url extra exactly as given.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        Constant.setH5Url(Backend.get().url()); // the server's H5 address, as the start leaves it
        // User id 7 must come back in the player's result, and the last argument, 100, must show
        // as +100金币 in the dialog.
        page.showRewardVideo("887000002", "7", "{\"task\":\"coin\"}", 0, "100");
        Intent video = Core.started(page);
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        RewardVideoActivity player = Robolectric.buildActivity(RewardVideoActivity.class, video).setup().get();
        // The player finishes by itself; its result must be RESULT_OK and carry the same user id.
        Core.until(player::isFinishing);
        ShadowActivity result = shadowOf(player);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("7", result.getResultIntent().getStringExtra("userId"));

        // Delivering that result to the page is what opens the reward dialog.
        shadowOf(page).receiveResult(video, result.getResultCode(), result.getResultIntent());
        View dialog = Mine.fragment(page, AdCallBackDialog.class).getView();
        assertEquals("金币已到账", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+100金币", ((TextView) dialog.findViewById(R.id.tv_back_count)).getText().toString());
        // The dialog's see-video button must start another player.
        dialog.findViewById(R.id.iv_see_video).performClick();
        assertEquals(RewardVideoActivity.class.getName(), Core.next(page));
    }

    @Test
    public void aVideoThatFailsToLoadEndsWithoutARewardAndAPageFromElsewhereStartsNone() {
        BaseApplication.getInstance().initThirdSDK();
        RewardVideoActivity player = Robolectric.buildActivity(RewardVideoActivity.class,
                new Intent().putExtra("code", "").putExtra("userId", "7")).setup().get(); // no ad for an empty code
        Core.until(player::isFinishing);
        // A player that cannot load an ad finishes with RESULT_CANCELED, so the page gets no
        // reward.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).getResultCode());

        Constant.setH5Url(Backend.get().url());
        // This page's URL is not under the server's H5 address, so the same call as in the first
        // test must start no activity.
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "https://mobile.yangkeduo.com/goods.html?goods_id=820001")).setup().get();
        page.showRewardVideo("887000002", "7", "{}", 0, "100");
        // Time is allowed to pass here so that a late start would still be caught.
        Screens.idle(1000);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
